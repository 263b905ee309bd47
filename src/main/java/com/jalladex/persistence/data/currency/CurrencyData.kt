package com.jalladex.persistence.data.currency

import com.google.gson.annotations.SerializedName

/**
 * The currency of an amount, by the name the price formatter takes.
 */
data class CurrencyData(
    @SerializedName("name") val name: String? = null,
    @SerializedName("isocode") val isoCode: String? = null
) {
    /** Marked on the currency the shopper has picked in the currency list. */
    var isSelected: Boolean = false
}
