/*
 * Wraps the JSON "data" array as a nullable list of DeliveryArea records.
 */
package com.jalladex.persistence.data.cityarea

import com.google.gson.annotations.SerializedName

data class DeliveryAreaResponse(
    @SerializedName("data") var deliveryAreaList: List<DeliveryArea>? = null
)
