/*
 * Signs the member in, opens the loyalty card through IntentRouter's screen 13 and taps through to
 * the vouchers list. The two rows' switches are checked against the backend's seed (first off,
 * second on). Turning the first one on must post an activate request; after the reload its switch
 * is on, and the backend's own record of V-2001 is checked. Tapping the second row then opens the
 * details screen with its code.
 */
package jobs

import android.view.View
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import app.common.image.IntentRouter
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.loyalty.ui.activity.VouchersActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ComposeInput
import testsupport.JobRun
import testsupport.Toggles

/**
 * The MyClub vouchers, opened from the loyalty card's dashboard (IntentRouter's screen 13): the signed-in
 * member's vouchers as the backend holds them, each with its switch on while the voucher is active;
 * turning a switch on activates the voucher; a tap on a voucher shows its details.
 */
@RunWith(RobolectricTestRunner::class)
class VouchersTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun listsTheVouchersAndActivatesOne() {
        val backend = JobRun.prepare()
        Toggles.load()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        IntentRouter.launchScreen(13, RuntimeEnvironment.getApplication())
        val card = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains("My Club vouchers") }
        assertTrue(ComposeInput.tap(card, "My Club vouchers"))
        // Polls until the vouchers screen is current and both rows are laid out, since rows()
        // reads only attached children.
        var screen = JobRun.runUntil(card) { it is VouchersActivity && rows(it).size == 2 }
        val switches = rows(screen).map { it.findViewById<Switch>(R.id.voucher_item_switch) }
        assertTrue(JobRun.texts(screen).any { it.startsWith("25 ") })
        assertEquals(listOf(false, true), switches.map { it.isChecked })
        // The count is taken before the click, so only requests the switch causes are counted
        // below.
        val requests = backend.requests().size
        switches[0].performClick()
        screen = JobRun.runUntil(screen) {
            // Waits for two or more calls on /vouchers after the tap (the next assert checks one
            // is the activate post) and for both rows to show again; the screen is reassigned to
            // the activity the wait returns.
            backend.requests().drop(requests).count { r -> r.contains("/vouchers") } >= 2 && rows(it).size == 2
        }
        assertTrue(backend.requests().drop(requests).any { it.startsWith("POST loyalty/") && it.endsWith("/vouchers/activate") })
        assertTrue(rows(screen)[0].findViewById<Switch>(R.id.voucher_item_switch).isChecked)
        // The backend's stored vouchers are read directly, so the change is checked where it is
        // kept and not only on the screen.
        val held = JsonParser.parseString(JobRun.get("loyalty/ae01/en/vouchers")).asJsonObject
            .getAsJsonObject("data").getAsJsonArray("vouchers").map { it.asJsonObject }
        assertEquals("3", held.first { it.get("numvouchers").asString == "V-2001" }.get("availability").asString)
        rows(screen)[1].performClick()
        val details = JobRun.runUntil(screen) { it !is VouchersActivity }
        assertEquals("VouchersDetailsActivity", details.javaClass.simpleName)
        assertTrue(JobRun.texts(details).toString(), JobRun.texts(details).contains("2900000020029"))
    }

    /** The voucher rows the list shows. */
    private fun rows(screen: android.app.Activity): List<View> {
        // Returns an empty list while the layout has no vouchers list yet, letting waits poll
        // before it exists; getChildAt gives only the rows attached on screen, not every adapter
        // item.
        val list = screen.findViewById<RecyclerView>(R.id.vouchers_recycler_view) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}
