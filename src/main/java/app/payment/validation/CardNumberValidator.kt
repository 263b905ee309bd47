package app.payment.validation

/**
 * Card brands by number: the type codes are 1 Visa, 2 Mastercard, 3 Amex (only where Amex is
 * supported) and -1 for anything else; 4 marks the special local cards some gateways take.
 * Numbers are read as digits only; spaces and dashes are ignored.
 */
object CardNumberValidator {

    const val VISA = 1
    const val MASTERCARD = 2
    const val AMEX = 3
    const val SPECIAL = 4
    const val UNKNOWN = -1

    private val VISA_PATTERN = Regex("^4\\d*")
    private val MASTERCARD_PATTERN = Regex("^(5[1-5]|222[1-9]|22[3-9]\\d|2[3-6]\\d{2}|27[01]\\d|2720)\\d*")
    private val AMEX_PATTERN = Regex("^3[47]\\d*")
    /** Local debit schemes (Mada, Meeza) that start with 50 or 6 and are taken by the card gateway. */
    private val SPECIAL_PATTERN = Regex("^(50|6)\\d*")

    private fun digits(number: String?): String = number.orEmpty().filter { it.isDigit() }

    fun isVisa(number: String?): Boolean = VISA_PATTERN.matches(digits(number))

    fun isMasterCard(number: String?): Boolean = MASTERCARD_PATTERN.matches(digits(number))

    fun isAmex(number: String?): Boolean = AMEX_PATTERN.matches(digits(number))

    fun isSpecialCard(number: String?): Boolean = SPECIAL_PATTERN.matches(digits(number))

    /** The brand's type code, -1 when no brand matches. */
    fun detectType(number: String?): Int = when {
        isVisa(number) -> VISA
        isMasterCard(number) -> MASTERCARD
        isAmex(number) -> AMEX
        else -> UNKNOWN
    }

    /** As detectType, but an Amex number counts only where Amex is supported. */
    @JvmOverloads
    fun getCardType(number: String?, amexSupported: Boolean = true): Int {
        val type = detectType(number)
        return if (type == AMEX && !amexSupported) UNKNOWN else type
    }

    /** The id the card form sends for the brand: the type code, 0 for an unknown brand. */
    fun getCardId(number: String?, amexSupported: Boolean): Int =
        getCardType(number, amexSupported).takeIf { it != UNKNOWN } ?: 0

    /** The scheme name the card gateway takes: VISA, MASTERCARD or AMEX; null when unsupported. */
    fun getCardBrand(number: String?, amexSupported: Boolean): String? = when (getCardType(number, amexSupported)) {
        VISA -> "VISA"
        MASTERCARD -> "MASTERCARD"
        AMEX -> "AMEX"
        else -> null
    }

    fun isSupportedCard(number: String?, amexSupported: Boolean): Boolean =
        getCardType(number, amexSupported) != UNKNOWN

    fun isSupported(number: String?, amexSupported: Boolean): Boolean = isSupportedCard(number, amexSupported)

    /** Amex numbers have 15 digits, the others 16. */
    fun getLength(number: String?, amexSupported: Boolean): Int =
        if (getCardType(number, amexSupported) == AMEX) 15 else 16

    fun getCvvLength(number: String?, amexSupported: Boolean): Int =
        if (getCardType(number, amexSupported) == AMEX) 4 else 3

    /** 13 to 19 digits, and exactly the brand's length for a known brand. */
    fun isLengthValid(number: String?): Boolean {
        val digits = digits(number)
        if (digits.length !in 13..19) return false
        return when (detectType(digits)) {
            AMEX -> digits.length == 15
            VISA -> digits.length == 13 || digits.length == 16 || digits.length == 19
            MASTERCARD -> digits.length == 16
            else -> true
        }
    }

    /** The length fits and the Luhn check passes. */
    fun isValidNumber(number: String?): Boolean = isLengthValid(number) && CardHolderNameSplitter.isValidCardNumber(number)

    fun isCvvValid(cvv: String?, number: String?, amexSupported: Boolean): Boolean {
        val value = cvv.orEmpty()
        return value.length == getCvvLength(number, amexSupported) && value.all { it.isDigit() }
    }

    fun isValidCvv(cvv: String?, number: String?, amexSupported: Boolean): Boolean = isCvvValid(cvv, number, amexSupported)

    /** Special local cards are grouped in fours like the others, so they can be formatted as typed. */
    fun isFormattable(number: String?): Boolean = isSpecialCard(number)

    /** Groups the digits as printed on the card: 4-6-5 for Amex, fours for the others. */
    fun format(number: String?): String {
        val digits = digits(number)
        if (isAmex(digits)) {
            return listOf(digits.take(4), digits.drop(4).take(6), digits.drop(10)).filter { it.isNotEmpty() }.joinToString(" ")
        }
        return digits.chunked(4).joinToString(" ")
    }

    fun formatCardNumber(number: String?): String = format(number)

    /** Every digit but the last four shown as '•', in the card's grouping. */
    fun maskNumber(number: String?): String {
        val digits = digits(number)
        if (digits.length <= 4) return digits
        val masked = "•".repeat(digits.length - 4) + digits.takeLast(4)
        return if (isAmex(digits)) {
            listOf(masked.take(4), masked.drop(4).take(6), masked.drop(10)).filter { it.isNotEmpty() }.joinToString(" ")
        } else {
            masked.chunked(4).joinToString(" ")
        }
    }

    /** The type code of a saved card's scheme name (VISA, MASTERCARD, AMEX), -1 for any other. */
    fun resolveCardType(cardType: String?): Int = when (cardType?.uppercase()) {
        "VISA" -> VISA
        "MASTERCARD" -> MASTERCARD
        "AMEX" -> AMEX
        else -> UNKNOWN
    }
}
