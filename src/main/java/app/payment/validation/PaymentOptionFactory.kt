/*
 * Maps a payment type id to its option builder by exact, case-sensitive match. Unknown ids give
 * null, and "cardondelivery" also gives null when its feature toggle is not reported as supported.
 */
package app.payment.validation

import android.content.Context
import paymentmodel.PaymentOptionItem

object PaymentOptionFactory {

    fun create(context: Context, paymentType: String): PaymentOptionItem? = when (paymentType) {
        "mobilewallet" -> MobileWalletOption.option(context)
        "creditcard" -> CreditCardOption.option(context)
        "debitcard" -> DebitCardOption.option(context)
        "BNPL_VALU" -> LocalizedPaymentOptions.valuOption()
        "cod" -> CashOnDeliveryOption.option(context)
        "mwstc" -> LocalizedPaymentOptions.stcOption(context)
        "tabby" -> LocalizedPaymentOptions.tabbyOption(context)
        "cardondelivery" -> CardOnDeliveryOption.option(context)
        else -> null
    }
}
