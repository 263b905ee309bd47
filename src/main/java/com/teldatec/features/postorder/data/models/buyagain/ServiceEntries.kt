/*
 * Immutable Gson-mapped record of one service entry, pairing a sub-product and its id with base
 * and total prices.
 */
package com.teldatec.features.postorder.data.models.buyagain

import com.google.gson.annotations.SerializedName

data class ServiceEntries(
    @SerializedName("basePrice")
    val basePrice: Price?,
    @SerializedName("subProductId")
    val subProductId: String?,
    @SerializedName("subProduct")
    val subProduct: SubProduct?,
    @SerializedName("totalPrice")
    val totalPrice: Price?
)
