package content

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.JobRun

/** Live shopping (the More menu's row, toggle bambuser_live_shopping): the store's shows from the backend; a tapped show opens its link. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class VideoShowsTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theMoreMenusLiveShoppingRowListsTheShowsAndATapOpensOne() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        // the section's title reads Live shopping too: the row is the one that the shared helper taps
        val shows = JobRun.runUntil(JobRun.openMoreRow("Live shopping")) { JobRun.texts(it).contains("Morning bakery") }
        assertEquals("VideoShowsActivity", shows.javaClass.simpleName)
        assertTrue(backend.requests().contains("GET frame/stores/ae01/shows"))
        assertTrue(JobRun.texts(shows).containsAll(listOf("Fresh week live", "Morning bakery")))
        find(shows.window.decorView, "Morning bakery")!!.performClick()
        val opened = JobRun.runUntil(shows) { it !== shows }
        // the show's link (/c/bakery) opens its category's listing
        assertEquals("CategoryProductListingActivity", opened.javaClass.simpleName)
        assertTrue(backend.requests().contains("GET categories/ae01/en/categories/bakery"))
    }

    /** The clickable view that holds the text [label], scrolling lists until it is laid out. */
    private fun find(view: View, label: String): View? {
        if (view is TextView && view.text.toString() == label) {
            var clickable: View = view
            while (!clickable.isClickable && clickable.parent is View) clickable = clickable.parent as View
            return clickable
        }
        if (view is RecyclerView) view.scrollBy(0, 200)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), label)?.let { return it }
        return null
    }
}
