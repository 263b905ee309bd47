package start

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.home.layout.PageStructureHelper
import com.jalladex.persistence.AppDatabase
import com.jalladex.persistence.data.dorbetor.feed.PageComponentsFeedEntity
import com.google.gson.JsonParser
import com.teldatec.identity.ui.location.adapter.CountryAdapter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.AppSession
import stub.backend.BackendServer

/**
 * The start from the manifest's launcher: on a first launch (no country chosen yet) the splash goes
 * on to the home shell, which opens the country choice; the choice lists the countries of operation
 * that the backend stand-in serves from its seed, and the user's choice restarts the app into the
 * home page that the stand-in serves.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /** The backend stand-in runs, and the app's base URL names it, before the app reads it. */
    @Before
    fun backend() {
        StartBackend.shared()
    }

    @Test
    fun firstLaunchGoesThroughTheCountryChoiceToTheServedHomePage() {
        testsupport.JobRun.finish() // a first launch: no country kept from the tests run before in this JVM
        val backend = StartBackend.shared()
        val before = backend.requests().size
        var listed = emptyList<String>()
        val home = StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { StartRun.texts(it).containsAll(homeTexts("hero-banner") + homeTexts("category-circle")) },
            timeoutMs = 120_000,
            user = { countryNames(it).takeIf { names -> names.isNotEmpty() }?.let { names -> listed = names }; StartRun.userChoices(it) }
        )
        val asked = backend.requests().drop(before)
        assertTrue("asked: $asked", asked.containsAll(listOf("GET identity/country-of-operation", "GET users/ae01/en/switchingOfCountry")))
        val seed = JsonParser.parseReader(File(BackendServer.DEFAULT_SEED).reader()).asJsonObject
        assertEquals(seed.getAsJsonArray("countries").map { it.asJsonObject.getAsJsonObject("name").get("@en").asString }, listed)
        assertEquals("HomeActivityV2", home.javaClass.simpleName)
        assertTrue("shown: ${StartRun.texts(home)}", StartRun.texts(home).containsAll(homeTexts("hero-banner") + homeTexts("category-circle")))
    }

    /** An ad page's refresh from the home (refreshPageForFlag) that the backend answers 404 drops that page's cached components. */
    @Test
    fun aPageRefreshAnsweredNotFoundDropsThePagesCachedComponents() {
        testsupport.JobRun.finish()
        testsupport.JobRun.prepare()
        testsupport.JobRun.countryChosen()
        val home = StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { StartRun.texts(it).containsAll(homeTexts("category-circle")) },
            timeoutMs = 120_000
        )
        val prefs = AppSession.getInstance().baseSharedPreferences
        val key = PageStructureHelper.buildCacheKey("slp", prefs.tryToGetStoreID(), prefs.getCurrentLanguage(), PageStructureHelper.resolvePageVersion("V2", null))
        val dao = AppDatabase.getDatabase(home).pageComponentsDao
        fun cached() = runBlocking(Dispatchers.IO) { dao.getTabsPageComponents(key) }
        runBlocking(Dispatchers.IO) { dao.insertOrUpdate(PageComponentsFeedEntity(key, "stale")) }
        val fragment = (home as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<pagestructure.HomeFragment>().single()
        val backend = StartBackend.shared()
        backend.failWith(404)
        try {
            fragment.pageStructureViewModel.refreshPageForFlag("home.ecommerce.enable", "slp")
            testsupport.JobRun.runUntil(home, 10_000) { cached() == null }
        } finally {
            backend.failWith(0)
        }
        assertNull(cached())
    }

    companion object {
        /** The header and item titles (English) of the seed's ae01 home page component of this template. */
        fun homeTexts(template: String): List<String> {
            val seed = JsonParser.parseReader(File(BackendServer.DEFAULT_SEED).reader()).asJsonObject
            val component = seed.getAsJsonObject("pages").getAsJsonObject("ae01").getAsJsonObject("home")
                .getAsJsonArray("components").map { it.asJsonObject }
                .first { it.getAsJsonObject("componentTemplate").get("uid").asString == template }
            return listOf(component.getAsJsonObject("header").get("@en").asString) +
                component.getAsJsonArray("pageChildComponents").map { it.asJsonObject.getAsJsonObject("title").get("@en").asString }
        }

        /** The names of the countries that the country choice lists. */
        fun countryNames(activity: Activity): List<String> {
            val list = activity.findViewById<RecyclerView>(com.teldatec.identity.R.id.rv_countries) ?: return emptyList()
            val adapter = list.adapter as? CountryAdapter ?: return emptyList()
            return adapter.allCountries.map { it.name }
        }
    }
}
