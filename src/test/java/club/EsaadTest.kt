package club

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.node.RootForTest
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.feature.esaad.activity.EsaadCardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Esaad card sign-up from the SHARE card's dashboard: a member not yet in SHARE subscribes (the backend
 * enrols them), then links the Esaad card on the web page the app opens; the web page is played here as
 * a browser would (the stand-in serves it), and on its success address the app shows the linked card.
 */
@RunWith(RobolectricTestRunner::class)
class EsaadTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun subscribesAndLinksTheEsaadCard() {
        val card = ClubRun.open("noor@example.com") { it.contains("Are you an Esaad card holder?") }
        assertTrue(ComposeInput.tap(card, "Link card"))
        var esaad = JobRun.runUntil(card) { it is EsaadCardActivity && JobRun.texts(it).contains("Link card") }
        assertTrue(ComposeInput.tap(esaad, "Link card"))
        esaad = JobRun.runUntil(esaad) { JobRun.texts(it).contains("Subscribe") }
        assertTrue(ComposeInput.tap(esaad, "Subscribe"))
        esaad = JobRun.runUntil(esaad) { JobRun.texts(it).contains("You are a SHARE member") }
        assertTrue(ComposeInput.tap(esaad, "Link card"))
        val page = JobRun.runUntil(esaad) { frame(it); webView(it) != null }.let { webView(it)!! }
        val url = shadowOf(page).lastLoadedUrl
        assertTrue(url, url.contains("loyalty/esaad/link?") && url.contains("share_id=9710505550001"))
        // the browser: the page links the card and goes on to its success address
        val next = JsonParser.parseString(JobRun.get(url.substringAfter(JobRun.backend.baseUrl()).replace(" ", "%20")))
            .asJsonObject.getAsJsonObject("data").get("next").asString
        shadowOf(page).webViewClient.onPageStarted(page, JobRun.backend.baseUrl() + next, null)
        JobRun.runUntil(esaad) { frame(it); JobRun.texts(it).contains("Continue shopping") }
        assertTrue(JobRun.texts(esaad).toString(), JobRun.texts(esaad).contains("Continue shopping"))
        val points = JsonParser.parseString(JobRun.get("customers/loyalty-info")).asJsonObject.getAsJsonObject("data").getAsJsonObject("points")
        assertEquals(true, points.get("isEsaadCardLinked").asBoolean)
        assertTrue(JobRun.backend.requests().contains("POST customers/loyalty-membership"))
    }

    /**
     * What a drawn frame does first: the Compose root measures and lays out what changed (a Scaffold composes
     * its slots only then). On a device the root's invalidate() brings that draw; Robolectric draws no frame.
     */
    private fun frame(activity: Activity) = roots(activity.window.decorView).forEach {
        it.javaClass.getMethod("measureAndLayout", Boolean::class.javaPrimitiveType).invoke(it, true)
    }

    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun webView(activity: Activity): WebView? = find(activity.window.decorView)

    private fun find(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }
}
