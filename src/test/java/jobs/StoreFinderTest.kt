/*
 * Checks that the store finder's web view loads exactly the findStoreLink from the backend's
 * country-switch answer.
 */
package jobs

import android.content.Intent
import android.webkit.WebView
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.findstore.FindStoreActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.JobRun

/** Find a store: the store finder opens the store page that the chosen country's configuration names. */
@RunWith(RobolectricTestRunner::class)
class StoreFinderTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theStoreFinderOpensTheCountrysStorePage() {
        JobRun.prepare()
        JobRun.countryChosen()
        // The expected link is read from the backend's data.countryConfiguration, so the test
        // follows whatever the seed holds.
        val config = JsonParser.parseString(JobRun.get("users/ae01/en/switchingOfCountry")).asJsonObject
            .getAsJsonObject("data").getAsJsonObject("countryConfiguration")
        val screen = JobRun.runUntil(JobRun.launch(Intent(RuntimeEnvironment.getApplication(), FindStoreActivity::class.java))) {
            // The shadow records the last URL loaded; null means nothing has loaded yet, and the
            // ?. covers a screen whose web view isn't found yet.
            it.findViewById<WebView>(R.id.find_store_web_view)?.let { web -> shadowOf(web).lastLoadedUrl } != null
        }
        assertEquals(config.get("findStoreLink").asString, shadowOf(screen.findViewById<WebView>(R.id.find_store_web_view)).lastLoadedUrl)
    }
}
