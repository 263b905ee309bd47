/*
 * Opens the loyalty card, goes to its coupon list, opens the first coupon and flips its switch. It
 * then checks the result on screen and in the coupons the backend holds, which it reads back
 * through JobRun.get. rows counts only the children the list's RecyclerView has attached, so a row
 * counts only once it is laid out.
 */
package club

import android.app.Activity
import android.view.View
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.titaniumfeatures.feature.mycluboffers.MyClubOffersActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * The card's coupons (the loyalty card's "My Club coupons"): the backend's coupons, a row each; a coupon's
 * details, where its switch activates it at the backend.
 */
@RunWith(RobolectricTestRunner::class)
class CouponsTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun opensACouponAndActivatesIt() {
        // The card is ready once it shows its "My Club coupons" entry.
        val card = ClubRun.open("sara@example.com") { it.contains("My Club coupons") }
        assertTrue(ComposeInput.tap(card, "My Club coupons"))
        // The wait needs both the list activity and two attached rows, so it keeps going until the
        // adapter has bound the rows.
        val list = JobRun.runUntil(card) { it is MyClubOffersActivity && rows(it).size == 2 }
        assertTrue(JobRun.texts(list).toString(), JobRun.texts(list).containsAll(listOf("AED 10 off fresh food", "Double points on coffee")))
        rows(list)[0].performClick()
        // Any activity other than the list means the row's click opened the details.
        val details = JobRun.runUntil(list) { it !is MyClubOffersActivity }
        assertEquals("MyClubCouponDetailsActivity", details.javaClass.simpleName)
        assertTrue(JobRun.texts(details).toString(), JobRun.texts(details).contains("2900000010013"))
        val switch = details.findViewById<Switch>(R.id.coupons_switch)
        // The coupon starts inactive, so the click turns it on.
        assertTrue(!switch.isChecked)
        switch.performClick()
        // The switch's backend call is detected by a recorded request path ending in
        // /coupons/activate.
        JobRun.runUntil(details) { JobRun.backend.requests().any { r -> r.endsWith("/coupons/activate") } }
        val held = JsonParser.parseString(JobRun.get("loyalty/ae01/en/coupons")).asJsonObject
            .getAsJsonObject("data").getAsJsonArray("coupons").map { it.asJsonObject }
        // After activation, coupon C-1001's availability in the backend reads "3".
        assertEquals("3", held.first { it.get("numvouchers").asString == "C-1001" }.get("availability").asString)
        assertTrue(switch.isChecked)
    }

    private fun rows(screen: Activity): List<View> {
        // Before the list's RecyclerView exists, findViewById gives null and the helper gives an
        // empty list, so the size check simply fails and the wait retries.
        val list = screen.findViewById<RecyclerView>(R.id.my_club_offers_list) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}
