/*
 * Carries a cart price as Gson maps it from JSON, with a display string beside the numeric value
 * and currency fields.
 */
package com.jalladex.persistence.data.checkout.price

import com.google.gson.annotations.SerializedName

data class CartPrice(
    @SerializedName("currencyIso")
    var currencyIso: String?,
    @SerializedName("currencyName")
    var currencyName: String?,
    @SerializedName("formattedValue")
    var formattedValue: String,
    @SerializedName("priceType")
    var priceType: String?,
    @SerializedName("mafCurrency")
    var mafCurrency: String?,
    @SerializedName("value")
    var value: Double = 0.0
) {
    /**
     * Gives Gson a no-argument constructor, so any key absent from the JSON keeps its default
     * here: empty strings and a value of 0.0.
     */
    constructor() : this("", "", "", "", "", 0.0)
}
