package cards

import app.payment.validation.CardNumberValidator

/**
 * The brand code of a saved card from the brand name the card service gives (VISA, MASTERCARD,
 * AMEX, any case): 1 Visa, 2 Mastercard, 3 Amex where Amex is supported, -1 otherwise.
 */
fun getCardIssuerBank(brand: String, amexSupported: Boolean): Int {
    val name = brand.uppercase().replace(" ", "")
    return when {
        name.contains("VISA") -> CardNumberValidator.VISA
        name.contains("MASTER") -> CardNumberValidator.MASTERCARD
        (name.contains("AMEX") || name.contains("AMERICANEXPRESS")) && amexSupported -> CardNumberValidator.AMEX
        else -> CardNumberValidator.UNKNOWN
    }
}
