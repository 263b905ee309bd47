package start

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.teldatec.identity.ui.location.adapter.CountryAdapter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
