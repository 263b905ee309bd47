package jobs

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.common.image.IntentRouter
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.feature.checkout.CheckoutActivity
import com.jalladex.carrefouruae.feature.checkout.order.view.activity.CheckoutOrderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Cart -> checkout -> place order: the cart's checkout button opens the checkout page, which offers the
 * cart's payment modes; with cash on delivery picked and the terms accepted, placing the order leaves
 * it in the backend's order history (the cart's product, paid on delivery) and the cart empty, and
 * opens the order confirmation with the order's code and shipment.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theCartsCheckoutPlacesTheOrder() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.request("POST", "carts/ae01/en/products?productCode=100001&quantity=2", null)
        JobRun.request("POST", "addresses/ae01/en", """{"firstName":"Sara","phone":"0501234567","line1":"12 Palm Street","town":"AE-DXB"}""")

        val checkout = openCheckout()
        // the page: the address, the cart's shipment, its total, each mode the backend offers
        val page = ComposeInput.texts(checkout)
        assertTrue(page.toString(), page.containsAll(listOf("12 Palm Street, AE-DXB", "Your order in 1 shipment", "1 items", "Place order · AED 13.00")))
        assertTrue(scrollTo(checkout, "payment_mode_cardondelivery"))
        assertTrue(listOf("creditcard", "cod").all { tagged(checkout, "payment_mode_$it") })
        assertTrue(click(checkout, "payment_mode_cod"))
        JobRun.runUntil(checkout) { backend.requests().any { r -> r.startsWith("PUT carts/ae01/en/") && r.endsWith("/paymentmode") } }
        assertTrue(acceptTerms(checkout))
        JobRun.runUntil(checkout, 200) { false }
        assertTrue(click(checkout, "checkout_place_order"))
        val confirmation = JobRun.runUntil(checkout) { it is CheckoutOrderActivity }

        assertTrue(backend.requests().any { it.startsWith("POST orders/ae01/en/") && it.endsWith("/createOrder") })
        assertTrue(checkout.isFinishing)
        val history = JsonParser.parseString(JobRun.get("orders/ae01/en/order-history")).toString()
        val placed = Regex("\"code\":\"(ORD-5\\d{3})\"").find(history)?.groupValues?.get(1)
        assertTrue(history, placed != null)
        // the confirmation shows the order's code and its shipment
        assertTrue(confirmation.toString(), confirmation is CheckoutOrderActivity)
        val shown = JobRun.texts(confirmation)
        assertTrue(shown.toString(), shown.containsAll(listOf(placed, "1 items", "Cash on delivery")))
        val order = JobRun.get("orders/ae01/en/order-history?orderCode=$placed")
        assertTrue(order, order.contains("100001") && order.contains("COD"))
        val left = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject
        assertEquals(0, left.getAsJsonArray("entries").size())
    }

    /**
     * The page's promo code row opens the promo code sheet (PromoCodeBottomSheet): an unknown code
     * shows the code's error there; a valid one is applied at the backend and the page's total and
     * summary follow.
     */
    @Test
    fun aPromoCodeLowersTheTotalAndAnUnknownOneShowsItsError() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.request("POST", "carts/ae01/en/products?productCode=100001&quantity=2", null)
        val checkout = openCheckout()
        assertTrue(scrollTo(checkout, "voucher_add"))
        assertTrue(click(checkout, "voucher_add"))
        JobRun.runUntil(checkout) { ComposeInput.texts(it).contains("Enter your voucher code") }

        assertTrue(ComposeInput.type(checkout, "NOSUCHCODE"))
        JobRun.runUntil(checkout, 200) { false }
        assertTrue(ComposeInput.tap(checkout, "Apply"))
        JobRun.runUntil(checkout) { ComposeInput.texts(it).contains("Coupon not found") }
        assertTrue(ComposeInput.texts(checkout).toString(), ComposeInput.texts(checkout).contains("Coupon not found"))

        assertTrue(ComposeInput.type(checkout, "SAVE5"))
        JobRun.runUntil(checkout, 200) { false }
        assertTrue(ComposeInput.tap(checkout, "Apply"))
        JobRun.runUntil(checkout) { ComposeInput.texts(it).contains("Place order · AED 8.00") }
        val held = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject
        assertEquals("SAVE5", held.getAsJsonArray("appliedVouchers")[0].asJsonObject.get("code").asString)
        assertEquals(8.0, held.getAsJsonObject("totalPrice").get("value").asDouble, 0.001)
        assertTrue(ComposeInput.texts(checkout).toString(), ComposeInput.texts(checkout).contains("Place order · AED 8.00"))
        // the backend stand-in lives on for the next test: the guest's cart is emptied
        JobRun.request("PUT", "carts/ae01/en/products/0?quantity=0", null)
    }

    /** The discounts title's info icon opens the learn-more sheet (LearnMoreBottomSheet) on redeeming. */
    @Test
    fun theDiscountsInfoOpensTheLearnMoreSheet() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.request("POST", "carts/ae01/en/products?productCode=100001&quantity=1", null)
        val checkout = openCheckout()
        assertTrue(scrollTo(checkout, "rewards_info"))
        assertTrue(click(checkout, "rewards_info"))
        val info = "Points and vouchers you redeem here are taken off the amount to pay."
        JobRun.runUntil(checkout) { ComposeInput.texts(it).contains(info) }
        assertTrue(ComposeInput.texts(checkout).toString(), ComposeInput.texts(checkout).containsAll(listOf("Discounts", info)))
        JobRun.request("PUT", "carts/ae01/en/products/0?quantity=0", null)
    }

    /** The cart (IntentRouter's screen 3) and its checkout button: the checkout page, loaded. */
    private fun openCheckout(): Activity {
        IntentRouter.launchScreen(3, RuntimeEnvironment.getApplication())
        val cart = JobRun.runUntil(JobRun.openStarted()) { ComposeInput.texts(it).contains("Fresh Milk Full Fat 1L") }
        assertTrue(ComposeInput.tap(cart, "Checkout"))
        val checkout = JobRun.runUntil(cart) { it is CheckoutActivity && tagged(it, "checkout_header") }
        assertTrue(checkout.toString(), checkout is CheckoutActivity)
        return checkout
    }

    private fun tagged(activity: Activity, tag: String) =
        ComposeInput.nodes(activity).any { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /** Scrolls the page's list (as a swipe does) until the node tagged [tag] is drawn. */
    private fun scrollTo(activity: Activity, tag: String): Boolean {
        repeat(20) {
            if (tagged(activity, tag)) return true
            val list = ComposeInput.nodes(activity).firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null } ?: return false
            list.config[SemanticsActions.ScrollBy].action?.invoke(0f, 150f)
            JobRun.runUntil(activity, 100) { false }
        }
        return tagged(activity, tag)
    }

    private fun click(activity: Activity, tag: String): Boolean {
        val node = ComposeInput.nodes(activity).lastOrNull {
            it.config.getOrNull(SemanticsProperties.TestTag) == tag && it.config.getOrNull(SemanticsActions.OnClick) != null
        } ?: return false
        return node.config[SemanticsActions.OnClick].action?.invoke() ?: false
    }

    /** The terms' check box (drawn last, over the page). */
    private fun acceptTerms(activity: Activity): Boolean {
        val box = ComposeInput.nodes(activity).lastOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            ?: return false
        return box.config[SemanticsActions.OnClick].action?.invoke() ?: false
    }
}
