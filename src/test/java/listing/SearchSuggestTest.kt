package listing

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.AppSession
import start.StartRun
import testsupport.JobRun
import testsupport.JobRun.find

/**
 * Search from the home's search bar: the trending searches show under the empty box, typed text
 * shows the backend's suggestions, a submitted term opens its listing and stays in the search
 * history, and a term that matches nothing shows the listing's no-result state.
 */
@RunWith(RobolectricTestRunner::class)
class SearchSuggestTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun suggestionsHistoryTrendingAndNoMatch() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val home = StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { !AppSession.getInstance().baseSharedPreferences.guestToken.isNullOrEmpty() },
            timeoutMs = 60_000
        )
        val search = find(home.window.decorView, SearchView::class.java)!!
        // the empty box, focused: the backend's trending searches
        search.findViewById<EditText>(androidx.appcompat.R.id.search_src_text).requestFocus()
        JobRun.runUntil(home) { JobRun.texts(it).contains("yoghurt") }
        val trending = JobRun.texts(home)
        assertTrue(trending.toString(), trending.indexOf("yoghurt") < trending.indexOf("headphones"))
        // typed text: the backend's suggestions for it
        search.setQuery("yog", false)
        JobRun.runUntil(home) { JobRun.texts(it).contains("Sunny Cow Greek Yoghurt 500g") }
        assertTrue(backend.requestsWithQuery().contains("GET v1/auto-suggest?query=yog"))
        assertFalse(JobRun.texts(home).contains("Fresh Milk Full Fat 1L"))
        // a submitted term: its listing, and the term kept in the search history
        search.setQuery("cheese", true)
        val listing = JobRun.runUntil(home, 30_000) { it !== home && JobRun.texts(it).contains("Green Meadow Feta Cheese 500g") }
        assertTrue(backend.requestsWithQuery().any { it.startsWith("GET search/ae01/en/search?") && it.contains("keyword=cheese") })
        val again = find(listing.window.decorView, SearchView::class.java)!!
        again.findViewById<EditText>(androidx.appcompat.R.id.search_src_text).requestFocus()
        JobRun.runUntil(listing) { JobRun.texts(it).contains("Recent searches") }
        val history = JobRun.texts(listing)
        assertTrue(history.toString(), history.subList(history.indexOf("Recent searches"), history.indexOf("Trending searches")).contains("cheese"))
        // a term that matches nothing: the listing's no-result state
        again.setQuery("zzqx", true)
        val none = JobRun.runUntil(listing, 30_000) { it !== listing && backend.requestsWithQuery().any { r -> r.contains("keyword=zzqx") } }
        JobRun.runUntil(none) { it.findViewById<View>(com.jalladex.carrefouruae.R.id.no_result_layout)?.isShown == true }
        assertTrue(none.findViewById<View>(com.jalladex.carrefouruae.R.id.no_result_layout).isShown)
        assertFalse(none.findViewById<View>(com.jalladex.carrefouruae.R.id.products_grid).isShown)
    }
}
