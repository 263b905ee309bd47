package app.payment.validation

import android.content.Context
import com.teldatec.features.payment.R

/**
 * Card texts around the number: the holder's first and last name as the gateways take them, the
 * expiry as MM/YY, the masked number of a saved card, the Luhn check, and the message for a
 * declined card's reason code.
 */
object CardHolderNameSplitter {

    /**
     * The first word is the first name and the rest the last name; a single word is used for both,
     * since the gateways require a last name.
     */
    fun split(name: String?): Pair<String, String> {
        val parts = name.orEmpty().trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        return when (parts.size) {
            0 -> Pair("", "")
            1 -> Pair(parts[0], parts[0])
            else -> Pair(parts[0], parts.drop(1).joinToString(" "))
        }
    }

    /** Luhn check over 13 to 19 digits; anything but digits and spaces fails. */
    fun isValidCardNumber(number: String?): Boolean {
        val digits = number.orEmpty().replace(" ", "")
        if (digits.length !in 13..19 || !digits.all { it.isDigit() }) return false
        var sum = 0
        digits.reversed().forEachIndexed { index, c ->
            var d = c - '0'
            if (index % 2 == 1) {
                d *= 2
                if (d > 9) d -= 9
            }
            sum += d
        }
        return sum % 10 == 0
    }

    /** Month 1 to 12 and a four- or two-digit year as MM/YY. */
    fun formatExpiry(month: Int, year: Int): String = String.format("%02d/%02d", month, year % 100)

    /** A saved card's expiry as MM/YY; empty when either part is missing. */
    fun getExpiryDate(month: Int?, year: Int?): String =
        if (month == null || year == null) "" else formatExpiry(month, year)

    /** A saved card's number from its bin and last four digits, the middle masked. */
    fun maskCardNumber(bin: String?, last4Digit: String?): String {
        val first = bin.orEmpty().take(4)
        val last = last4Digit.orEmpty()
        if (first.isEmpty() && last.isEmpty()) return ""
        return "$first •••• •••• $last".trim()
    }

    /** "Holder · number" on a saved card's row; either part may be missing. */
    fun format(holderName: String?, maskedNumber: String?): String =
        listOf(holderName.orEmpty().trim(), maskedNumber.orEmpty().trim()).filter { it.isNotEmpty() }.joinToString(" · ")

    /** The card's nickname when it has one, else the holder's name. */
    fun formatCardName(holderName: String?, nickName: String?): String =
        nickName?.takeIf { it.isNotBlank() } ?: holderName.orEmpty()

    /**
     * The message for a card gateway's reason code: expired card, insufficient funds, wrong CVV,
     * failed authentication; any other decline gets the general message.
     */
    fun getErrorMessage(context: Context, reasonCode: String?): String = context.getString(
        when (reasonCode) {
            "202" -> R.string.payment_error_card_expired
            "204" -> R.string.payment_error_insufficient_funds
            "211", "230" -> R.string.payment_error_invalid_cvv
            "475", "476" -> R.string.payment_error_authentication_failed
            else -> R.string.payment_error_card_declined
        }
    )
}
