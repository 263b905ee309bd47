package shell

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.cityselect.SelectCityAndAreaFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.AppSession
import start.StartRun
import start.StartTest
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * The home's header: its address bar shows the country's default area and city, and a tap on it opens
 * the address choice; a term typed into the search field and submitted with the keyboard's search key
 * opens the search listing with the backend's matches.
 */
@RunWith(RobolectricTestRunner::class)
class HomeHeaderTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theHeaderOpensTheAddressChoiceAndTheSearchBarSearches() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val area = "Downtown Dubai, Dubai" // the seed's ae01 configuration: its default area, its default city
        val home = StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { StartRun.texts(it).containsAll(StartTest.homeTexts("category-circle") + area) &&
                !AppSession.getInstance().baseSharedPreferences.guestToken.isNullOrEmpty() },
            timeoutMs = 60_000
        )
        assertTrue(StartRun.texts(home).toString(), StartRun.texts(home).contains(area))

        assertTrue(ComposeInput.tap(home, area))
        StartRun.idle()
        val sheets = (home as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<SelectCityAndAreaFragment>()
        assertTrue(sheets.toString(), sheets.singleOrNull()?.dialog?.isShowing == true)
        sheets.single().dismiss()
        StartRun.idle()

        val before = backend.requests().size
        val field = home.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        assertTrue(field.requestFocus())
        StartRun.idle()
        field.setText("milk")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val listing = JobRun.runUntil(home, 30_000) { JobRun.texts(it).contains("Fresh Milk Full Fat 1L") }
        assertEquals("SearchProductListingActivity", listing.javaClass.simpleName)
        assertTrue(backend.requests().drop(before).contains("GET search/ae01/en/search"))
        assertFalse(JobRun.texts(listing).contains("Wireless Headphones"))
    }
}
