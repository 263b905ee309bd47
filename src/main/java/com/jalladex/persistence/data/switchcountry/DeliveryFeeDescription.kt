/*
 * Gson-mapped group of an optional surcharge title and three optional fee labels; a key absent
 * from the JSON leaves its field null.
 */
package com.jalladex.persistence.data.switchcountry

import com.google.gson.annotations.SerializedName

data class DeliveryFeeDescription(
    @SerializedName("surchargeTitle") val surchargeTitle: String? = null,
    @SerializedName("deliveryFee") val deliveryFee: DeliveryFeeLabel? = null,
    @SerializedName("serviceFee") val serviceFee: DeliveryFeeLabel? = null,
    @SerializedName("packingFee") val packingFee: DeliveryFeeLabel? = null,
)
