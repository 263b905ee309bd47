package jobs

import app.common.image.IntentRouter
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * The cart (IntentRouter's screen 3): the items that the backend holds in the shopper's cart show with
 * their names, and the page's total is the backend's.
 */
@RunWith(RobolectricTestRunner::class)
class CartTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theCartShowsTheBackendsItemsAndTotal() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.request("POST", "carts/ae01/en/products?productCode=100001&quantity=2", null)
        val held = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject
        val total = held.getAsJsonObject("totalPrice").get("formattedValue").asString

        IntentRouter.launchScreen(3, RuntimeEnvironment.getApplication())
        val cart = JobRun.runUntil(JobRun.openStarted()) { ComposeInput.texts(it).contains("Fresh Milk Full Fat 1L") }
        assertTrue(backend.requests().count { it == "GET carts/ae01/en" } >= 2)
        val shown = ComposeInput.texts(cart)
        // a product sold by the piece shows its quantity as a whole number
        assertTrue(shown.toString(), shown.containsAll(listOf("Fresh Milk Full Fat 1L", total, "2")))
        assertTrue(total, total == "AED 13.00")
        // its shipment, all in stock, is headed by its delivery and carries its subtotal
        assertTrue(shown.toString(), !shown.contains("Items out of stock"))
        assertEquals(13.0, held.getAsJsonArray("shipments")[0].asJsonObject.getAsJsonObject("subTotal").get("value").asDouble, 0.001)
    }
}
