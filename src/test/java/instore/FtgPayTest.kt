package instore

import android.view.View
import android.view.ViewGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartRun
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Food-To-Go pays for its basket: the cart (a dish in the basket, as FtgBasketTest builds it) shows the
 * customer's saved card as the payment; with the terms accepted, its pay button registers the payment,
 * the card pays it and the order is placed: the order's confirmation shows, and the backend holds the
 * basket's order paid by that card.
 */
@RunWith(RobolectricTestRunner::class)
class FtgPayTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun payTheBasketWithASavedCard() {
        val backend = JobRun.prepare()
        val earlier = backend.requests().size
        val (screen, basketId) = payForADish()
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).containsAll(listOf(basketId, "AED 24.50")))
        val order = JobRun.get("mftg/orderdetails?basketId=$basketId")
        assertTrue(order, order.contains("\"paymentStatus\":\"PAID\"") && order.contains("\"paymentIdLastFourDigits\":\"1111\""))
        assertEquals(listOf("POST instore/paymentservice/intentregistration", "POST payments/transactions/initiate", "POST mftg/recordpaymentconfirmation"),
            backend.requests().drop(earlier).filter { it.contains("intentregistration") || it.contains("transactions/initiate") || it.contains("recordpayment") })
    }

    /**
     * After the order is placed, "place another order" leads back to the landing, which shows the order as active;
     * its order history (the landing's default option) lists the order from the backend, newest first, and a tap on
     * it shows the order's details.
     */
    @Test
    fun theOrderHistoryShowsThePlacedOrder() {
        val backend = JobRun.prepare()
        var screen = payForADish().first
        val token = Regex("\"tokenNo\":\"(\\d+)\"").find(JobRun.get("mftg/orders?fetch=1&offset=0"))!!.groupValues[1]
        val earlier = backend.requests().size
        assertTrue(ComposeInput.tap(screen, "Place another order"))
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("Order $token: ORDER_PLACED") }
        assertTrue(ComposeInput.tap(screen, "Order history"))
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("AED 24.50") }
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).containsAll(listOf("Mall Hypermarket", "AED 24.50")))
        assertTrue(ComposeInput.tap(screen, "Mall Hypermarket"))
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("Order details") }
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).containsAll(listOf("Mall Hypermarket", "AED 24.50")))
        assertEquals(listOf("GET mftg/getactiveorder", "GET mftg/orders", "GET mftg/orderdetails"),
            backend.requests().drop(earlier).filter { it.startsWith("GET mftg/") && !it.endsWith("homepage") }.distinct())
    }

    /**
     * A cart update (the cart's "+": a second of the dish) keeps the saved card as the payment: "Pay" then pays the
     * updated basket and the order is placed.
     */
    @Test
    fun payAfterTheCartsPlus() {
        JobRun.prepare()
        var (screen, basketId) = openCart()
        assertTrue(ComposeInput.tap(screen, "+"))
        screen = pay(JobRun.runUntil(screen) { JobRun.texts(it).any { text -> text.contains("49.00") } })
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).containsAll(listOf(basketId, "AED 49.00")))
        val order = JobRun.get("mftg/orderdetails?basketId=$basketId")
        assertTrue(order, order.contains("\"paymentStatus\":\"PAID\"") && order.contains("\"paymentIdLastFourDigits\":\"1111\""))
    }

    /** From the program's start, the signed-in customer pays for a dish with a saved card: the order's confirmation and its basket id. */
    fun payForADish(): Pair<android.app.Activity, String> {
        val (screen, basketId) = openCart()
        return pay(screen) to basketId
    }

    /** Accepts the cart's terms and taps its pay button: the order's confirmation. */
    fun pay(cart: android.app.Activity): android.app.Activity {
        termsBoxes(cart, cart.window.decorView).forEach { it.performClick() }
        assertTrue(StartRun.tapText(cart.window.decorView, "Pay and go"))
        return JobRun.runUntil(cart) { JobRun.texts(it).contains("Place another order") }
    }

    /** From the program's start, the signed-in customer's cart with a dish, its saved card as the payment: the cart and its basket id. */
    fun openCart(): Pair<android.app.Activity, String> {
        var (screen, basketId) = FtgBasketTest().addADish()
        assertTrue(StartRun.tapText(screen.window.decorView, "View cart"))
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("**** **** **** 411111") }
        return screen to basketId
    }

    /** The terms' checkboxes shown on the screen (the first_checkbox and second_checkbox of its terms view). */
    fun termsBoxes(screen: android.app.Activity, view: View): List<View> {
        val ids = listOf("first_checkbox", "second_checkbox").map { screen.resources.getIdentifier(it, "id", screen.packageName) }
        val own = if (view.isShown && view.id in ids) listOf(view) else emptyList()
        return own + if (view is ViewGroup) (0 until view.childCount).flatMap { termsBoxes(screen, view.getChildAt(it)) } else emptyList()
    }
}
