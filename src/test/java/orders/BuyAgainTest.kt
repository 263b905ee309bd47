package orders

import android.os.Parcel
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.buyagain.MainOffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.JobRun
import testsupport.JobRun.allTexts

/**
 * Buying an order again: in "My orders" the customer taps buy again on a delivered order's shipment,
 * the buy-again page previews its products as sold now, the customer selects them all and adds them;
 * the cart opens and the backend's cart holds them in the ordered quantity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class BuyAgainTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aDeliveredOrdersProductsGoBackIntoTheCart() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        // an activity started by an action that no activity declares fails, as on a phone
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val delivered = "ORD-1001"
        // the oldest order is the list's last row: the customer scrolls down to it
        val screen = JobRun.runUntil(JobRun.openMoreRow("My orders")) {
            val rows = it.findViewById<RecyclerView>(R.id.rv_my_orders)
            rows?.adapter?.let { adapter -> if (adapter.itemCount > 0) rows.scrollToPosition(adapter.itemCount - 1) }
            JobRun.texts(it).contains(delivered)
        }
        val list = screen.findViewById<RecyclerView>(R.id.rv_my_orders)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { allTexts(it).contains(delivered) }
        row.findViewById<View>(R.id.cl_postorder_container).performClick()

        JobRun.runUntil(screen) { JobRun.texts(it).contains("Fresh Milk Full Fat 1L") && it.findViewById<View>(R.id.add_button) != null }
        assertTrue(backend.requests().any { it == "POST orders/ae01/en/buyagain/preview" })
        // each item's quantity with its unit, and the select-all box
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).containsAll(listOf("2 pieces", "All")))
        assertTrue(screen.findViewById<View>(R.id.error_layout)?.isShown != true)
        screen.findViewById<CheckBox>(R.id.select_all_checkbox).isChecked = true
        JobRun.runUntil(screen, 500) { false }
        screen.findViewById<View>(R.id.add_button).performClick()
        JobRun.runUntil(screen) { backend.requests().any { r -> r.startsWith("POST carts/ae01/en/STANDARD/addItems") } }
        JobRun.runUntil(screen, 1_000) { false }

        val cart = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject
        println("cart after buy again: $cart")
        val entry = cart.getAsJsonArray("entries").map { it.asJsonObject }
            .first { it.toString().contains("100001") }
        assertEquals(2, entry.get("quantity").asInt)
    }

    /** A buy-again offer handed to another screen in a bundle keeps what it was parsed with. */
    @Test
    fun aBuyAgainOfferKeepsItsDataThroughAParcel() {
        val offer = Gson().fromJson("""{"offerId":"O-1","productId":"100001","isFbc":true,"quantity":3,
            "price":{"price":6.5,"discount":{"price":6.5,"value":1.0}},"amendableOrders":[{"orderId":"ORD-1002"}]}""", MainOffer::class.java)
        val parcel = Parcel.obtain()
        parcel.writeParcelable(offer, 0)
        parcel.setDataPosition(0)
        val back = parcel.readParcelable<MainOffer>(MainOffer::class.java.classLoader)!!
        parcel.recycle()
        assertEquals(listOf("O-1", "100001", true, 3, 6.5, 7.5, "ORD-1002"), listOf(back.getOfferId(), back.getProductCode(), back.isFbc(),
            back.getQuantity(), back.getPrice()?.getValue(), back.getPrice()?.getOldValue(), back.getAmendableOrders()?.single()?.orderID))
    }
}
