package orders

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.carrefournow.NowOrderSummaryDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartRun
import testsupport.JobRun

/**
 * Tracking an express order: the order status screen that a tracker row opens polls the express
 * orders of the signed-in customer, picks the one of its consignment code and shows its state; a
 * delivered order shows its code and the delivery address that the backend holds for it, an order on
 * its way the carrier's tracking page.
 */
@RunWith(RobolectricTestRunner::class)
class ExpressOrderTrackingTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aDeliveredExpressOrderShowsItsAddressAndOneOnItsWayItsTracking() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        val before = backend.requests().size
        val intent = Intent(RuntimeEnvironment.getApplication(), NowOrderSummaryDetailActivity::class.java)
            .putExtra("EXTRA_CONSIGNMENT_CODE", "ORD-1004-1")
        val screen: Activity = Robolectric.buildActivity(NowOrderSummaryDetailActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline && StartRun.texts(screen).none { it.startsWith("Office 4") }) {
            StartRun.idle()
            Thread.sleep(50)
        }
        val texts = StartRun.texts(screen)
        println("express order screen: $texts")
        assertTrue(texts.contains("ORD-1004"))
        assertTrue(texts.any { it.startsWith("Office 4") && it.contains("Business Bay") })
        val asked = backend.requests().drop(before)
        assertTrue(asked.contains("GET orders/expressOrderStatus"))
        assertTrue(asked.any { it.startsWith("GET orders/") && it.endsWith("/orderdetails/ORD-1004") })

        // an order on its way shows the carrier's tracking page
        val onItsWay = Robolectric.buildActivity(NowOrderSummaryDetailActivity::class.java, Intent(intent).putExtra("EXTRA_CONSIGNMENT_CODE", "ORD-1003-1")).setup().get()
        fun tracking() = onItsWay.findViewById<WebView>(R.id.web_view)?.let { shadowOf(it).lastLoadedUrl }
        JobRun.runUntil(onItsWay, 30_000) { tracking() != null }
        assertEquals("https://tracking.example/track?shipment=ORD-1003-1&language=en", tracking())
    }
}
