package jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.common.image.IntentRouter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartRun
import testsupport.JobRun

/**
 * The mall (the program's screen 15, the "mall" tab link): its shop categories and its open and coming
 * shops; a tapped category lists that category's shops.
 */
@RunWith(RobolectricTestRunner::class)
class MallTest {

    @Test
    fun browseTheMallAndACategorysShops() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        IntentRouter.launchScreen(15, RuntimeEnvironment.getApplication())
        val screen = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains("Blue Threads") }
        assertTrue(backend.requests().contains("GET shops/ae01/en/getMallShopCategories"))
        val shown = JobRun.texts(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Our mall", "Fashion", "Dining", "Blue Threads", "Step Ahead Shoes")))
        // on the default screen the page scrolls: its shop list is laid out in full, down to its second row
        assertTrue(shown.toString(), "Spice Corner" in shown)
        assertTrue(StartRun.tapText(screen.window.decorView, "Dining"))
        // the category's shops: the fragment added over the mall page
        fun shops(activity: Activity) = ArrayList<String>().also { texts((activity as FragmentActivity).supportFragmentManager.fragments.last().view, it) }
        val dining = JobRun.runUntil(screen) { "Spice Corner" in shops(it) }
        assertTrue(backend.requests().contains("GET shops/ae01/en/getAllShopsByType"))
        val shops = shops(dining)
        assertTrue(shops.toString(), "Spice Corner" in shops && "Blue Threads" !in shops)
        assertTrue(shops.toString(), "Kiosk Services" !in shops) // neither a tenant nor coming soon
    }

    private fun texts(view: View?, out: MutableList<String>) {
        if (view == null || !view.isShown) return
        if (view is TextView && !view.text.isNullOrEmpty()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }
}
