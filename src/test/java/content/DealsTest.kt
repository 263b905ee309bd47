package content

import android.view.View
import android.widget.TextView
import com.jalladex.carrefouruae.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartRun
import start.StartTest
import testsupport.JobRun

/** Browse deals: the home's bottom navigation Deals tab opens the deals page with the components the backend serves for it. */
@RunWith(RobolectricTestRunner::class)
class DealsTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun dealsTabShowsTheBackendsDealsComponents() {
        JobRun.finish()
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val home = StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { StartRun.texts(it).containsAll(StartTest.homeTexts("category-circle")) },
            timeoutMs = 120_000
        )
        val before = backend.requests().size
        home.findViewById<View>(R.id.deals_action_item).performClick()
        val deals = JobRun.runUntil(home, 30_000) { JobRun.texts(it).contains("Weekend deals") }
        assertEquals("DealsActivity", deals.javaClass.simpleName)
        assertTrue(backend.requests().drop(before).any { it.startsWith("GET frame/deals") })
        assertTrue("shown: ${JobRun.texts(deals)}", JobRun.texts(deals).contains("Weekend deals"))
        // the toolbar names the page, not the top tab's service type
        assertEquals("Deals", deals.findViewById<TextView>(R.id.tv_category_title).text.toString())
    }
}
