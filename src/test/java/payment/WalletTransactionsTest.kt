/*
 * Drives a signed-in customer's wallet screen against the test backend. It turns the automatic
 * refunds switch on, cancels a card-paid shipment through the backend, and reads the balance that
 * the cancellation credited. It then opens the transactions list and checks its single refund row
 * against that balance. Finally it switches the type tabs, waiting on the backend's request log so
 * that each check sees the filtered result.
 */
package payment

import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.recyclerview.widget.RecyclerView
import app.common.image.IntentRouter
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ComposeInput
import testsupport.JobRun
import testsupport.JobRun.find

/**
 * The wallet's transactions: a card-paid shipment cancelled while the wallet's automatic refunds are on
 * is refunded into the wallet; the wallet's "Transactions" button lists the refund, and the type tabs
 * filter the list at the backend.
 */
@RunWith(RobolectricTestRunner::class)
class WalletTransactionsTest {

    @After
    fun freshProcess() = JobRun.finish()

    /**
     * Reads only the list's attached children, so rows laid out off screen are not counted; each
     * child is cast to TextView, and the test fails if one is not.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    @Test
    fun aRefundIsListedAndTheTypeTabsFilter() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        JobRun.request("POST", "wallet/ae01/en/create", "{}")
        IntentRouter.launchScreen(31, RuntimeEnvironment.getApplication())
        val screen = JobRun.runUntil(JobRun.openStarted()) { ComposeInput.texts(it).contains("Transactions") }
        // the automatic refunds turned on with the wallet's switch
        fun switch() = ComposeInput.nodes(screen).first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        // Fires the switch's click action directly through its semantics, because the node is
        // found by its toggle state rather than by a text.
        switch().config[SemanticsActions.OnClick].action?.invoke()
        // Waits for the switch to report On before cancelling, so the cancellation happens with
        // automatic refunds already enabled.
        JobRun.runUntil(screen) { switch().config[SemanticsProperties.ToggleableState] == ToggleableState.On }
        // ORD-1005's express shipment, paid by card, is cancelled
        assertTrue(JobRun.request("POST", "orders/ae01/en/cancelconsignment/ORD-1005-1/cancel", "{}").contains("\"status\":true"))
        // The balance is read after the cancellation, so a positive value shows the refund went
        // into the wallet.
        val balance = JsonParser.parseString(JobRun.get("wallet/ae01/en/wallet")).asJsonObject.get("balance").asDouble
        assertTrue(balance > 0)

        assertTrue(ComposeInput.tap(screen, "Transactions"))
        // The row's amount is built from the balance, for example 12.5 gives "AED 12.50", so the
        // single row must hold the whole refund.
        val refund = "AED %.2f".format(balance)
        JobRun.runUntil(screen) { v -> find(v.window.decorView, RecyclerView::class.java)?.let { rows(it).any { r -> r.contains("REFUND") } } == true }
        val list = find(screen.window.decorView, RecyclerView::class.java)!!
        assertEquals(1, rows(list).size)
        assertTrue(rows(list).toString(), rows(list)[0].endsWith("REFUND  $refund"))

        val tabs = find(screen.window.decorView, TabLayout::class.java)!!
        val names = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertEquals(listOf("All", "Credit", "Debit", "Refund"), names)
        tabs.getTabAt(1)!!.select()
        // A second txnhistory request, the first being the initial load, together with an empty
        // list shows that the Credit tab filtered at the backend.
        JobRun.runUntil(screen) { backend.requests().count { it == "GET wallet/ae01/en/txnhistory" } >= 2 && rows(list).isEmpty() }
        assertTrue(rows(list).isEmpty())
        // Tab 3 is Refund, which brings the one refund row back.
        tabs.getTabAt(3)!!.select()
        JobRun.runUntil(screen) { rows(list).size == 1 }
        assertTrue(rows(list)[0].endsWith("REFUND  $refund"))
    }
}
