/*
 * Builds the tabby, valu and STC Pay options. Tabby and valu read their titles and subtitles from
 * the country's localized checkout config, while STC Pay uses a string resource. Each id matches
 * the key PaymentOptionFactory dispatches on.
 */
package app.payment.validation

import android.content.Context
import com.cysanex.base.R
import app.country.CountryConfigHelper
import paymentmodel.PaymentOptionItem
import app.ui.util.LocalizedStrings

object LocalizedPaymentOptions {

    fun tabbyOption(context: Context): PaymentOptionItem {
        // If the country config or its tabby entry is missing, the title and subtitle become empty
        // strings rather than null.
        val checkoutValue = CountryConfigHelper.getCountryConfig()
        return PaymentOptionItem(
            id = "tabby",
            title = checkoutValue?.checkoutLocalized?.tabby?.title.orEmpty(),
            subtitle = checkoutValue?.checkoutLocalized?.tabby?.subTitle.orEmpty(),
            icon = R.drawable.tabby_badge
        )
    }

    fun valuOption(): PaymentOptionItem {
        val checkoutValue = CountryConfigHelper.getCountryConfig()
        return PaymentOptionItem(
            id = "BNPL_VALU",
            title = checkoutValue?.checkoutLocalized?.valu?.modeTitle.orEmpty(),
            subtitle = checkoutValue?.checkoutLocalized?.valu?.modeDesc.orEmpty(),
            icon = R.drawable.ic_valu_payment
        )
    }

    fun stcOption(context: Context): PaymentOptionItem {
        return PaymentOptionItem(
            id = "mwstc",
            title = LocalizedStrings.getLocalizedString(context, R.string.stc_pay),
            icon = R.drawable.ic_stc_pay
        )
    }
}
