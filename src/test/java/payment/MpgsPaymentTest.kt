/*
 * Places a card order in the qa01 country through the card gateway flow and checks what reaches
 * the backend. It picks the card mode, types the number, name and CVV into fields found by test
 * tag, and writes the expiry straight into CheckoutActivity's private card state. It then ticks
 * the last toggle and places the order. Once the confirmation opens, it checks the exact sequence
 * of payment calls, the stored order's card scheme and mode, the confirmation's order code and the
 * emptied cart. typeInto sets text through the SetText semantics action and waits briefly so each
 * value lands before the next step.
 */
package payment

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.common.image.IntentRouter
import cardform.CardDetails
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.feature.checkout.CheckoutActivity
import com.jalladex.carrefouruae.feature.checkout.order.view.activity.CheckoutOrderActivity
import java.util.Calendar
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
 * Paid through the Mastercard Gateway: in a country whose card payments go through it (the
 * seed's Qatar), the checkout's card mode places the order, then MpgsPaymentViewModel opens the gateway session,
 * puts the card on it, checks 3-D Secure and completes the transaction: the backend holds the order placed and paid
 * by that card's scheme, and the confirmation opens (as CheckoutTest's card order, from the cart).
 */
@RunWith(RobolectricTestRunner::class)
class MpgsPaymentTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aCardOrderIsPaidThroughTheMastercardGateway() {
        val backend = JobRun.prepare()
        JobRun.countryChosen("qa01")
        JobRun.request("POST", "carts/qa01/en/products?productCode=100001&quantity=2", null)
        IntentRouter.launchScreen(3, RuntimeEnvironment.getApplication())
        val cart = JobRun.runUntil(JobRun.openStarted()) { ComposeInput.texts(it).contains("Fresh Milk Full Fat 1L") }
        assertTrue(ComposeInput.tap(cart, "Checkout"))
        val checkout = JobRun.runUntil(cart) { it is CheckoutActivity && ComposeInput.tagged(it, "checkout_header") }
        assertTrue(ComposeInput.scrollTo(checkout, "payment_mode_creditcard"))
        assertTrue(ComposeInput.click(checkout, "payment_mode_creditcard"))
        // Waits for the payment mode to reach the backend before the card fields are filled.
        JobRun.runUntil(checkout) { backend.requests().any { r -> r.startsWith("PUT carts/qa01/en/") && r.endsWith("/paymentmode") } }
        // Scrolls down to the CVV field before the three card fields are looked up by tag.
        assertTrue(ComposeInput.scrollTo(checkout, "card_cvv_text_field"))
        assertTrue(typeInto(checkout, "card_number_text_field", "5555555555554444"))
        assertTrue(typeInto(checkout, "name_on_card_text_field", "Sara Ali"))
        assertTrue(typeInto(checkout, "card_cvv_text_field", "123"))
        // the expiry as the picker's date listener writes it (see CheckoutTest's card order)
        @Suppress("UNCHECKED_CAST")
        val card = CheckoutActivity::class.java.getDeclaredField("cardDetailsWrapper").apply { isAccessible = true }.get(checkout) as MutableState<CardDetails>
        // Sets month 11 of the year two years after the current one, so the expiry always lies in
        // the future when the test runs.
        card.value.expiry.value.value.value = "11/" + (Calendar.getInstance().get(Calendar.YEAR) + 2)
        val box = ComposeInput.nodes(checkout).last { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        box.config[SemanticsActions.OnClick].action?.invoke()
        JobRun.runUntil(checkout, 200) { false }
        assertTrue(ComposeInput.click(checkout, "checkout_place_order"))
        val confirmation = JobRun.runUntil(checkout) { it is CheckoutOrderActivity }

        // Keeps every call under payments/qa01/en/. Exactly three are expected, in order: session
        // creation, 3-D Secure enrolment check, then completion, which is matched by contains
        // rather than endsWith.
        val calls = backend.requests().filter { it.contains("payments/qa01/en/") }
        assertTrue(calls.toString() + JobRun.texts(confirmation), calls.size == 3 && calls[0].endsWith("/createsession") && calls[1].endsWith("/3DSEnrollmentcheck")
            && calls[2].contains("/completetransaction"))
        val history = JobRun.get("orders/qa01/en/order-history")
        // Newest ORD-5 code by string maximum, null when nothing matches.
        val placed = Regex("\"code\":\"(ORD-5\\d{3})\"").findAll(history).map { it.groupValues[1] }.maxOrNull()
        val order = JobRun.get("orders/qa01/en/order-history?orderCode=$placed")
        // The stored order must name the card's scheme as well as the card mode.
        assertTrue(order, order.contains("100001") && order.contains("MASTERCARD") && order.contains("CREDITCARD"))
        assertTrue(confirmation.toString(), confirmation is CheckoutOrderActivity && JobRun.texts(confirmation).contains(placed))
        assertEquals(0, JsonParser.parseString(JobRun.get("carts/qa01/en")).asJsonObject.getAsJsonArray("entries").size())
    }

    private fun typeInto(activity: Activity, tag: String, text: String): Boolean {
        // The node must both carry the tag and accept SetText; when none does, the helper returns
        // false.
        val field = ComposeInput.nodes(activity).firstOrNull {
            it.config.getOrNull(SemanticsProperties.TestTag) == tag && it.config.getOrNull(SemanticsActions.SetText) != null
        } ?: return false
        // A missing SetText action counts as failure.
        val done = field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text)) ?: false
        JobRun.runUntil(activity, 100) { false }
        return done
    }
}
