package com.jalladex.carrefouruae.data.model.helpcenter

import com.google.gson.annotations.SerializedName

/**
 * A request for customer care to call the customer back about a topic.
 */
data class RequestCallback(
    @SerializedName("mobileNumber") val mobileNumber: String,
    @SerializedName("topicType") val topicType: String,
    @SerializedName("topicId") val topicId: Int
)
