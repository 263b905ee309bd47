/*
 * Gson-read reply with return methods, a cash flag and a pick-up time taken from the JSON key
 * pickupThreshhold.
 */
package com.teldatec.features.postorder.data.models.returncreation

import com.google.gson.annotations.SerializedName

data class ReturnMethodResponse(
    @SerializedName("returnMethods")
    val returnMethods: List<ReturnMethod>?,
    @SerializedName("cashflag")
    val cashflag: Boolean?,
    @SerializedName("pickupThreshhold")
    val pickupTime: String?
)
