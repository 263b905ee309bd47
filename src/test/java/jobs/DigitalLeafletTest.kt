package jobs

import android.content.Intent
import android.webkit.WebView
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.digitalleaflet.DigitalLeafletActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import testsupport.JobRun

/**
 * The digital leaflet (opened from the services page's leaflet entry): the store's current leaflet
 * that the backend serves shows with its label and validity; its page loads with the bridge its
 * scripts call.
 */
@RunWith(RobolectricTestRunner::class)
class DigitalLeafletTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theStoresLeafletShows() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val screen = JobRun.runUntil(JobRun.launch(Intent(RuntimeEnvironment.getApplication(), DigitalLeafletActivity::class.java))) {
            JobRun.texts(it).contains("Weekly leaflet")
        }
        assertTrue(backend.requests().any { it.startsWith("GET stores/ae01/en/homepage") })
        assertTrue(JobRun.texts(screen).containsAll(listOf("Weekly leaflet", "Valid until Sunday")))
    }

    @Test
    @Config(shadows = [PageWebView::class])
    fun theLeafletPageLoadsWithItsBridge() {
        JobRun.prepare()
        JobRun.countryChosen()
        fun page(screen: android.app.Activity) =
            screen.findViewById<WebView>(R.id.digital_leaflet_web_view)?.let { Shadow.extract<PageWebView>(it) }
        val screen = JobRun.runUntil(JobRun.launch(Intent(RuntimeEnvironment.getApplication(), DigitalLeafletActivity::class.java))) {
            page(it)?.lastLoadedUrl != null
        }
        assertEquals("https://leaflets.example/ae01/weekly/index.html", page(screen)!!.lastLoadedUrl)
        assertTrue(page(screen)!!.bridgeOnPage)
    }

    /** A phone's web engine as far as bridges go: a page reaches the interfaces added to the view before it loaded. */
    @Implements(WebView::class)
    class PageWebView : ShadowWebView() {
        /** Whether the "WebAppInterface" bridge was on the view when its last page (not a script) was loaded. */
        var bridgeOnPage = false
            private set

        @Implementation
        override fun loadUrl(url: String) {
            if (!url.startsWith("javascript:")) bridgeOnPage = getJavascriptInterface("WebAppInterface") != null
            super.loadUrl(url)
        }
    }
}
