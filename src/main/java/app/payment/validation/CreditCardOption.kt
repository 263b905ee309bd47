/*
 * Builds the add-new-card option, whose title and subtitle depend on the country configuration and
 * a feature toggle.
 */
package app.payment.validation

import android.content.Context
import com.cysanex.base.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.StringUtils2
import app.country.CountryConfigHelper
import paymentmodel.PaymentOptionItem
import app.ui.util.LocalizedStrings

object CreditCardOption {

    fun option(context: Context): PaymentOptionItem = PaymentOptionItem(
        id = "creditcard",
        title = title(context),
        subtitle = subtitle(),
        icon = com.teldatec.features.payment.R.drawable.ic_add_new_card_40_40
    )

    /**
     * The combined credit/debit label appears only when no separate debit card payment type is
     * configured and the debit_card toggle is not reported as unsupported. Otherwise the
     * credit-only label is used.
     */
    private fun title(context: Context): String = if (
        CountryConfigHelper.getDebitCardPaymentType().isNullOrEmpty() &&
        !FeatureToggleHelperImp.isFeatureNotSupported("debit_card")
    ) {
        LocalizedStrings.getLocalizedString(context, com.teldatec.features.payment.R.string.credit_debit_add_label)
    } else {
        LocalizedStrings.getLocalizedString(context, R.string.credit_card_without_maf_retail_pay)
    }

    private fun subtitle(): String {
        // A missing country config or subtitle yields an empty string, and the subtitle then stays
        // empty instead of passing through toDisplayText.
        val creditCardSubtitle = CountryConfigHelper.getCountryConfig()?.getCountryConfigPaymentOptions()?.creditCardSubtitle.orEmpty()
        return if (creditCardSubtitle.isNotEmpty()) StringUtils2.toDisplayText(creditCardSubtitle).toString() else ""
    }
}
