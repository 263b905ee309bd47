/*
 * Opens PromotionActivity directly against the prepared backend. The first test checks the
 * homepage request and the first texts. It then scrolls the list one position at a time, adding
 * only texts not yet collected, because rows that were never laid out have no views to read. The
 * collected titles must then come in the given order. The second test taps a card's download icon
 * and checks the link that the detail screen's PDF button starts.
 */
package jobs

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.promotion.PromotionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.JobRun

/** Promotions (the leaflets list): the store's promotions, grouped under their titles in the order of their positions. */
@RunWith(RobolectricTestRunner::class)
class PromotionsTest {

    @After
    fun finish() = JobRun.finish()

    @Test
    fun promotionsAreListedUnderTheirTitles() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val intent = Intent(RuntimeEnvironment.getApplication(), PromotionActivity::class.java)
        val screen = JobRun.runUntil(JobRun.launch(intent)) { JobRun.texts(it).contains("Fresh food festival") }
        assertTrue(backend.requests().contains("GET stores/ae01/en/homepage"))
        val shown = JobRun.texts(screen).toMutableList()
        assertTrue(shown.toString(), shown.containsAll(listOf("This week's offers", "Fresh food festival", "Valid until Sunday")))
        // the rest of the list, row by row
        val list = screen.findViewById<RecyclerView>(R.id.rv_promotions)
        // Position 0 is skipped because its texts are already collected. Each step scrolls, runs
        // the looper for 200 ms so the row is bound, then keeps only texts it has not seen, so a
        // repeated title counts once.
        for (row in 1 until list.adapter!!.itemCount) {
            list.scrollToPosition(row)
            JobRun.runUntil(screen, 200) { false }
            JobRun.texts(screen).filter { it !in shown }.let { shown.addAll(it) }
        }
        val order = listOf("This week's offers", "Fresh food festival", "Electronics deals", "Coming soon", "Back to school")
        // Only the listed titles are kept, in the order they were seen. If "Coming soon" had come
        // before "Electronics deals", the lists would differ.
        assertEquals(shown.toString(), order, shown.filter { it in order })
    }

    /** A card's download icon opens its detail screen, whose PDF button opens the leaflet's PDF. */
    @Test
    fun aPromotionsDetailOpensItsPdf() {
        JobRun.prepare()
        JobRun.countryChosen()
        val intent = Intent(RuntimeEnvironment.getApplication(), PromotionActivity::class.java)
        val screen = JobRun.runUntil(JobRun.launch(intent)) { JobRun.texts(it).contains("Fresh food festival") }
        val label = JobRun.find(screen.window.decorView, android.widget.TextView::class.java) { (it as android.widget.TextView).text == "Fresh food festival" }!!
        (label.parent as android.view.View).findViewById<android.view.View>(R.id.iv_download_promotion).performClick()
        JobRun.runUntil(screen) { it.findViewById<android.view.View>(R.id.promotion_detail_btn_pdf) != null }
        screen.findViewById<android.view.View>(R.id.promotion_detail_btn_pdf).performClick()
        // The looper is idled so the click's posted work runs before the started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("https://leaflets.example/ae01/fresh/fresh.pdf", shadowOf(screen).nextStartedActivity?.dataString)
    }
}
