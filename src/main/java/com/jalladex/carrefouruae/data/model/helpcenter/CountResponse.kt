package com.jalladex.carrefouruae.data.model.helpcenter

import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.base.IAcceptableResponse

/**
 * The article's count after a view, like or dislike was recorded.
 */
data class CountResponse(
    @SerializedName("type") val type: String? = null,
    @SerializedName("count") val count: Int = 0
) : IAcceptableResponse
