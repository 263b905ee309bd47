package jobs

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.image.IntentRouter
import app.ui.categories.CategoriesAdapter
import com.jalladex.carrefouruae.R
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.jalladex.carrefouruae.feature.categoryv2.activity.CategoryActivityV2
import com.jalladex.persistence.data.cms.basecms.CategoriesParent
import com.jalladex.persistence.data.cms.basecms.CmsChildren
import com.jalladex.persistence.data.cms.basecms.CmsImage
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.JobRun
import ui.ItemClickListener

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

    /**
     * A category card (CategoriesAdapter, which no screen lists yet: shown here in a list on the categories screen) whose
     * sub-category's icon is a GIF, which Glide loads as an animated drawable: the icon shows above the sub-category's name.
     */
    @Test
    fun animatedSubCategoryIconShowsAboveItsName() {
        JobRun.prepare()
        JobRun.countryChosen()
        val screen = JobRun.launch(CategoryActivityV2.createIntent(RuntimeEnvironment.getApplication()))
        val gif = CmsImage("data:image/gif;base64,R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==")
        val card = PageChildComponent(categories = CategoriesParent(name = "Dairy", subCategories = listOf(CmsChildren(id = "cheese", name = "Cheese", mediaMobile = gif))))
        val list = RecyclerView(screen).apply {
            layoutManager = LinearLayoutManager(screen)
            adapter = ListDelegationAdapter<List<PageChildComponent>>(CategoriesAdapter(object : ItemClickListener<CmsChildren?> {
                override fun onItemClick(v: View, item: CmsChildren?, position: Int) {}
            })).apply { items = listOf(card) }
        }
        screen.addContentView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        fun button() = JobRun.find(list, TextView::class.java) { (it as TextView).text == "Cheese" }
        JobRun.runUntil(screen) { button()?.compoundDrawables?.get(1) != null }
        assertTrue(button()?.compoundDrawables?.get(1) is BitmapDrawable)
    }

    /** The texts the right pane (the shown category) shows. */
    private fun pane(screen: Activity): List<String> = screen.findViewById<View>(R.id.categories_host)?.let { JobRun.shownTexts(it) }.orEmpty()
}
