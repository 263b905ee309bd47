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
        val number = Regex("\"code\":\"(RMA-\\d+)\"").find(made)!!.groupValues[1]

        // the account menu's returns row (MoreMenuItem's, under identity.isNewReturnsSupported.enabled) opens the returns screen
        val returnsScreen = Intent(RuntimeEnvironment.getApplication(), ReturnOrderActivity::class.java)
        val returnNumber = "Return #$number"
        val screen = JobRun.runUntil(JobRun.launch(returnsScreen)) { JobRun.texts(it).contains(returnNumber) }
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).containsAll(listOf(returnNumber, "REQUESTED", "Fresh Milk Full Fat 1L")))
        val rows = screen.findViewById<RecyclerView>(R.id.returns_list)
        rows.getChildAt(0).findViewById<View>(R.id.more_details_button).performClick()

        JobRun.runUntil(screen) { it.findViewById<View>(R.id.content_frame)?.isShown == true }
        val details = JobRun.texts(screen)
        println("return details: $details")
        assertTrue(details.toString(), details.containsAll(listOf("Return requested", "Fresh Milk Full Fat 1L")))
        assertTrue(JobRun.get("orders/ae01/en/returns/return-details/$number").contains("\"refundPaymentType\":\"WALLET\""))
    }
}
