package content

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.image.IntentRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.JobRun

/**
 * The "Just for you" page (the More menu's row): the personalised products the backend picks for the
 * signed-in customer (her ordered categories first) show on the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h2000dp")
class JustForYouTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theMoreMenusRowShowsTheCustomersPersonalisedProducts() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        jobs2.Toggles.load()
        JobRun.signIn("sara@example.com", "Secret123")
        IntentRouter.launchScreen(4, RuntimeEnvironment.getApplication())
        val more = JobRun.runUntil(JobRun.openStarted(), 15_000) { row(it.window.decorView) != null }
        row(more.window.decorView)!!.performClick()
        val page = JobRun.runUntil(more, 30_000) { JobRun.texts(it).contains("Cheddar Cheese 200g") }
        val shown = JobRun.texts(page)
        assertEquals("IxmeTroPageActivity", page.javaClass.simpleName)
        assertTrue(backend.requests().containsAll(listOf("GET jfy/ae01/en/banners", "POST recommendations/ae01/en/placements")))
        assertTrue(shown.toString(), shown.containsAll(listOf("Fresh Milk Full Fat 1L", "Greek Yoghurt 500g", "Cheddar Cheese 200g")))
        assertTrue(shown.indexOf("Cheddar Cheese 200g") < shown.indexOf("Bluetooth Speaker").let { if (it < 0) Int.MAX_VALUE else it })
    }

    /** The More menu's "Just for you" row (titled with the page's name), scrolled to where it is laid out. */
    private fun row(view: View): View? {
        if (view is TextView && view.text.toString() == "Just for you") {
            var clickable: View = view
            while (!clickable.isClickable && clickable.parent is View) clickable = clickable.parent as View
            return clickable
        }
        if (view is RecyclerView) view.scrollBy(0, 200)
        if (view is ViewGroup) for (i in 0 until view.childCount) row(view.getChildAt(i))?.let { return it }
        return null
    }
}
