/*
 * Funds a signed-in customer's wallet at the backend, fills the cart and pays the whole order from
 * the wallet at checkout. The setup calls go through JobRun.request before the UI opens. The
 * cart's total is read at that point so it can be compared with the wallet balance after the
 * order. The checkout is driven through Compose nodes: the wallet row is switched on, the
 * redemption is awaited, the last toggle is ticked and the order is placed. The checks then cover
 * the stored order's mode, the balance, the transaction history and the confirmation.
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
 * Paid with the store wallet: the checkout's wallet row shows the signed-in customer's balance; its
 * switch has the wallet pay for the cart (PaymentModeViewModel.redeemBalance), nothing is left to pay, and the order
 * is placed as a secondary payment: the backend's wallet balance goes down by the order's total, and the
 * confirmation opens.
 */
@RunWith(RobolectricTestRunner::class)
class StoreWalletPaymentTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theWalletPaysTheWholeOrder() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        // The wallet calls that follow act for this signed-in customer.
        JobRun.signIn("sara@example.com", "Secret123")
        JobRun.request("POST", "wallet/ae01/en/create", "{}")
        // Loads value onto the wallet just created, by card number; the checkout later waits for a
        // shown balance of 150.00.
        JobRun.request("POST", "v1/wallet/ae01/en/redeem", "{\"cardNumber\": \"600000000000000000001500\"}")
        JobRun.request("POST", "carts/ae01/en/products?productCode=100001&quantity=2", null)
        // The cart's total before checkout, read from totalPrice.value; the final balance check
        // subtracts it.
        val total = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject.getAsJsonObject("totalPrice").get("value").asDouble
        IntentRouter.launchScreen(3, RuntimeEnvironment.getApplication())
        val cart = JobRun.runUntil(JobRun.openStarted()) { ComposeInput.texts(it).contains("Fresh Milk Full Fat 1L") }
        assertTrue(ComposeInput.tap(cart, "Checkout"))
        val checkout = JobRun.runUntil(cart) { it is CheckoutActivity && ComposeInput.tagged(it, "checkout_header") }
        assertTrue(ComposeInput.scrollTo(checkout, "wallet_payment"))
        // Waits until the wallet row shows the balance before its switch is tapped.
        JobRun.runUntil(checkout) { ComposeInput.texts(it).any { text -> text.contains("150.00") } }
        assertTrue(ComposeInput.tapTag(checkout, "wallet_payment"))
        // Waits for the redeembalance POST that applies the wallet to this cart.
        JobRun.runUntil(checkout) { backend.requests().any { r -> r.startsWith("POST carts/ae01/en/") && r.endsWith("/redeembalance") } }
        // A longer settle, 500, lets the checkout refresh its amounts after the redemption before
        // the toggle is ticked.
        JobRun.runUntil(checkout, 500) { false }
        val box = ComposeInput.nodes(checkout).last { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        box.config[SemanticsActions.OnClick].action?.invoke()
        JobRun.runUntil(checkout, 200) { false }
        assertTrue(ComposeInput.tapTag(checkout, "checkout_place_order"))
        val confirmation = JobRun.runUntil(checkout) { it is CheckoutOrderActivity }

        val history = JobRun.get("orders/ae01/en/order-history")
        val placed = Regex("\"code\":\"(ORD-5\\d{3})\"").findAll(history).map { it.groupValues[1] }.maxOrNull()
        val order = JobRun.get("orders/ae01/en/order-history?orderCode=$placed")
        assertTrue(order, order.contains("100001") && order.contains("SECONDARY"))
        val wallet = JsonParser.parseString(JobRun.get("wallet/ae01/en/wallet")).asJsonObject
        // The balance must have dropped by exactly the cart total, within 0.001 to allow for
        // floating point.
        assertEquals(150.0 - total, wallet.get("balance").asDouble, 0.001)
        // placed!! throws when no ORD-5 code was found in the history.
        assertTrue(JobRun.get("wallet/ae01/en/txnhistory?pageNumber=1&pageSize=10").contains(placed!!))
        assertTrue(JobRun.texts(confirmation).toString(), confirmation is CheckoutOrderActivity && JobRun.texts(confirmation).contains(placed))
    }
}
