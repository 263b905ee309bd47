package orders

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.feature.carrefournow.NowOrderSummaryDetailActivity
import com.teldatec.features.postorder.R
import express.ordersummary.NowOrderPwaFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Cancelling an express order: the status screen of an express order being picked (as a tracker row
 * opens it) tracks it in the web view and offers cancel; the customer picks a reason and confirms, the
 * backend holds the shipment as cancelled, and the screen shows the order cancelled (tracked, with no
 * cancel offered any more).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class ExpressCancelTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun anExpressOrderBeingPickedIsCancelled() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        val intent = Intent(RuntimeEnvironment.getApplication(), NowOrderSummaryDetailActivity::class.java)
            .putExtra("EXTRA_CONSIGNMENT_CODE", "ORD-1005-1")
        fun shown(screen: android.app.Activity) = (screen as FragmentActivity).supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments + it }
        val screen = JobRun.runUntil(JobRun.launch(intent)) { shown(it).any { f -> f is NowOrderPwaFragment && f.view?.findViewById<View>(R.id.cancel_button)?.isShown == true } }
        val tracking = shown(screen).first { it is NowOrderPwaFragment }.requireView()
        assertEquals("https://tracking.example/track?shipment=ORD-1005-1&language=en", shadowOf(tracking.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        tracking.findViewById<View>(R.id.cancel_button).performClick()

        val reason = "I changed my mind"
        JobRun.runUntil(screen) { ComposeInput.texts(it).contains(reason) }
        assertTrue(ComposeInput.tap(screen, reason))
        JobRun.runUntil(screen, 300) { false }
        assertTrue(ComposeInput.tap(screen, "Cancel shipment"))
        JobRun.runUntil(screen) { backend.requests().contains("POST orders/ae01/en/cancelconsignment/ORD-1005-1/cancel") }
        // the cancelled order's summary shows at once; the poll that follows tracks the order in its cancelled state
        JobRun.runUntil(screen) { shown(it).any { f -> f is NowOrderPwaFragment && f.view?.findViewById<View>(R.id.cancel_button)?.isShown == false } }
        val summary = JobRun.texts(screen)
        println("cancelled order: $summary")
        assertTrue(summary.toString(), summary.contains("Track my order") && !summary.contains("Cancel"))

        val status = JsonParser.parseString(JobRun.get("orders/expressOrderStatus")).asJsonObject.getAsJsonArray("consignments")
            .map { it.asJsonObject }.first { it.get("consignmentCode").asString == "ORD-1005-1" }
        assertEquals("CANCELLED", status.get("status").asString)
    }
}
