/*
 * Places an instalment order in the default country. A delivery address is created first, then the
 * checkout picks the instalment mode and places the order. The provider's page runs in
 * TabbySplitPaymentWebActivity under the BrowsingWebView shadow. The test waits for that activity
 * to finish, hands its result to the checkout, and checks the split-payment calls, the stored
 * order, the confirmation and the emptied cart; the address is deleted at the end. A second test
 * checks that the page's chrome client denies a camera request from another origin.
 */
package payment

import android.app.Activity
import android.net.Uri
import android.webkit.PermissionRequest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.common.image.IntentRouter
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.feature.checkout.CheckoutActivity
import com.jalladex.carrefouruae.feature.checkout.order.view.activity.CheckoutOrderActivity
import com.teldatec.features.payment.splitpayment.view.TabbySplitPaymentWebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.BrowsingWebView
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Paid in Tabby's instalments: the checkout page's Tabby mode places the order, whose split payment
 * (SplitPaymentViewModel, split/initiate) goes on at Tabby's page (TabbySplitPaymentWebActivity, Tabby's stand-in on
 * this machine); once Tabby accepts, the payment's status is checked: the backend holds the order paid by Tabby and
 * the confirmation opens with it.
 */
@RunWith(RobolectricTestRunner::class)
class TabbyPaymentTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    @Config(shadows = [BrowsingWebView::class])
    fun aTabbyOrderIsPaidInInstalments() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.request("POST", "carts/ae01/en/products?productCode=100001&quantity=2", null)
        // Keeps the created address's JSON so its id can be read for the DELETE at the end.
        val address = JobRun.request("POST", "addresses/ae01/en", """{"firstName":"Sara","phone":"0501234567","line1":"12 Palm Street","town":"AE-DXB"}""")
        IntentRouter.launchScreen(3, RuntimeEnvironment.getApplication())
        val cart = JobRun.runUntil(JobRun.openStarted()) { ComposeInput.texts(it).contains("Fresh Milk Full Fat 1L") }
        assertTrue(ComposeInput.tap(cart, "Checkout"))
        val checkout = JobRun.runUntil(cart) { it is CheckoutActivity && ComposeInput.tagged(it, "checkout_header") }
        assertTrue(ComposeInput.scrollTo(checkout, "payment_mode_tabby"))
        // The mode's label must be shown before the mode is clicked.
        assertTrue(ComposeInput.texts(checkout).contains("Pay in 4 with Tabby"))
        assertTrue(ComposeInput.click(checkout, "payment_mode_tabby"))
        JobRun.runUntil(checkout) { backend.requests().any { r -> r.startsWith("PUT carts/ae01/en/") && r.endsWith("/paymentmode") } }
        val box = ComposeInput.nodes(checkout).last { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        box.config[SemanticsActions.OnClick].action?.invoke()
        JobRun.runUntil(checkout, 200) { false }
        assertTrue(ComposeInput.click(checkout, "checkout_place_order"))
        // Waits until the provider's activity is finishing, which happens once its page flow ends.
        val tabby = JobRun.runUntil(checkout) { it is TabbySplitPaymentWebActivity && it.isFinishing }
        assertTrue(backend.requests().takeLast(3).toString(), tabby is TabbySplitPaymentWebActivity)
        assertEquals(Activity.RESULT_OK, shadowOf(tabby).resultCode)
        // Passes the activity's result to the checkout; the confirmation opens only after this
        // call.
        shadowOf(checkout).receiveResult(tabby.intent, shadowOf(tabby).resultCode, shadowOf(tabby).resultIntent)
        val confirmation = JobRun.runUntil(checkout) { it is CheckoutOrderActivity }

        // Both the initiation POST and a status-check GET must have reached the backend; their
        // order is not checked.
        assertTrue(backend.requests().any { it.startsWith("POST payments/ae01/en/split/initiate") })
        assertTrue(backend.requests().any { it.startsWith("GET payments/ae01/en/split/check-status") })
        val history = JobRun.get("orders/ae01/en/order-history")
        val placed = Regex("\"code\":\"(ORD-5\\d{3})\"").findAll(history).map { it.groupValues[1] }.maxOrNull()
        val order = JobRun.get("orders/ae01/en/order-history?orderCode=$placed")
        assertTrue(order, order.contains("100001") && order.contains("TABBY"))
        assertTrue(confirmation.toString(), confirmation is CheckoutOrderActivity && JobRun.texts(confirmation).contains(placed))
        assertEquals(0, JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject.getAsJsonArray("entries").size())
        // Deletes the address this test created, by the id in the POST's response.
        JobRun.request("DELETE", "addresses/ae01/en/" + JsonParser.parseString(address).asJsonObject.get("id").asString, null)
    }

    @Test
    fun aPageOfAnotherOriginIsNotGrantedTheCamera() {
        JobRun.prepare()
        // Launches the activity with a minimal HTML body; the page's content plays no part in the
        // permission check.
        val tabby = JobRun.launch(TabbySplitPaymentWebActivity.createIntent(RuntimeEnvironment.getApplication(), "<html></html>"))
        // Stays null unless the request is granted or denied, so a request left unanswered also
        // fails the assertion.
        var granted: List<String>? = null
        val request = object : PermissionRequest() {
            // The origin differs from the page's own, and the request asks for video capture only.
            override fun getOrigin(): Uri = Uri.parse("https://example.com/")
            override fun getResources(): Array<String> = arrayOf(RESOURCE_VIDEO_CAPTURE)
            override fun grant(resources: Array<String>?) { granted = resources?.toList() }
            override fun deny() { granted = emptyList() }
        }
        // Builds the activity's chrome client and hands it the request directly.
        TabbySplitPaymentWebActivity.createChromeClient(tabby as TabbySplitPaymentWebActivity).onPermissionRequest(request)
        // An empty list passes whether the client calls deny or grants an empty set; any granted
        // resource fails.
        assertEquals(emptyList<String>(), granted)
    }
}
