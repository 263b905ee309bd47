package paymentmode

import com.google.gson.annotations.SerializedName

/**
 * A payment mode the checkout offers: its code ("cod", "cardondelivery", "creditcard",
 * "savedcreditcard", "debitcard", "mobilewallet", "mwstc", "tabby", "BNPL_VALU", "cashback"), the
 * type the page groups it by, and the texts shown. subTitle and isSelected are the page's own
 * (the cash-on-delivery fee, the customer's choice). A card mode may carry a bank promotion: its
 * message, whether the card's BIN earned it, and whether the mode can earn one.
 */
data class PaymentMode(
    @SerializedName("paymentMode")
    val paymentMode: String = "",
    @SerializedName("paymentModeType")
    val paymentModeType: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subTitle")
    var subTitle: String? = null,
    var isSelected: Boolean = false,
    @SerializedName("promoMessage")
    val promoMessage: String? = null,
    @SerializedName("isBinPromoApplied")
    val isBinPromoApplied: Boolean? = null,
    @SerializedName("isPromoApplicable")
    val isPromoApplicable: Boolean = false
) {
    val isCOD: Boolean get() = paymentMode.equals(COD, ignoreCase = true)
    val isCardOnDelivery: Boolean get() = paymentMode.equals(CARD_ON_DELIVERY, ignoreCase = true)
    val isDebitCard: Boolean get() = paymentMode.equals(DEBIT_CARD, ignoreCase = true)
    val isStcPay: Boolean get() = paymentMode.equals(STC_PAY, ignoreCase = true)
    val isTabby: Boolean get() = paymentMode.equals(TABBY, ignoreCase = true)
    val isValu: Boolean get() = paymentMode.equals(VALU, ignoreCase = true)
    val isCashback: Boolean get() = paymentMode.equals(CASHBACK, ignoreCase = true)

    companion object {
        const val COD = "cod"
        const val CARD_ON_DELIVERY = "cardondelivery"
        const val DEBIT_CARD = "debitcard"
        const val MOBILE_WALLET = "mobilewallet"
        const val STC_PAY = "mwstc"
        const val TABBY = "tabby"
        const val VALU = "BNPL_VALU"
        const val CASHBACK = "cashback"

        /** A mobile-money wallet (M-Pesa, Easypaisa) paid from the phone. */
        @JvmStatic
        fun isPaymentWallet(paymentMode: String?): Boolean = paymentMode.equals(MOBILE_WALLET, ignoreCase = true)
    }
}
