package orders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.JsonParser
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.myorders.fragments.ShipmentDetailsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.JobRun

/**
 * An order's detail: in "My orders" the customer taps a shipment of the newest order ("Shipment
 * details") and the orders screen goes on to that shipment's page, which shows the order's code and the
 * delivery address that the backend holds for it.
 */
@RunWith(RobolectricTestRunner::class)
class OrderDetailTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun tappingAShipmentOpensItsDetails() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        val history = JsonParser.parseString(JobRun.get("orders/ae01/en/order-history")).asJsonObject
        val newest = history.getAsJsonArray("orders")[0].asJsonObject
        val code = newest.get("code").asString
        val address = newest.getAsJsonObject("location").get("address").asString

        val screen = JobRun.runUntil(JobRun.openMoreRow("My orders")) {
            it.findViewById<View>(R.id.tv_shipment_details) != null && JobRun.texts(it).contains(code)
        }
        screen.findViewById<View>(R.id.tv_shipment_details).performClick()

        fun shown(): ShipmentDetailsFragment? {
            val host = (screen as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_fragment_my_orders) as NavHostFragment
            return host.childFragmentManager.primaryNavigationFragment as? ShipmentDetailsFragment
        }
        JobRun.runUntil(screen) { shown() != null && JobRun.texts(it).any { t -> t.contains(address) } }
        val texts = JobRun.texts(screen)
        println("shipment details: $texts")
        assertTrue(shown() != null)
        assertTrue(texts.toString(), texts.any { it.contains(code) })
        assertTrue(texts.toString(), texts.any { it.contains(address) })
        // not cancellable any more: no cancel; on its way with the carrier's link: tracking
        assertTrue(shown()!!.requireView().findViewById<View>(R.id.btn_cancel_shipment)?.isShown != true)
        assertTrue(shown()!!.requireView().findViewById<View>(R.id.btn_track_shipment)?.isShown == true)
    }

    /**
     * The shipment page's item rows bound again (as a list rebinds its rows when its data changes):
     * each single-item row keeps its one top spacing, not one more for every bind.
     */
    @Test
    fun reboundItemRowsKeepOneSpacing() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        val screen = JobRun.runUntil(JobRun.openMoreRow("My orders")) { it.findViewById<View>(R.id.tv_shipment_details) != null }
        screen.findViewById<View>(R.id.tv_shipment_details).performClick()
        fun groups(): RecyclerView? = (screen as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_fragment_my_orders)
            ?.let { (it as NavHostFragment).childFragmentManager.primaryNavigationFragment as? ShipmentDetailsFragment }
            ?.view?.findViewById(R.id.rv_available_items)
        JobRun.runUntil(screen) { (groups()?.childCount ?: 0) > 0 }
        fun spacings() = (0 until groups()!!.childCount).map { groups()!!.getChildAt(it).findViewById<RecyclerView>(R.id.rv_items).itemDecorationCount }
        assertTrue(spacings().toString(), spacings().isNotEmpty() && spacings().all { it == 1 })

        repeat(2) {
            groups()!!.adapter!!.notifyDataSetChanged()
            JobRun.runUntil(screen, 300) { false }
        }
        assertEquals(List(spacings().size) { 1 }, spacings())
    }
}
