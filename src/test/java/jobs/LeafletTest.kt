/*
 * Compares the leaflet screen with the same seed file the stub backend serves, so the expected
 * label, validity and URL follow the seed rather than literals. It waits until the web view has
 * loaded a URL, then checks the homepage request, the shown texts and that URL.
 */
package jobs

import android.content.Intent
import android.webkit.WebView
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.feature.digitalleaflet.DigitalLeafletActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendServer
import testsupport.JobRun

/**
 * The digital leaflet: the screen reads the store's leaflet page from the backend, shows its label
 * and validity, and opens the leaflet itself in the page's web view.
 */
@RunWith(RobolectricTestRunner::class)
class LeafletTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theDigitalLeafletShowsTheStoresLeaflet() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        // The leaflet is read under the store key ae01, the same store that appears in the request
        // paths.
        val seeded = JsonParser.parseReader(File(BackendServer.DEFAULT_SEED).reader()).asJsonObject
            .getAsJsonObject("leaflets").getAsJsonObject("ae01")
        // Label and validity are read under their "@en" key, matching the "en" language in the
        // paths.
        val label = seeded.getAsJsonObject("label").get("@en").asString
        // A missing web view or one not yet loaded gives null, so the wait goes on until a page
        // has really been loaded.
        val screen = JobRun.runUntil(JobRun.launch(Intent(RuntimeEnvironment.getApplication(), DigitalLeafletActivity::class.java))) {
            it.findViewById<WebView>(com.jalladex.carrefouruae.R.id.digital_leaflet_web_view)?.let { web -> shadowOf(web).lastLoadedUrl } != null
        }
        assertTrue(backend.requests().contains("GET stores/ae01/en/homepage"))
        assertTrue(JobRun.texts(screen).containsAll(listOf(label, seeded.getAsJsonObject("validity").get("@en").asString)))
        // The loaded URL must equal the seed's leafletUrl exactly.
        assertEquals(seeded.get("leafletUrl").asString, shadowOf(screen.findViewById<WebView>(com.jalladex.carrefouruae.R.id.digital_leaflet_web_view)).lastLoadedUrl)
    }
}
