/*
 * Drives the hosted debit-card checkout from end to end on Robolectric, with the backend held by
 * JobRun. The shared placeOrder helper fills a cart, picks the debit card mode, ticks the last
 * toggle and places the order. It then taps a link on the bank page, which the BrowsingWebView
 * shadow renders. Each payment test waits for the bank activity to finish, hands its result to the
 * checkout through shadowOf(checkout).receiveResult, and checks both the screens and the backend's
 * request log and stored order. JobRun.prepare comes first in each test and JobRun.finish runs
 * after each one. A third test checks that the SSL error dialog's positive button cancels the
 * handler.
 */
package payment

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.webkit.SslErrorHandler
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.getOrNull
import app.widget.SslErrorDialog
import app.common.image.IntentRouter
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.feature.checkout.CheckoutActivity
import com.jalladex.carrefouruae.feature.checkout.order.view.activity.CheckoutOrderActivity
import com.teldatec.features.payment.view.hostedcheckout.DebitCardHostedPaymentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import testsupport.BrowsingWebView
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Paid by debit card on the bank's hosted page: in a country whose debit card payment is hosted
 * (the seed's Qatar, NAPS), the checkout's debit card mode places the hosted order (PlaceOrderViewModel's
 * createWalletOrder), DebitCardHostedPaymentActivity posts its fields to the bank's stand-in page, where the
 * cardholder pays and the bank returns to the response page: the backend holds the order paid by debit card and the
 * confirmation opens. A payment the cardholder cancels on the bank's page shows the payment failure sheet over the
 * checkout, and the order goes on waiting for its payment.
 */
@RunWith(RobolectricTestRunner::class)
class HostedDebitCardTest {

    /**
     * Runs after every test, pass or fail, so the next test starts from a new JobRun state.
     */
    @After
    fun freshProcess() = JobRun.finish()

    @Test
    @Config(shadows = [BrowsingWebView::class])
    fun anOrderIsPaidOnTheBanksHostedPage() {
        // Returns the backend whose request log the assertions read; it is called before any other
        // JobRun step.
        val backend = JobRun.prepare()
        // Counts the log entries already there, query strings included, so that drop(earlier)
        // below sees only this order's calls.
        val earlier = backend.requestsWithQuery().size
        val (checkout, page) = placeOrder(backend, "Pay")
        // The predicate gets the activity being waited on and returns it once it is finishing,
        // which the bank page does after the tapped link leads on to the response page.
        val bank = JobRun.runUntil(page) { it.isFinishing }
        // The last three backend requests serve as the failure message, to show where the flow
        // stopped.
        assertTrue(backend.requests().takeLast(3).toString(), bank is DebitCardHostedPaymentActivity)
        assertEquals(Activity.RESULT_OK, shadowOf(bank).resultCode)
        // The checkout gets the bank activity's result only through this call; without it the
        // confirmation never opens.
        shadowOf(checkout).receiveResult(bank.intent, shadowOf(bank).resultCode, shadowOf(bank).resultIntent)
        val confirmation = JobRun.runUntil(checkout) { it is CheckoutOrderActivity }

        // Keeps only order creation and debit gateway calls. Exactly four are expected, in this
        // order: create with paymentMode=debitcard, pay, confirm, then the bank's return to the
        // response page.
        val calls = backend.requestsWithQuery().drop(earlier).filter { it.contains("createHostedCheckoutOrder") || it.contains("debit/") || it.contains("/debitcard/") }
        assertTrue(calls.toString(), calls.size == 4 && calls[0].contains("paymentMode=debitcard") && calls[1].startsWith("POST payments/gateway/debit/pay")
            && calls[2].startsWith("POST payments/gateway/debit/confirm") && calls[3].startsWith("GET orders/qa01/en/debitcard/response"))
        val history = JobRun.get("orders/qa01/en/order-history")
        // Picks the newest order code of the form ORD-5 plus three digits. All such codes have the
        // same length, so the string maximum is the numeric one: ORD-5001 and ORD-5012 give
        // ORD-5012. It is null when nothing matches.
        val placed = Regex("\"code\":\"(ORD-5\\d{3})\"").findAll(history).map { it.groupValues[1] }.maxOrNull()
        val order = JobRun.get("orders/qa01/en/order-history?orderCode=$placed")
        assertTrue(order, order.contains("100001") && order.contains("DEBITCARD") && order.contains("DEBIT CARD"))
        assertTrue(confirmation.toString(), confirmation is CheckoutOrderActivity && JobRun.texts(confirmation).containsAll(listOf(placed, "Debit card")))
        // An empty entries array shows that placing the paid order emptied the cart.
        assertEquals(0, JsonParser.parseString(JobRun.get("carts/qa01/en")).asJsonObject.getAsJsonArray("entries").size())
    }

    @Test
    @Config(shadows = [BrowsingWebView::class])
    fun aPaymentCancelledOnTheBanksPageShowsTheFailureSheet() {
        val backend = JobRun.prepare()
        // Uses requests() without query strings, unlike the first test, because the checks below
        // look only at method and path prefixes.
        val earlier = backend.requests().size
        // The third value is the order code read from the bank page before the tap.
        val (checkout, page, code) = placeOrder(backend, "Cancel")
        val bank = JobRun.runUntil(page) { it.isFinishing }
        assertTrue(backend.requests().takeLast(3).toString(), bank is DebitCardHostedPaymentActivity)
        // Cancelling on the bank page finishes the activity with RESULT_CANCELED rather than
        // RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bank).resultCode)
        shadowOf(checkout).receiveResult(bank.intent, shadowOf(bank).resultCode, shadowOf(bank).resultIntent)
        // Waits for the failure sheet's text; the checkout must stay open beneath it, which the
        // next assertion also checks.
        JobRun.runUntil(checkout) { ComposeInput.texts(it).contains("Your transaction failed") }

        assertTrue(ComposeInput.texts(checkout).toString(), ComposeInput.texts(checkout).contains("Your transaction failed") && checkout.isFinishing.not())
        val calls = backend.requests().drop(earlier)
        // The cancel link must have been fetched, and neither confirm nor the response page
        // reached, so the order never gets its payment.
        assertTrue(calls.toString(), calls.any { it.startsWith("GET payments/gateway/debit/paymentcancel.htm") }
            && calls.none { it.contains("debit/confirm") || it.contains("/debitcard/response") })
        // the order is not placed: it waits for its payment, the cart keeps its items
        assertTrue(code, code.startsWith("ORD-") && !JobRun.get("orders/qa01/en/order-history").contains(code))
        assertTrue(JobRun.get("carts/qa01/en").contains("100001"))
        // Removes the cart entry at position 0 that this test left behind, by setting its quantity
        // to 0.
        JobRun.request("PUT", "carts/qa01/en/products/0?quantity=0", null)
    }

    @Test
    fun continuingPastAnInvalidCertificateDoesNotProceed() {
        // A bare activity is enough to host the dialog; setup takes it through create, start and
        // resume.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val choices = mutableListOf<String>()
        // Records, in order, which of proceed or cancel the dialog calls, so the assertion can
        // tell a proceed from a cancel or from no call at all.
        val handler = object : SslErrorHandler() {
            override fun proceed() { choices += "proceed" }
            override fun cancel() { choices += "cancel" }
        }
        // Opens the dialog for this handler; ShadowDialog.getLatestDialog then returns it, and its
        // positive button is clicked.
        SslErrorDialog.showSslError(screen, handler)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the main looper's pending tasks so any callback posted by the click reaches the
        // handler before the check.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one call, cancel: the positive button must not call proceed, either alone or
        // together with cancel.
        assertEquals(listOf("cancel"), choices)
    }

    /**
     * Two milk cartons ordered at Qatar's checkout by debit card; on the bank's page the cardholder taps [choice]:
     * the checkout, the bank's page and the order's code as that page shows it.
     */
    private fun placeOrder(backend: stub.backend.BackendServer, choice: String): Triple<Activity, Activity, String> {
        // Selects the qa01 country before the cart is touched, so the cart and checkout paths
        // below use it.
        JobRun.countryChosen("qa01")
        JobRun.request("POST", "carts/qa01/en/products?productCode=100001&quantity=2", null)
        // Opens screen 3 of IntentRouter; JobRun.openStarted then gives the started activity, on
        // which the wait below runs.
        IntentRouter.launchScreen(3, RuntimeEnvironment.getApplication())
        val cart = JobRun.runUntil(JobRun.openStarted()) { ComposeInput.texts(it).contains("Fresh Milk Full Fat 1L") }
        assertTrue(ComposeInput.tap(cart, "Checkout"))
        // The checkout_header tag shows that the checkout has drawn, not merely started.
        val checkout = JobRun.runUntil(cart) { it is CheckoutActivity && ComposeInput.tagged(it, "checkout_header") }
        assertTrue(ComposeInput.scrollTo(checkout, "payment_mode_debitcard"))
        assertTrue(ComposeInput.texts(checkout).contains("Debit card (NAPS)"))
        assertTrue(ComposeInput.tapTag(checkout, "payment_mode_debitcard"))
        // Waits until the cart's payment mode is set at the backend before the order form is
        // completed.
        JobRun.runUntil(checkout) { backend.requests().any { r -> r.startsWith("PUT carts/qa01/en/") && r.endsWith("/paymentmode") } }
        // Ticks the last toggleable node on the checkout by calling its OnClick semantics action
        // directly; the order is placed only after this.
        val box = ComposeInput.nodes(checkout).last { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        box.config[SemanticsActions.OnClick].action?.invoke()
        // The predicate never holds, so this only lets pending work run up to the bound of 200
        // before the next tap.
        JobRun.runUntil(checkout, 200) { false }
        assertTrue(ComposeInput.tapTag(checkout, "checkout_place_order"))
        // Waits until the bank page has loaded HTML with a Cancel link, so that tap(choice) has
        // links to choose from.
        val bank = JobRun.runUntil(checkout) { it is DebitCardHostedPaymentActivity && page(it).page.contains("Cancel</a>") }
        // Reads the order code from the page's HTML; when none is there the value is an empty
        // string, which the cancel test's startsWith check rejects.
        val code = Regex("ORD-\\d+").find(page(bank).page)?.value.orEmpty()
        assertTrue(backend.requests().takeLast(3).toString(), bank is DebitCardHostedPaymentActivity && page(bank).tap(choice))
        return Triple(checkout, bank, code)
    }

    private fun page(bank: Activity): BrowsingWebView =
        Shadow.extract(bank.findViewById<WebView>(com.teldatec.features.payment.R.id.webview_payment))
}
