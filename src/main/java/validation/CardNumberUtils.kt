package validation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import app.payment.validation.CardBrand
import app.payment.validation.CardHolderNameSplitter
import app.payment.validation.CardNumberValidator

/**
 * The card number field's helpers: the brand of a number, its checksum, and the mask that shows
 * the digits in groups (4-6-5 for Amex, fours for the others) while the field keeps only digits.
 */
object CardNumberUtils {

    fun getBrand(number: String?): CardBrand = when (CardNumberValidator.detectType(number)) {
        CardNumberValidator.VISA -> CardBrand.VISA
        CardNumberValidator.MASTERCARD -> CardBrand.MASTER
        CardNumberValidator.AMEX -> CardBrand.AMEX
        else -> CardBrand.OTHER
    }

    fun isValid(number: String?): Boolean = CardHolderNameSplitter.isValidCardNumber(number)

    /** "4111111111111111" shows as "4111 1111 1111 1111"; the cursor keeps to its digit. */
    fun getMask(number: String): TransformedText {
        val groupEnds = if (getBrand(number) == CardBrand.AMEX) listOf(4, 10) else listOf(4, 8, 12, 16)
        val out = StringBuilder()
        number.forEachIndexed { index, c ->
            if (index > 0 && index in groupEnds) out.append(' ')
            out.append(c)
        }
        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int =
                offset + groupEnds.count { it < offset && it < number.length }

            override fun transformedToOriginal(offset: Int): Int {
                var spaces = 0
                var original = 0
                while (original < number.length && original + spaces < offset) {
                    original++
                    if (original in groupEnds && original < number.length) spaces++
                }
                return original.coerceAtMost(number.length)
            }
        }
        return TransformedText(AnnotatedString(out.toString()), mapping)
    }
}
