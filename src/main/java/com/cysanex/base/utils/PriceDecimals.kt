package com.cysanex.base.utils

import app.country.CountryConfigHelper

/**
 * How many decimals prices have in the current country.
 */
object PriceDecimals {

    /** Most currencies have two. */
    private const val DEFAULT_DECIMAL_PLACES = 2

    /**
     * The country's currency decimals; two when the country configuration gives none (or zero).
     */
    @JvmStatic
    fun getDecimalPlaces(): Int = CountryConfigHelper.getCurrencyDecimal()?.takeIf { it > 0 } ?: DEFAULT_DECIMAL_PLACES
}
