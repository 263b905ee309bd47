package content

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.image.IntentRouter
import home.personalization.PersonalizationCarouselView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.StartRun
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
        testsupport.Toggles.load()
        JobRun.signIn("sara@example.com", "Secret123")
        IntentRouter.launchScreen(4, RuntimeEnvironment.getApplication())
        val more = JobRun.runUntil(JobRun.openStarted()) { row(it.window.decorView) != null }
        row(more.window.decorView)!!.performClick()
        val page = JobRun.runUntil(more, 30_000) { JobRun.texts(it).containsAll(listOf("Bluetooth Speaker", "Green Meadow Laban Low Fat 1L")) }
        val shown = JobRun.texts(page)
        assertEquals("IxmeTroPageActivity", page.javaClass.simpleName)
        assertTrue(shown.toString(), shown.contains("Sara Ali's Just for you"))
        assertTrue(backend.requests().containsAll(listOf("GET jfy/ae01/en/banners", "POST recommendations/ae01/en/placements")))
        // the products of the category the customer orders from most (Audio) come before those of the next (Dairy)
        assertTrue(shown.toString(), shown.indexOf("Bluetooth Speaker") in 0 until shown.indexOf("Green Meadow Laban Low Fat 1L"))
    }

    /** A category page's carousel asks for the category page's placements with its category as their source. */
    @Test
    fun aCategoryPagesCarouselAsksForItsCategorysPlacements() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val carousel = PersonalizationCarouselView(FrameLayout(RuntimeEnvironment.getApplication()), "category", true)
        carousel.setCategoryId("F1")
        carousel.loadPlacementsForType("category_page", null)
        val asked = "POST recommendations/ae01/en/placements/store?productStoreId=F1"
        val until = System.currentTimeMillis() + 10_000
        while (asked !in backend.requestsWithQuery() && System.currentTimeMillis() < until) StartRun.idle()
        assertTrue(backend.requestsWithQuery().takeLast(5).toString(), asked in backend.requestsWithQuery())
    }

    /** The More menu's "Just for you" row (its title ends with the page's name), scrolled to where it is laid out. */
    private fun row(view: View): View? {
        if (view is TextView && view.text.endsWith("Just for you")) {
            var clickable: View = view
            while (!clickable.isClickable && clickable.parent is View) clickable = clickable.parent as View
            return clickable
        }
        if (view is RecyclerView) view.scrollBy(0, 200)
        if (view is ViewGroup) for (i in 0 until view.childCount) row(view.getChildAt(i))?.let { return it }
        return null
    }
}
