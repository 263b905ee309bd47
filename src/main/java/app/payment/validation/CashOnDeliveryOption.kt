/*
 * Builds the cash-on-delivery option, which is never null and always uses the same icon.
 */
package app.payment.validation

import android.content.Context
import com.teldatec.features.payment.R
import app.country.CountryConfigHelper
import paymentmodel.PaymentOptionItem
import app.ui.util.LocalizedStrings

object CashOnDeliveryOption {

    fun option(context: Context): PaymentOptionItem = PaymentOptionItem(
        id = "cod",
        title = codTitle(context),
        icon = R.drawable.ic_cod_40_40
    )

    /**
     * A COD text from the country config replaces the localized default title.
     */
    private fun codTitle(context: Context): String = if (CountryConfigHelper.hasCodText()) {
        CountryConfigHelper.getCodText()
    } else {
        LocalizedStrings.getLocalizedString(context, com.cysanex.base.R.string.cash_on_delivery)
    }
}
