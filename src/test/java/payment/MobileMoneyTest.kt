/*
 * Places a mobile wallet order in the ke01 country by driving the cart and checkout through
 * Compose semantics nodes. It then checks the backend's request log, the stored order, the
 * confirmation's texts and the emptied cart. typeInto finds a text field by its visible label,
 * sets its text through the SetText action and lets the UI settle. The test uses it for the
 * wallet's email and phone fields once the wallet mode's account form has appeared. JobRun.finish
 * runs after the test to clear state.
 */
package payment

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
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
 * Paid by mobile money: in a country whose payment options name M-Pesa (the seed's Kenya), the
 * checkout offers the mobile wallet; with its account fields filled, placing the order creates it as a hosted
 * wallet order (PlaceOrderViewModel.createWalletOrder), then WalletPaymentViewModel starts the M-Pesa transaction
 * and pays it (wallet/transact): the backend holds the order placed and paid by that wallet, and the confirmation opens.
 */
@RunWith(RobolectricTestRunner::class)
class MobileMoneyTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun anOrderIsPaidByMpesaFromTheCheckout() {
        val backend = JobRun.prepare()
        JobRun.countryChosen("ke01")
        JobRun.request("POST", "carts/ke01/en/products?productCode=100001&quantity=2", null)
        IntentRouter.launchScreen(3, RuntimeEnvironment.getApplication())
        val cart = JobRun.runUntil(JobRun.openStarted()) { ComposeInput.texts(it).contains("Fresh Milk Full Fat 1L") }
        assertTrue(ComposeInput.tap(cart, "Checkout"))
        val checkout = JobRun.runUntil(cart) { it is CheckoutActivity && ComposeInput.tagged(it, "checkout_header") }
        assertTrue(ComposeInput.scrollTo(checkout, "payment_mode_mobilewallet"))
        assertTrue(ComposeInput.tapTag(checkout, "payment_mode_mobilewallet"))
        // Waits until the backend holds the payment mode; the account form is checked only after
        // this and a further settle.
        JobRun.runUntil(checkout) { backend.requests().any { r -> r.startsWith("PUT carts/ke01/en/") && r.endsWith("/paymentmode") } }
        JobRun.runUntil(checkout, 200) { false }
        // The account form's text must be on screen before typing, otherwise typeInto finds no
        // field and returns false.
        assertTrue(ComposeInput.texts(checkout).toString(), ComposeInput.texts(checkout).contains("M-Pesa account"))
        assertTrue(typeInto(checkout, "Email", "sara@example.com"))
        assertTrue(typeInto(checkout, "Phone Number", "0712345678"))
        // Ticks the last toggleable node through its OnClick action before the order is placed.
        val box = ComposeInput.nodes(checkout).last { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        box.config[SemanticsActions.OnClick].action?.invoke()
        JobRun.runUntil(checkout, 200) { false }
        assertTrue(ComposeInput.tapTag(checkout, "checkout_place_order"))
        val confirmation = JobRun.runUntil(checkout) { it is CheckoutOrderActivity }

        // Keeps POSTs under orders and payments for ke01. Exactly three must appear, in order:
        // hosted order creation, transaction initiation, then wallet/transact.
        val calls = backend.requests().filter { it.startsWith("POST orders/ke01/en/") || it.startsWith("POST payments/ke01/en/") }
        assertTrue(calls.toString(), calls.size == 3 && calls[0].endsWith("/createHostedCheckoutOrder")
            && calls[1].endsWith("/mpesa/initiate") && calls[2].endsWith("/wallet/transact"))
        val history = JobRun.get("orders/ke01/en/order-history")
        // Same newest-code rule: ORD-5 plus three digits, string maximum, null when nothing
        // matches.
        val placed = Regex("\"code\":\"(ORD-5\\d{3})\"").findAll(history).map { it.groupValues[1] }.maxOrNull()
        val order = JobRun.get("orders/ke01/en/order-history?orderCode=$placed")
        // The stored order must carry the product, the wallet mode and the phone number typed
        // above.
        assertTrue(order, order.contains("100001") && order.contains("MOBILEWALLET") && order.contains("MPESA") && order.contains("0712345678"))
        assertTrue(JobRun.texts(confirmation).toString(), JobRun.texts(confirmation).containsAll(listOf(placed, "M-Pesa payment")))
        assertEquals(0, JsonParser.parseString(JobRun.get("carts/ke01/en")).asJsonObject.getAsJsonArray("entries").size())
    }

    /** Types into the text field that its label names. */
    private fun typeInto(activity: Activity, label: String, text: String): Boolean {
        // True when this node's Text list has an entry equal to label, or any descendant's does;
        // the recursion covers a field whose label sits in a child node.
        fun labelled(node: SemanticsNode): Boolean =
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true || node.children.any { labelled(it) }
        // Takes the first node that both accepts SetText and is labelled; when none is found the
        // helper returns false without typing.
        val field = ComposeInput.nodes(activity).firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null && labelled(it) } ?: return false
        // A missing SetText action also yields false.
        val done = field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text)) ?: false
        // The never-true predicate only lets the composition catch up with the new text, for up to
        // 100, before returning.
        JobRun.runUntil(activity, 100) { false }
        return done
    }
}
