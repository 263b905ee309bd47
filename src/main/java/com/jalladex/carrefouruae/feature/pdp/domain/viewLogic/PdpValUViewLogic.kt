/*
 * Works out whether the ValU installment option appears on the product page and formats its text.
 * The country's ValU checkout config is read once per instance; canShowValU compares the chosen
 * price (minimum buying value or regular price, picked by getPriceValue) with the config minimum,
 * and getPriceWithCurrencyText divides that price by the installment count to show one
 * installment.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.viewLogic

import android.content.Context
import logging.Logger
import app.country.CountryConfigHelper
import com.jalladex.carrefouruae.feature.pdp.domain.contract.PdpPriceContract
import com.jalladex.persistence.data.switchcountry.ValUCheckout
import com.cysanex.base.utils.PriceFormatter
import language.LanguageProvider

class PdpValUViewLogic {
    val valUConfig: ValUCheckout? by lazy {
        CountryConfigHelper.getCountryConfig()?.countryConfigCheckoutOptions?.valu
    }

    fun canShowValU(priceData: PdpPriceContract, useMinBuying: Boolean): Boolean {
        var showValU = false

        // With no config or no minimum set, showValU stays false.
        valUConfig?.min?.let {
            val minRequiredPrice = it.toInt()
            // An unparsable price counts as 0.0, so it passes only when the minimum is 0 or below.
            val price = getPriceValue(priceData, useMinBuying).toDoubleOrNull() ?: 0.0
            Logger.log("ValU : price ($price), min : $minRequiredPrice")
            showValU = price >= minRequiredPrice
        }

        return showValU
    }

    fun formatValUDesc(text: String, price: String): String {
        // text must hold two format placeholders, filled with the installment count and then the
        // price.
        return String.format(text, valUConfig?.dynamicInstallment, price)
    }

    fun getPriceValue(priceData: PdpPriceContract, useMinBuying: Boolean) : String {
        return if (useMinBuying) priceData.minBuyingValue else priceData.priceValue
    }

    fun getPriceWithCurrencyText(context: Context, currency: String, price: String): String {
        return try {
            // Price of a single installment
            val formattedPrice = PriceFormatter.formatAmount(
                context, price.toDoubleOrNull()?.div(valUConfig?.dynamicInstallment ?: 1)
            )
            // Right-to-left layouts put the currency after the amount; any exception yields an
            // empty string.
            if (LanguageProvider.isRtl(context)) {
                "$formattedPrice $currency"
            } else {
                "$currency $formattedPrice"
            }
        } catch (e: Exception) {
            ""
        }
    }
}
