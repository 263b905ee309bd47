/*
 * Checks the customer's returns list two ways against the test backend. Each test first calls
 * prepare, countryChosen and signIn in that order, then creates a return through the backend's
 * create endpoint. The first test launches the returns activity, polls its texts until the new
 * return's number shows, then opens its details. The second builds the returns repository by hand,
 * collects its paging flow into a differ on the main dispatcher, and counts the backend's find
 * requests before and after a refresh.
 */
package orders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import com.teldatec.features.postorder.returnorder.ReturnOrderActivity
import com.teldatec.features.postorder.R
import testsupport.Toggles
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.JobRun
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.postorder.api.ReturnOrderRepositoryImpl
import app.postorder.api.ReturnOrderService
import app.returnorder.ReturnOrderPagingSource
import com.teldatec.features.postorder.data.models.orderhistory.DataHolder
import com.teldatec.features.postorder.data.models.returnorder.ReturnOrder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.Assert.assertNull
import postorder.data.ReturnOrdersRepository
import session.AppSession
import start.StartRun

/**
 * My returns: a customer who has returned a delivered item (the return created at the backend as the
 * return flow's submit makes it) opens Returns (the account menu's row): the list shows the return with
 * its state, and its more-details button opens the return with its item.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class MyReturnsTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aReturnIsListedAndOpensWithItsItems() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        Toggles.load()
        val made = JobRun.request("POST", "orders/ae01/en/returns/createrma?app_id=Android", """
            {"orderCode": "ORD-1001", "code": "ORD-1001-1", "returnMethod": "PICKUP", "refundPaymentType": "WALLET",
             "returnItems": [{"productCode": "100001", "returnQty": 2, "actualReturnQty": 2.0, "returnReason": "EXPIRED"}]}""")
        // Takes the first "code" value shaped like RMA plus digits from the create response; for
        // {"code":"RMA-42"} the row text awaited is "Return #RMA-42". The !! fails the test if the
        // response has no such code.
        val number = Regex("\"code\":\"(RMA-\\d+)\"").find(made)!!.groupValues[1]

        // the account menu's returns row (MoreMenuItem's, under identity.isNewReturnsSupported.enabled) opens the returns screen
        val returnsScreen = Intent(RuntimeEnvironment.getApplication(), ReturnOrderActivity::class.java)
        val returnNumber = "Return #$number"
        val screen = JobRun.runUntil(JobRun.launch(returnsScreen)) { JobRun.texts(it).contains(returnNumber) }
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).containsAll(listOf(returnNumber, "REQUESTED", "Fresh Milk Full Fat 1L")))
        val rows = screen.findViewById<RecyclerView>(R.id.returns_list)
        // The first row of the list is taken as the new return's row.
        rows.getChildAt(0).findViewById<View>(R.id.more_details_button).performClick()

        // The details content frame being shown is the sign that the return's details have loaded.
        JobRun.runUntil(screen) { it.findViewById<View>(R.id.content_frame)?.isShown == true }
        val details = JobRun.texts(screen)
        println("return details: $details")
        assertTrue(details.toString(), details.containsAll(listOf("Return requested", "Fresh Milk Full Fat 1L")))
        // The backend must keep the refund type that the create body sent.
        assertTrue(JobRun.get("orders/ae01/en/returns/return-details/$number").contains("\"refundPaymentType\":\"WALLET\""))
    }

    /**
     * The returns repository's list, refreshed (a pull to refresh): the list loads again from the
     * backend and still holds the customer's return.
     */
    @Test
    fun theReturnsListLoadsAgainWhenRefreshed() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("noor@example.com", "Secret123")
        JobRun.request("POST", "orders/ae01/en/returns/createrma?app_id=Android", """
            {"orderCode": "ORD-3001", "code": "ORD-3001-1", "returnMethod": "PICKUP", "refundPaymentType": "WALLET",
             "returnItems": [{"productCode": "100003", "returnQty": 1, "actualReturnQty": 1.0, "returnReason": "EXPIRED"}]}""")
        val app = AppSession.getInstance().appComponent
        // The repository is built from the app component's own preferences and Retrofit, so its
        // requests go to the same backend and session as the screens'.
        val returns = ReturnOrderRepositoryImpl(app.provideBaseSharedPreferences(), app.provideRetrofit().create(ReturnOrderService::class.java))
        // Paging needs a fresh paging source for each load, so a factory lambda is passed rather
        // than one instance; a refresh invalidates the old source and calls the factory again.
        val repository = ReturnOrdersRepository({ ReturnOrderPagingSource(returns) }, returns)
        // Rows count as the same item when their returnID matches; the update callback below
        // ignores every change, since only itemCount and the snapshot are read.
        val differ = AsyncPagingDataDiffer(object : DiffUtil.ItemCallback<DataHolder<ReturnOrder>>() {
            override fun areItemsTheSame(old: DataHolder<ReturnOrder>, new: DataHolder<ReturnOrder>) = old.data.returnID == new.data.returnID
            override fun areContentsTheSame(old: DataHolder<ReturnOrder>, new: DataHolder<ReturnOrder>) = old == new
        }, object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {}
            override fun onRemoved(position: Int, count: Int) {}
            override fun onMoved(fromPosition: Int, toPosition: Int) {}
            override fun onChanged(position: Int, count: Int, payload: Any?) {}
        }, Dispatchers.Main, Dispatchers.Main)
        var failure: Throwable? = null
        // A failure in the collecting coroutine is stored, so the polling below stops early and
        // assertNull reports it instead of the test waiting out its timeout.
        val job = CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, e -> failure = e }).launch {
            repository.getReturnOrders().collectLatest { differ.submitData(it) }
        }
        // The number of list loads the backend has seen so far.
        fun finds() = backend.requests().count { it == "GET orders/ae01/en/returns/find" }
        fun runUntil(ready: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 30_000
            // Polls until ready, a stored failure, or 30 seconds pass, running pending work every
            // 20 ms; a timeout does not fail here, only the asserts below do.
            while (System.currentTimeMillis() < deadline && failure == null && !ready()) { StartRun.idle(); Thread.sleep(20) }
        }
        runUntil { differ.itemCount > 0 }
        val loaded = finds()
        differ.refresh()
        // If the first load made one find request, this waits for a second one and for items to be
        // back in the differ.
        runUntil { finds() > loaded && differ.itemCount > 0 }
        // The collecting job is cancelled before the asserts so it does not outlive the test.
        job.cancel()
        assertNull(failure)
        assertTrue(finds() > loaded)
        assertTrue(differ.snapshot().items.any { it.data.orderCode == "ORD-3001" })
    }
}
