/*
 * Checks PriceFormatter under Robolectric's application context. formatPrice writes the currency
 * code, a space, then the amount with two decimals. formatAmount keeps two decimals and adds no
 * currency. formatPriceOptions can show the free string for zero and put a minus marker in front.
 * A null amount or a null currency gives an empty string.
 */
package cart

import com.cysanex.base.utils.PriceFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** How the cart and checkout write amounts: currency code first, the country's decimals, ASCII digits. */
@RunWith(RobolectricTestRunner::class)
class PriceFormatRulesTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun priceIsCurrencyThenAmountWithTwoDecimals() {
        assertEquals("AED 12.50", PriceFormatter.formatPrice(context, 12.5, "AED"))
        // A null amount or a null currency makes the whole result empty rather than a partial
        // text.
        assertEquals("", PriceFormatter.formatPrice(context, null, "AED"))
        assertEquals("", PriceFormatter.formatPrice(context, 12.5, null))
    }

    @Test
    fun amountHasNoCurrencyAndRounds() {
        // 1234.567 is rounded to two decimals, so the third decimal 7 raises the second from 6 to
        // 7, giving 1234.57 with no grouping separator.
        assertEquals("1234.57", PriceFormatter.formatAmount(context, 1234.567))
        assertEquals("", PriceFormatter.formatAmount(context, null))
    }

    @Test
    fun optionsShowFreeForZeroOnlyWhenAskedAndPrefixANegativeAmount() {
        assertEquals(context.getString(com.cysanex.base.R.string.free),
            PriceFormatter.formatPriceOptions(context, 0.0, "AED", isFreeSetNeeded = true))
        assertEquals("AED 0.00", PriceFormatter.formatPriceOptions(context, 0.0, "AED"))
        // isNagative does not look at the sign of the number: the positive 3.0 is still written as
        // "AED 3.00", with "- " put in front.
        assertEquals("- AED 3.00", PriceFormatter.formatPriceOptions(context, 3.0, "AED", isNagative = true))
    }
}
