package jobs

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.utils.DateMillisUtils
import com.google.gson.JsonParser
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.orderhistory.Order
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import postorder.ui.OrderHistoryAdapter
import testsupport.JobRun

/**
 * Order history: a signed-in customer opens "My orders" (the More menu's entry) and sees the backend's
 * orders of the store, newest first, with the order's code, total and state.
 */
@RunWith(RobolectricTestRunner::class)
class OrderHistoryTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun myOrdersListsTheBackendsOrdersNewestFirst() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        val history = JsonParser.parseString(JobRun.get("orders/ae01/en/order-history")).asJsonObject
        val newest = history.getAsJsonArray("orders")[0].asJsonObject
        val code = newest.get("code").asString

        val screen = JobRun.runUntil(JobRun.openMoreRow("My orders")) {
            JobRun.texts(it).contains(code)
        }
        val shown = JobRun.texts(screen)
        assertTrue(backend.requests().count { it == "GET orders/ae01/en/order-history" } >= 2)
        assertTrue(shown.toString(), shown.containsAll(listOf(code, "AED %.2f".format(newest.get("totalPrice").asDouble), "Processing")))
        // the order's date as the app shows dates ("2026-12-16T18:00" -> "16 Dec 2026"); no shipment summary in an order's row
        assertTrue(shown.toString(), shown.contains(DateMillisUtils.formatDate(newest.get("date").asString, "yyyy-MM-dd'T'HH:mm", "dd MMM yyyy")))
        assertTrue(screen.findViewById<View>(R.id.shipment_info)?.isShown != true)
    }

    /** A row that showed a cancelled order (with its cancelled icon) and is reused for another order no longer shows that icon. */
    @Test
    fun aRecycledRowDropsTheCancelledIconOfTheOrderItShowedBefore() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        val screen = JobRun.runUntil(JobRun.openMoreRow("My orders")) { it.findViewById<RecyclerView>(R.id.rv_my_orders)?.adapter != null }
        val history = screen.findViewById<RecyclerView>(R.id.rv_my_orders)
        val row = (history.adapter as ConcatAdapter).adapters[0].createViewHolder(history, 1) as OrderHistoryAdapter.OrderViewHolder
        val icon = row.itemView.findViewById<View>(R.id.shipment_info).findViewById<ImageView>(R.id.iv_status_icon)
        row.bind(Order(code = "A1", status = "CANCELLED", totalPrice = 10.0, currencyCode = "AED"))
        assertNotNull(icon.drawable)
        row.bind(Order(code = "A2", status = "PROCESSING", totalPrice = 20.0, currencyCode = "AED"))
        assertNull(icon.drawable)
    }
}
