/*
 * Places an order paid in instalments in the default country. Choosing the instalment mode makes
 * the checkout ask the backend for tenures and open a plan sheet. The test picks the six-month
 * plan, confirms it, ticks the last toggle and places the order. The checks cover the tenures
 * request, the sheet's options and amount, the chosen tenure travelling with the order-creation
 * request, the stored order's mode, the confirmation and the emptied cart. Each step waits on
 * JobRun.runUntil, either for a text to appear or go, or for a fixed settle.
 */
package payment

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
 * Paid in ValU's instalments (the instalment sheet): the checkout page's ValU mode asks the backend
 * for its tenures for the cart's total (ValuTenureViewModel, BnplApi) and shows them in the plan sheet
 * (ValuInstalmentBottomSheet); the confirmed plan goes with the order (createValuOrder): the backend holds the order
 * paid by ValU in that tenure and the confirmation opens.
 */
@RunWith(RobolectricTestRunner::class)
class ValuInstalmentTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theBackendsTenuresShowAndTheChosenOneGoesWithTheOrder() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.request("POST", "carts/ae01/en/products?productCode=100001&quantity=2", null)
        IntentRouter.launchScreen(3, RuntimeEnvironment.getApplication())
        val cart = JobRun.runUntil(JobRun.openStarted()) { ComposeInput.texts(it).contains("Fresh Milk Full Fat 1L") }
        assertTrue(ComposeInput.tap(cart, "Checkout"))
        val checkout = JobRun.runUntil(cart) { it is CheckoutActivity && ComposeInput.tagged(it, "checkout_header") }
        assertTrue(ComposeInput.scrollTo(checkout, "payment_mode_BNPL_VALU"))
        assertTrue(ComposeInput.click(checkout, "payment_mode_BNPL_VALU"))
        // AED 13.00 in 3, 6 or 12 months at 2% a month
        JobRun.runUntil(checkout) { ComposeInput.texts(it).contains("Choose your ValU plan") }
        val sheet = ComposeInput.texts(checkout)
        // All three tenure labels must be shown and at least one text must contain 2.43; which
        // plan that amount belongs to is not checked.
        assertTrue(sheet.toString(), sheet.containsAll(listOf("3 months", "6 months", "12 months")) && sheet.any { it.contains("2.43") })
        // The log entry is matched exactly, without a query string.
        assertTrue(backend.requests().contains("POST payments/bnpl/tenures"))
        assertTrue(ComposeInput.tap(checkout, "6 months"))
        // Settles after the plan is picked, so the selection is in place before Confirm.
        JobRun.runUntil(checkout, 200) { false }
        assertTrue(ComposeInput.tap(checkout, "Confirm"))
        // Waits for the sheet to close, so the toggle found below is on the checkout, not inside
        // the sheet.
        JobRun.runUntil(checkout) { !ComposeInput.texts(it).contains("Choose your ValU plan") }
        val box = ComposeInput.nodes(checkout).last { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        box.config[SemanticsActions.OnClick].action?.invoke()
        JobRun.runUntil(checkout, 200) { false }
        assertTrue(ComposeInput.click(checkout, "checkout_place_order"))
        val confirmation = JobRun.runUntil(checkout) { it is CheckoutOrderActivity }

        // requestsWithQuery keeps query strings, which is where tenure=6 from the picked plan
        // shows up.
        assertTrue(backend.requestsWithQuery().toString(), backend.requestsWithQuery().any { it.contains("/valu/createOrder") && it.contains("tenure=6") })
        val history = JobRun.get("orders/ae01/en/order-history")
        // Newest ORD-5 code by string maximum, null when nothing matches.
        val placed = Regex("\"code\":\"(ORD-5\\d{3})\"").findAll(history).map { it.groupValues[1] }.maxOrNull()
        val order = JobRun.get("orders/ae01/en/order-history?orderCode=$placed")
        assertTrue(order, order.contains("100001") && order.contains("BNPL_VALU"))
        assertTrue(confirmation.toString(), confirmation is CheckoutOrderActivity && JobRun.texts(confirmation).contains(placed))
        assertEquals(0, JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject.getAsJsonArray("entries").size())
    }
}
