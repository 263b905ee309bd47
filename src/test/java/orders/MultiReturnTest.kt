package orders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.myorders.MultiReturnsFlutterActivity
import testsupport.Toggles
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import session.AppSession
import testsupport.JobRun
import testsupport.JobRun.shownTexts

/**
 * Returning several items of a delivered food shipment at once: with multi-item returns on, the
 * shipment's page asks the backend whether anything of it can still be returned; the return button
 * then opens the multi-return Flutter screen on its route with the shipment and the order (the Flutter
 * stand-in runs no Dart program).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class MultiReturnTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aDeliveredFoodShipmentOpensTheMultiReturnRoute() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        // the device id that the seed's rule for multi-item returns targets
        AppSession.getInstance().baseSharedPreferences.setUniqueIdForFeatureToggle("multi-return-preview-device")
        JobRun.signIn("sara@example.com", "Secret123")
        Toggles.load()
        val order = "ORD-1006"
        val screen = JobRun.runUntil(JobRun.openMoreRow("My orders")) {
            val rows = it.findViewById<RecyclerView>(R.id.rv_my_orders)
            rows?.adapter?.let { adapter -> if (adapter.itemCount > 0) rows.scrollToPosition(adapter.itemCount - 1) }
            JobRun.texts(it).contains(order)
        }
        val list = screen.findViewById<RecyclerView>(R.id.rv_my_orders)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { shownTexts(it).contains(order) }
        row.findViewById<View>(R.id.tv_shipment_details).performClick()

        JobRun.runUntil(screen) { it.findViewById<View>(R.id.btn_return)?.isShown == true }
        assertTrue(backend.requests().contains("POST orders/ae01/en/multi-returns/checkreturnability"))
        screen.findViewById<View>(R.id.btn_return).performClick()
        val flutter = JobRun.runUntil(screen) { it is MultiReturnsFlutterActivity }
        assertTrue(flutter is MultiReturnsFlutterActivity)
        assertEquals("ORD-1006-1", flutter.intent.getStringExtra("shipmentId"))
        assertEquals(order, flutter.intent.getStringExtra("orderCode"))
        val eligibility = JobRun.request("POST", "orders/ae01/en/multi-returns/checkreturnability?completeResponse=false", "{\"code\":\"ORD-1006-1\"}")
        assertTrue(eligibility, eligibility.contains("\"returnEligible\":true"))
    }
}
