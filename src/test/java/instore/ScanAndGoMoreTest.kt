/*
 * Drives Scan & Go's Discover, order history and settings against the prepared backend, checking
 * both what each screen shows and which requests the backend received. The one test seeds a past
 * order by direct backend calls in the sign-in hook, before the hub opens, so order history has a
 * basket to list. Screens are left with back(), which presses back and waits for a condition on
 * the screen that follows. openSettings and switches read Compose semantics nodes, so the
 * settings' switches are checked and tapped through their ToggleableState and OnClick action.
 */
package instore

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.fendemex.ui.discover.TeltaTixFragment
import com.jalladex.carrefouruae.fendemex.ui.orderhistory.view.fragment.SNGOrderHistoryFragment
import com.jalladex.carrefouruae.fendemex.ui.settings.view.fragment.SCNGSettingsFragment
import instore.ScanAndGoEntryTest.Companion.openScanAndGo
import instore.ScanAndGoEntryTest.Companion.shown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.AppSession
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Scan & Go's own navigation beyond the scanning: its onboarding's Discover shows the backend's discover page (its
 * visible parts, in order); More's order history lists the customer's past basket from the backend; More's settings
 * offer the options the remote configuration supports, and a setting switched is kept: reopened, it shows so.
 */
@RunWith(RobolectricTestRunner::class)
class ScanAndGoMoreTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun discoverOrderHistoryAndSettingsFromScanAndGo() {
        val backend = JobRun.prepare()
        // pastOrder reads the signed-in customer's loyalty card number, asserted non-null, so the
        // seeded basket belongs to the customer the history screen later asks about.
        var scan = openScanAndGo("sara@example.com", signedIn = {
            pastOrder(AppSession.getInstance().baseSharedPreferences.loyaltyCardNumber!!)
        }) { JobRun.texts(it).contains("Discover") }

        assertTrue(ComposeInput.tap(scan, "Discover"))
        scan = JobRun.runUntil(scan) { shown(it) is TeltaTixFragment && JobRun.texts(it).contains("Pay your way") }
        val discover = JobRun.texts(scan)
        assertTrue(discover.toString(), discover.containsAll(listOf("Scan, pay and go", "No queues at the till", "How it works", "Pay your way", "Saved cards")))
        assertFalse(discover.contains("Coming soon"))
        // Both texts are already known to be present from the containsAll above, so indexOf cannot
        // return -1 here and the comparison checks only their order.
        assertTrue(discover.indexOf("How it works") < discover.indexOf("Pay your way"))
        assertTrue(backend.requests().contains("GET fendemex/discoverpage"))

        scan = back(scan) { JobRun.texts(it).contains("More") }
        assertTrue(ComposeInput.tap(scan, "More"))
        scan = JobRun.runUntil(scan) { JobRun.texts(it).contains("Order history") }
        assertTrue(ComposeInput.tap(scan, "Order history"))
        // Waiting for a text that starts with the store name makes sure the seeded order's row has
        // loaded, not just the empty history screen.
        scan = JobRun.runUntil(scan) { shown(it) is SNGOrderHistoryFragment && JobRun.texts(it).any { t -> t.startsWith("City Centre Hypermarket") } }
        val order = JobRun.texts(scan).first { it.startsWith("City Centre Hypermarket") }
        assertTrue(order, order.contains("6.50"))
        // The history request must carry a card_key query parameter, which is the key pastOrder
        // used.
        assertTrue(backend.requestsWithQuery().any { it.startsWith("GET fendemex/order?") && it.contains("card_key=") })

        scan = back(scan) { JobRun.texts(it).contains("Settings") }
        scan = openSettings(scan)
        assertTrue(JobRun.texts(scan).containsAll(listOf("Continuous scan", "Sound", "Recommended for you")))
        // Switch 0 is the one tied to "continuous_scan": it starts Off, and tapping it is what
        // sets that preference below.
        assertEquals(listOf(ToggleableState.Off, ToggleableState.On, ToggleableState.On), switches(scan).map { it.config[SemanticsProperties.ToggleableState] })
        switches(scan)[0].config[SemanticsActions.OnClick].action!!.invoke()
        // Because the condition never holds, the run goes on to its 1_000 limit, which gives the
        // tap time to take effect.
        scan = JobRun.runUntil(scan, 1_000) { false }
        assertTrue(AppSession.getInstance().baseSharedPreferences.getSCNGSettingsBooleanPreference("continuous_scan", false))

        // Also waiting for the settings fragment to be gone means the reopen below builds a fresh
        // settings screen.
        scan = back(scan) { JobRun.texts(it).contains("Settings") && shown(it) !is SCNGSettingsFragment }
        scan = openSettings(scan)
        // A newly built screen shows On only if the kept preference drives it.
        assertEquals(ToggleableState.On, switches(scan)[0].config[SemanticsProperties.ToggleableState])
    }

    /** A basket scanned and checked out at store ae02's till earlier (calls to the backend, as the app makes them). */
    private fun pastOrder(cardKey: String) {
        // A JSON fragment naming customer, store and card, spliced into each of the three
        // requests.
        val who = "\"username\": \"sara@example.com\", \"store_key\": \"ae02\", \"card_key\": \"$cardKey\""
        val created = JsonParser.parseString(JobRun.request("POST", "fendemex/creatbasket", "{$who}")).asJsonObject
        // The new basket's id comes from data.basketId and ties the add and the checkout (till
        // T07) to this basket.
        val basketId = created.getAsJsonObject("data").get("basketId").asString
        JobRun.request("POST", "fendemex/additemtobasket", "{\"basket_id\": \"$basketId\", $who, \"item_barcode\": \"6291000000011\", \"item_sal_unit_qty\": 1}")
        JobRun.request("POST", "fendemex/checkoutbasket", "{\"basket_id\": \"$basketId\", $who, \"terminal_id\": \"T07\"}")
    }

    private fun openSettings(screen: Activity): Activity {
        assertTrue(ComposeInput.tap(screen, "Settings"))
        // Waiting for exactly three toggleable nodes lets callers index switches 0 to 2.
        return JobRun.runUntil(screen) { shown(it) is SCNGSettingsFragment && switches(it).size == 3 }
    }

    /**
     * Every on-screen semantics node that has a ToggleableState, in the order ComposeInput.nodes
     * returns them.
     */
    private fun switches(screen: Activity) =
        ComposeInput.nodes(screen).filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }

    private fun back(screen: Activity, ready: (Activity) -> Boolean): Activity {
        (screen as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        return JobRun.runUntil(screen, 5_000, ready)
    }
}
