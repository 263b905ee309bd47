/*
 * Pins PriceHelper's rules with fixed numbers: which of the base and sale prices resolvePrice
 * returns, when isPriceReduced holds, and when isFreeItem holds.
 */
package postorder

import app.order.ui.PriceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The order charges' price rules: which price shows, and when a charge is reduced or free. */
class ChargePriceRulesTest {

    @Test
    fun positiveSalePriceWinsZeroFallsBackToBaseAndNegativeGivesNothing() {
        assertEquals(7.5, PriceHelper.resolvePrice(10.0, 7.5)!!, 0.0)
        assertEquals(10.0, PriceHelper.resolvePrice(10.0, 0.0)!!, 0.0)
        // A zero sale price falls back to the base price, yet a negative base comes out as 0.0
        // here, not -3.0.
        assertEquals(0.0, PriceHelper.resolvePrice(-3.0, 0.0)!!, 0.0)
        // A negative or missing sale price resolves to null rather than to the base price.
        assertNull(PriceHelper.resolvePrice(10.0, -1.0))
        assertNull(PriceHelper.resolvePrice(10.0, null))
    }

    @Test
    fun priceIsReducedOnlyWhenBothPricesArePositiveAndDiffer() {
        assertTrue(PriceHelper.isPriceReduced(7.5, 10.0))
        assertFalse(PriceHelper.isPriceReduced(10.0, 10.0))
        assertFalse(PriceHelper.isPriceReduced(0.0, 10.0))
        assertFalse(PriceHelper.isPriceReduced(null, 10.0))
    }

    @Test
    fun chargeIsFreeOnlyWhenItsPriceIsZeroAndItHadAPrice() {
        assertTrue(PriceHelper.isFreeItem(10.0, 0.0))
        // A charge that was zero before is not counted as free.
        assertFalse(PriceHelper.isFreeItem(0.0, 0.0))
        assertFalse(PriceHelper.isFreeItem(10.0, 5.0))
    }
}
