package app.payment.validation

import android.content.Context
import com.cysanex.base.R
import app.country.CountryConfigHelper
import paymentmodel.PaymentOptionItem
import to0.n_2
import app.ui.util.LocalizedStrings

object MobileWalletOption {

    fun option(context: Context): PaymentOptionItem = PaymentOptionItem(
        id = "mobilewallet",
        title = walletLabel(context),
        icon = walletIconRes()
    )

    /**
     * walletLabel and walletIconRes test the same wallet types in the same order, so each label
     * pairs with its icon.
     */
    private fun walletLabel(context: Context): String = when {
        n_2.z(CountryConfigHelper.getWalletPaymentType(), "easyPaisa", false, 2, null) -> {
            LocalizedStrings.getLocalizedString(context, R.string.easypaisa)
        }

        n_2.z(CountryConfigHelper.getWalletPaymentType(), "mpesa", false, 2, null) -> {
            LocalizedStrings.getLocalizedString(context, R.string.mpesa_payment_title)
        }

        // Unsupported wallet configurations produce an empty title.
        else -> ""
    }

    /**
     * Icon 0 for any other wallet type makes CardOptionMapper.mapPaymentTypes filter this option
     * out, so its empty title is never shown.
     */
    private fun walletIconRes(): Int = when {
        n_2.z(CountryConfigHelper.getWalletPaymentType(), "easyPaisa", false, 2, null) -> {
            com.teldatec.features.payment.R.drawable.ic_easy_paisa_40_40
        }

        n_2.z(CountryConfigHelper.getWalletPaymentType(), "mpesa", false, 2, null) -> {
            com.teldatec.features.payment.R.drawable.ic_mpesa_40_40
        }

        else -> 0
    }
}
