/*
 * Opens "My orders" for the signed-in customer, finds the ORD-1002 row, narrows it with
 * shipmentRow to the shipment shown "On its way", opens that shipment's page and taps track. Once
 * the tracking activity is current, the expected link is read straight from the backend's order
 * history for consignment ORD-1002-2 and compared with the URL the web view was asked to load.
 */
package orders

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.detail.view.activity.TrackingWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.JobRun
import testsupport.JobRun.shownTexts

/**
 * Tracking a shipment: on the page of a shipment on its way, the customer taps track my order and the
 * carrier's tracking page that the backend gives for the shipment opens in the tracking web view, in
 * the app's language.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class TrackShipmentTest {

    @After
    fun freshProcess() = JobRun.finish()

    /** The innermost view group under [view] that shows [text] and a shown shipment details link. */
    private fun shipmentRow(view: View, text: String): View? {
        // Leaves and groups whose shown texts lack the text give null at once, so whole subtrees
        // are skipped.
        if (view !is ViewGroup || !shownTexts(view).contains(text)) return null
        // Children are tried first, so the deepest matching group wins: an order row holding
        // several shipments resolves to the one shipment's group rather than the order row.
        for (i in 0 until view.childCount) shipmentRow(view.getChildAt(i), text)?.let { return it }
        // A group counts only if it holds a shown details link; otherwise null goes up and the
        // parent tries itself.
        return view.takeIf { it.findViewById<View>(R.id.tv_shipment_details)?.isShown == true }
    }

    @Test
    fun aShipmentOnItsWayIsTrackedInTheWebView() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        val order = "ORD-1002"
        val screen = JobRun.runUntil(JobRun.openMoreRow("My orders")) {
            JobRun.texts(it).contains(order)
        }
        val list = screen.findViewById<RecyclerView>(R.id.rv_my_orders)
        // Only the list's laid-out children are searched, so the order must be on screen without
        // scrolling.
        val orderRow = (0 until list.childCount).map { list.getChildAt(it) }.first { shownTexts(it).contains(order) }
        val row = shipmentRow(orderRow, "On its way") ?: error("no shipment on its way shown: ${shownTexts(orderRow)}")
        row.findViewById<View>(R.id.tv_shipment_details).performClick()

        JobRun.runUntil(screen) { it.findViewById<View>(R.id.btn_track_shipment)?.isShown == true }
        screen.findViewById<View>(R.id.btn_track_shipment).performClick()
        val tracking = JobRun.runUntil(screen) { it is TrackingWebViewActivity }
        assertTrue(tracking is TrackingWebViewActivity)

        // The history is filtered by order code, so the first order in it is ORD-1002.
        val history = JsonParser.parseString(JobRun.get("orders/ae01/en/order-history?orderCode=$order")).asJsonObject
        val link = history.getAsJsonArray("orders")[0].asJsonObject.getAsJsonArray("consignments")
            .map { it.asJsonObject }.first { it.get("code").asString == "ORD-1002-2" }.get("trackingUrl").asString
        // Robolectric's shadow records the last URL passed to loadUrl; no page is fetched.
        val loaded = shadowOf(tracking.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        println("tracking page: $loaded")
        // The app appends the language with "&", so the backend's link must already carry a query.
        assertEquals("$link&language=en", loaded)
        assertTrue(JobRun.texts(tracking).contains("Track my order"))
    }
}
