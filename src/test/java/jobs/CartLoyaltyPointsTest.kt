/*
 * Checks that the checkout order summary shows the loyalty points the backend gives for the cart.
 * The test adds two units of one product, sets the device id that the club toggle targets, and
 * loads the toggles. It asks the backend directly for the cart's points, then opens the cart, goes
 * to checkout and scrolls down until the summary shows.
 */
package jobs

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.common.image.IntentRouter
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.feature.checkout.CheckoutActivity
import testsupport.Toggles
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.AppSession
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * The points the cart earns (LoyaltyPointsViewModel, carts/../loyalty-points) with the club on (my_club):
 * the checkout page's order summary shows the backend's points for the cart.
 */
@RunWith(RobolectricTestRunner::class)
class CartLoyaltyPointsTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theOrderSummaryShowsThePointsTheCartEarns() {
        JobRun.prepare()
        JobRun.countryChosen()
        // the device id that the seed's rule for the club targets
        AppSession.getInstance().baseSharedPreferences.setUniqueIdForFeatureToggle("club-points-preview-device")
        // Loaded after the device id is set, so the load sees that id.
        Toggles.load()
        JobRun.request("POST", "carts/ae01/en/products?productCode=100001&quantity=2", null)
        val code = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject.get("code").asString
        // The backend's figure for this cart is 13 points, compared to within 0.001; the screen
        // must later show the same number.
        assertEquals(13.0, JsonParser.parseString(JobRun.get("carts/ae01/en/$code/loyalty-points")).asJsonObject.get("pointsEarned").asDouble, 0.001)

        IntentRouter.launchScreen(3, RuntimeEnvironment.getApplication())
        val cart = JobRun.runUntil(JobRun.openStarted()) { ComposeInput.texts(it).contains("Fresh Milk Full Fat 1L") }
        assertTrue(ComposeInput.tap(cart, "Checkout"))
        val checkout = JobRun.runUntil(cart) { it is CheckoutActivity && ComposeInput.tagged(it, "checkout_header") }
        // the page's list, swiped down to the order summary
        repeat(20) {
            if (ComposeInput.tagged(checkout, "order_consent")) return@repeat
            // Scrolls the first scrollable node 150 pixels down; if no node can scroll, nothing
            // happens that round.
            ComposeInput.nodes(checkout).firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
                ?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, 150f)
            // The condition never holds, so this only lets the screen run until the 100 limit
            // ends.
            JobRun.runUntil(checkout, 100) { false }
        }
        JobRun.runUntil(checkout) { ComposeInput.texts(it).any { t -> t.startsWith("Points you earn: ") } }
        val shown = ComposeInput.texts(checkout).firstOrNull { it.startsWith("Points you earn: ") }
        // Prints every shown text if the assertion fails; the line only needs to contain "13".
        assertTrue(ComposeInput.texts(checkout).toString(), shown != null && shown.contains("13"))
    }
}
