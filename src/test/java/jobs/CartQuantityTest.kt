/*
 * Drives the cart screen's quantity buttons and swipe-to-remove, and checks both the shown prices
 * and the backend's cart. Each test adds items through the backend, then opens the cart as screen
 * 3 or calls the cart view model directly. Backend state is read back with held(). Compose nodes
 * are found through their text (holds, left) or their content description (press). The swipe test
 * sends raw touch events to the Compose root. All touches share one down time and one row's y, so
 * the screen sees a single gesture that outlasts a quantity update.
 */
package jobs

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.common.image.IntentRouter
import cart.CartActionListener
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartRun
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * The cart's item stepper (cart/item's ShipmentView and its quantity selector): a plus sets the
 * entry's quantity at the backend and the shown total follows; stepping below the minimum takes
 * the item out, and the last item gone leaves the empty cart.
 */
@RunWith(RobolectricTestRunner::class)
class CartQuantityTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theStepperChangesAndRemovesTheCartsItem() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.request("POST", "carts/ae01/en/products?productCode=100001&quantity=1", null)

        IntentRouter.launchScreen(3, RuntimeEnvironment.getApplication())
        // 6.50 AED is the shown total for one unit of product 100001.
        val cart = JobRun.runUntil(JobRun.openStarted()) { ComposeInput.texts(it).contains("AED 6.50") }
        assertTrue(press(cart, "increase_quantity"))
        // Two units: 2 × 6.50 = 13.00.
        JobRun.runUntil(cart) { ComposeInput.texts(it).contains("AED 13.00") }
        assertEquals(2, held().getAsJsonArray("entries")[0].asJsonObject.get("quantity").asInt)
        assertTrue(ComposeInput.texts(cart).toString(), ComposeInput.texts(cart).contains("AED 13.00"))

        assertTrue(press(cart, "decrease_quantity"))
        JobRun.runUntil(cart) { ComposeInput.texts(it).contains("AED 6.50") }
        // The second minus, at one unit, takes the item out instead of going to zero units.
        assertTrue(press(cart, "decrease_quantity"))
        JobRun.runUntil(cart) { ComposeInput.texts(it).contains("Your basket is empty") }
        assertEquals(0, held().getAsJsonArray("entries").size())
        assertTrue(ComposeInput.texts(cart).toString(), ComposeInput.texts(cart).contains("Your basket is empty"))
    }

    @Test
    fun aQuantityUpdateFromTheProductTellsItsListener() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.request("POST", "carts/ae01/en/products?productCode=100001&quantity=1", null)
        val heard = ArrayList<String>()
        // Records only the success and failure callbacks; a removal is not recorded.
        val listener = object : CartActionListener {
            override fun onCartUpdateSuccess(quantity: Double, isAdded: Boolean, productCode: String?, offerId: String?) { heard.add("success") }
            override fun onProductRemoved(productCode: String, offerId: String, isExpress: Boolean) {}
            override fun onCartUpdateFailed(product: ProductContract?, isNoInternet: Boolean, isMaxOrderQuantityExceeded: Boolean, maxAllowedQuantity: String?,
                subFamilyName: String?, isTotalMaxQuantityExceeded: Boolean, isTotalScalableQuantityExceeded: Boolean, isNotAcceptable: Boolean) { heard.add("failed") }
        }
        // the cart's first entry (the stand-in names entries by number), to 2 units
        val product = CartProduct("0", "2", "", false).apply { serviceProductCode = "" }
        // Calls the view model straight from the app component, so no screen is involved.
        CarrefourApplication.getInstance().getAppComponent().provideCartViewModel().updateQuantityFromProduct(false, product, listener)
        val deadline = System.currentTimeMillis() + 30_000
        // Polls every 20 ms for up to 30 s, idling the app between checks, until any callback has
        // been recorded.
        while (heard.isEmpty() && System.currentTimeMillis() < deadline) { StartRun.idle(); Thread.sleep(20) }
        // Exactly one callback, and it was the success.
        assertEquals(listOf("success"), heard)
        assertEquals(2, held().getAsJsonArray("entries")[0].asJsonObject.get("quantity").asInt)
    }

    /**
     * A swipe held on an item keeps the card where the finger took it while the cart changes under it
     * (another quantity); carried past the threshold, it takes out that item alone.
     */
    @Test
    fun aHeldSwipeOutlastsTheCartsUpdateAndRemovesItsItem() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.request("POST", "carts/ae01/en/products?productCode=100001&quantity=1", null)
        JobRun.request("POST", "carts/ae01/en/products?productCode=100003&quantity=1", null)
        IntentRouter.launchScreen(3, RuntimeEnvironment.getApplication())
        val cart = JobRun.runUntil(JobRun.openStarted()) { ComposeInput.texts(it).contains("Greek Yoghurt 500g") }
        // Start positions of both names, used as the baseline for the swipe checks.
        val milk = left(cart, "Fresh Milk Full Fat 1L")
        val yoghurt = left(cart, "Greek Yoghurt 500g")
        // The Compose root that holds the milk row gets every touch event.
        val root = JobRun.views(cart.window.decorView).first { view -> view is RootForTest && ComposeInput.nodes(view).any { holds(it, "Fresh Milk Full Fat 1L") } }
        // Every touch uses this y, the vertical centre of the milk name, so the gesture stays on
        // that row.
        val y = ComposeInput.nodes(cart).first { holds(it, "Fresh Milk Full Fat 1L") }.boundsInRoot.center.y
        // One down time for every event, so they form one gesture.
        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0))
            StartRun.idle(2)
        }
        // Down at x 300; the moves go to 280, 260, 240 and 220, 80 pixels left.
        touch(MotionEvent.ACTION_DOWN, 300f)
        for (step in 1..4) touch(MotionEvent.ACTION_MOVE, 300f - step * 20)
        StartRun.idle()
        // The card has followed the finger by more than 40 pixels.
        assertTrue(left(cart, "Fresh Milk Full Fat 1L") < milk - 40)

        // press picks the last matching button on the screen, so this raises a quantity while the
        // swipe is still held.
        assertTrue(press(cart, "increase_quantity"))
        JobRun.runUntil(cart) { held().getAsJsonArray("entries").any { it.asJsonObject.get("quantity").asInt == 2 } }
        // The expected total is the backend's formatted value, not a fixed price.
        val total = held().getAsJsonObject("totalPrice").get("formattedValue").asString
        JobRun.runUntil(cart) { ComposeInput.texts(it).contains(total) }
        assertTrue(ComposeInput.texts(cart).toString(), ComposeInput.texts(cart).contains(total))
        // The update has not reset the held card's offset.
        assertTrue(left(cart, "Fresh Milk Full Fat 1L") < milk - 40)

        // Moves on from x 200 to x 20, then lifts at 20, past the removal threshold.
        for (step in 5..14) touch(MotionEvent.ACTION_MOVE, 300f - step * 20)
        touch(MotionEvent.ACTION_UP, 20f)
        JobRun.runUntil(cart) { !ComposeInput.texts(it).contains("Fresh Milk Full Fat 1L") }
        assertEquals(listOf("100003"), held().getAsJsonArray("entries").map { it.asJsonObject.getAsJsonObject("product").get("code").asString })
        // The other item ends where it began, within 1 pixel.
        assertEquals(yoghurt, left(cart, "Greek Yoghurt 500g"), 1f)
    }

    /** Where the text [text] starts on the screen's Compose root. */
    private fun left(activity: Activity, text: String): Float =
        ComposeInput.nodes(activity).last { holds(it, text) }.positionInRoot.x

    /**
     * True when any text of the node equals the given text exactly.
     */
    private fun holds(node: SemanticsNode, text: String): Boolean =
        node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true

    /**
     * Fetches and parses the backend's cart again on every call, so it is never stale.
     */
    private fun held(): JsonObject = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject

    /** Taps the button whose icon is described as [description]. */
    private fun press(activity: Activity, description: String): Boolean {
        // True when the node or any of its descendants has the description.
        fun describes(node: SemanticsNode): Boolean =
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true || node.children.any(::describes)
        // The last clickable node that matches; false when there is none.
        val button = ComposeInput.nodes(activity).lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && describes(it) }
            ?: return false
        // Runs the click action; false when the node has no action.
        return button.config[SemanticsActions.OnClick].action?.invoke() ?: false
    }
}
