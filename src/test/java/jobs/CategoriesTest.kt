package jobs

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.image.IntentRouter
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.categoryv2.activity.CategoryActivityV2
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.JobRun

/**
 * Categories (the bottom navigation's categories tab): the category tree of the store's products
 * that the backend serves shows, each top category with its sub-categories.
 */
@RunWith(RobolectricTestRunner::class)
class CategoriesTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun categoryTreeShowsTheBackendsCategories() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val screen = JobRun.runUntil(JobRun.launch(CategoryActivityV2.createIntent(RuntimeEnvironment.getApplication()))) {
            JobRun.texts(it).contains("Fresh Food")
        }
        assertTrue(backend.requests().any { it.startsWith("GET stores/ae01/en/cms/component") })
        val shown = JobRun.texts(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Fresh Food", "Dairy", "Electronics", "Audio")))
        assertTrue(shown.indexOf("Dairy") in shown.indexOf("Fresh Food")..shown.indexOf("Electronics"))
    }

    /**
     * The tab's menu (CategoriesFragment): a tap on another top category shows that one's sub-categories in the
     * right pane, and no longer the first one's.
     */
    @Test
    fun tappingAnotherTopCategoryShowsItInThePane() {
        JobRun.prepare()
        JobRun.countryChosen()
        IntentRouter.launchScreen(1, RuntimeEnvironment.getApplication())
        val screen = JobRun.runUntil(JobRun.openStarted()) { pane(it).contains("Dairy") }

        val menu = screen.findViewById<RecyclerView>(R.id.aggregator_menu)
        val row = (0 until menu.childCount).map(menu::getChildAt).first { JobRun.allTexts(it).contains("Electronics") }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            menu.dispatchTouchEvent(MotionEvent.obtain(time, time, action, row.x + row.width / 2f, row.y + row.height / 2f, 0))
        }
        JobRun.runUntil(screen) { pane(it).contains("Audio") }
        assertTrue(pane(screen).toString(), pane(screen).containsAll(listOf("Audio", "Shop all Audio")))
        assertFalse(pane(screen).toString(), pane(screen).contains("Dairy"))
    }

    /** The texts the right pane (the shown category) shows. */
    private fun pane(screen: Activity): List<String> = screen.findViewById<View>(R.id.categories_host)?.let { JobRun.shownTexts(it) }.orEmpty()
}
