/*
 * Computes an instalment amount from a price, checks it against a min..max range, and fills and
 * orders the instalment text for the layout direction.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.viewLogic

import android.content.Context
import com.jalladex.carrefouruae.feature.pdp.domain.contract.PdpPriceContract
import language.LanguageProvider

class PdpTabbyViewLogic {

    /**
     * Both bounds are inclusive: 300 over 4 instalments is 75, which is visible even when max is
     * 75.
     */
    fun shouldViewVisible(instalmentAmount: Float, min: Float, max: Float) = instalmentAmount in min..max

    fun instalmentAmount(price: Float, noOfInstalments: Int): Float =
        price.div(noOfInstalments)

     fun getPriceValue(priceData: PdpPriceContract, isSoldByWeight: Boolean): String? =
        if (isSoldByWeight) priceData.minBuyingValue else priceData.priceValue

     // The first "%@" takes the months, the second the instalment.
     fun formatTabbyDesc(
        text: String,
        instalment: String,
        months: String
    ): String =
        text.replaceFirst("%@", months).replaceFirst("%@", instalment)

     fun getInstalmentText(context: Context, currency: String, instalment: String): String =
        if (LanguageProvider.isRtl(context)) "$instalment $currency" else currency.plus(" ")
            .plus(instalment)
}
