/*
 * Builds the mobile wallet option, taking its label and icon from the configured wallet payment
 * type. Both helpers check the same two values, "easyPaisa" and "mpesa", case-sensitively, so a
 * recognised type gets a matching title and icon.
 */
package app.payment.validation

import android.content.Context
import com.cysanex.base.R
import app.country.CountryConfigHelper
import paymentmodel.PaymentOptionItem
import app.ui.util.LocalizedStrings

object MobileWalletOption {

    fun option(context: Context): PaymentOptionItem = PaymentOptionItem(
        id = "mobilewallet",
        title = walletLabel(context),
        icon = walletIconRes()
    )

    private fun walletLabel(context: Context): String = when {
        CountryConfigHelper.getWalletPaymentType().equals("easyPaisa") -> {
            LocalizedStrings.getLocalizedString(context, R.string.easypaisa)
        }

        CountryConfigHelper.getWalletPaymentType().equals("mpesa") -> {
            LocalizedStrings.getLocalizedString(context, R.string.mpesa_payment_title)
        }

        // Unsupported wallet configurations produce an empty title.
        else -> ""
    }

    /**
     * Any other wallet type gives 0, so CardOptionMapper.mapPaymentTypes drops the option even
     * though the factory returned it.
     */
    private fun walletIconRes(): Int = when {
        CountryConfigHelper.getWalletPaymentType().equals("easyPaisa") -> {
            com.teldatec.features.payment.R.drawable.ic_easy_paisa_40_40
        }

        CountryConfigHelper.getWalletPaymentType().equals("mpesa") -> {
            com.teldatec.features.payment.R.drawable.ic_mpesa_40_40
        }

        else -> 0
    }
}
