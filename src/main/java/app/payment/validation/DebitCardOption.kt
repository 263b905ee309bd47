/*
 * Builds the debit card option. Its title and icon come from the configured debit card gateway,
 * and its subtitle comes from the country config. Title and icon each read the gateway separately
 * but match the same three keys, so a known gateway gets a matching pair. Any other value gets the
 * generic debit card text and the add-card icon.
 */
package app.payment.validation

import android.content.Context
import com.cysanex.base.R
import com.cysanex.base.utils.StringUtils2
import app.country.CountryConfigHelper
import paymentmodel.PaymentOptionItem
import app.ui.util.LocalizedStrings

object DebitCardOption {

    fun option(context: Context): PaymentOptionItem = PaymentOptionItem(
        id = "debitcard",
        title = title(context),
        subtitle = subtitle(context),
        icon = debitCardIconRes()
    )

    /**
     * Gateway keys compare exactly, so "qPay" matches but "qpay" falls through to the generic
     * label.
     */
    private fun title(context: Context): String = when (CountryConfigHelper.getDebitCardGateway()) {
        "benefitpay" -> LocalizedStrings.getLocalizedString(context, R.string.benefit_pay)
        "qPay" -> LocalizedStrings.getLocalizedString(context, R.string.debit_card_naps)
        "knet" -> LocalizedStrings.getLocalizedString(context, R.string.debit_card_knet)
        else -> LocalizedStrings.getLocalizedString(context, R.string.debit_card)
    }

    private fun subtitle(context: Context): String {
        val debitCardSubtitle = CountryConfigHelper.getCountryConfig()?.getCountryConfigPaymentOptions()?.debitCardSubtitle.orEmpty()
        return if (debitCardSubtitle.isNotEmpty()) {
            StringUtils2.toDisplayText(debitCardSubtitle).toString()
        } else {
            // Without a configured subtitle, the localized redirect-to-bank text is shown.
            LocalizedStrings.getLocalizedString(context, R.string.redirect_to_bank_website)
        }
    }

    private fun debitCardIconRes(): Int = when (CountryConfigHelper.getDebitCardGateway()) {
        "benefitpay" -> com.jalladex.carrefouruae.landeria.R.drawable.ic_payment_benefit_pay
        "qPay" -> com.teldatec.features.payment.R.drawable.ic_naps_40_40
        "knet" -> com.teldatec.features.payment.R.drawable.ic_kent_40_40
        else -> com.teldatec.features.payment.R.drawable.ic_add_new_card_40_40
    }
}
