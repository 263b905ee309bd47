package orders

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.feature.featuretoggle.FeatureToggleViewModel
import com.teldatec.features.postorder.R
import java.util.concurrent.atomic.AtomicBoolean
import start.StartRun
import com.teldatec.features.postorder.myorders.MyOrdersActivityV3
import com.teldatec.features.postorder.myorders.fragments.ItemReturnMoreDetailsFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Returning an item: on a delivered shipment's page the customer taps return (offered when the backend
 * finds an item of it still returnable), picks the item among the returnable ones, and on its return
 * details taps the reason field: the sheet lists the return reasons that the backend gives.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class ReturnItemTest {

    @After
    fun freshProcess() = JobRun.finish()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aDeliveredItemsReturnReachesItsReasons() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        // the feature flags as the start fetches them (the return offer follows one of them)
        val flagsLoaded = AtomicBoolean(false)
        FeatureToggleViewModel().apply {
            setInitializeListener { flagsLoaded.set(true) }
            fetchFeatureToggleData()
        }
        val deadline = System.currentTimeMillis() + 15_000
        while (!flagsLoaded.get() && System.currentTimeMillis() < deadline) {
            StartRun.idle()
            Thread.sleep(20)
        }
        val delivered = "ORD-1001"
        val screen = JobRun.runUntil(JobRun.launch(Intent(RuntimeEnvironment.getApplication(), MyOrdersActivityV3::class.java))) {
            val rows = it.findViewById<RecyclerView>(R.id.rv_my_orders)
            rows?.adapter?.let { adapter -> if (adapter.itemCount > 0) rows.scrollToPosition(adapter.itemCount - 1) }
            JobRun.texts(it).contains(delivered)
        }
        val list = screen.findViewById<RecyclerView>(R.id.rv_my_orders)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(delivered) }
        row.findViewById<View>(R.id.tv_shipment_details).performClick()

        JobRun.runUntil(screen) { it.findViewById<View>(R.id.btn_return)?.isShown == true }
        println("shipment page: ${JobRun.texts(screen)} flags loaded: ${flagsLoaded.get()}")
        assertTrue(backend.requests().any { it.startsWith("POST orders/ae01/en/returns/checkreturnability") })
        // a food shipment's return (its type F), not a non-food one's item details
        assertTrue(screen.findViewById<TextView>(R.id.btn_return).text != screen.getString(R.string.returns_item_details_button))
        screen.findViewById<View>(R.id.btn_return).performClick()

        val product = "Fresh Milk Full Fat 1L"
        JobRun.runUntil(screen) { ComposeInput.texts(it).contains("Select an item to return") && ComposeInput.texts(it).contains(product) }
        assertTrue(ComposeInput.tap(screen, product))

        fun details(): ItemReturnMoreDetailsFragment? {
            val host = (screen as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_fragment_my_orders) as NavHostFragment
            return host.childFragmentManager.primaryNavigationFragment as? ItemReturnMoreDetailsFragment
        }
        JobRun.runUntil(screen) { details() != null && backend.requests().any { r -> r.startsWith("POST orders/ae01/en/returns/returnreasons") } }
        JobRun.runUntil(screen, 1_000) { false }
        assertTrue(details() != null)
        screen.findViewById<View>(R.id.layout_reason).performClick()

        val reason = "The product arrived damaged"
        JobRun.runUntil(screen) { JobRun.texts(it).contains(reason) || ComposeInput.texts(it).contains(reason) }
        val shown = ComposeInput.texts(screen)
        println("return reasons: $shown")
        assertTrue(shown.toString(), shown.containsAll(listOf(reason, "I received a different product")))
    }
}
