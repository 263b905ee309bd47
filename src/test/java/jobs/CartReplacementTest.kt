package jobs

import app.common.image.IntentRouter
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * An out-of-stock item of the cart (more units than the store holds): the cart offers its replacements
 * (Replace), the replacement sheet lists them, and the one chosen takes the item's place in the backend's cart.
 */
@RunWith(RobolectricTestRunner::class)
class CartReplacementTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theChosenReplacementTakesTheOutOfStockItemsPlace() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.request("POST", "carts/ae01/en/products?productCode=100001&quantity=1", null)
        JobRun.request("POST", "carts/ae01/en/products?productCode=100117&quantity=3", null)

        IntentRouter.launchScreen(3, RuntimeEnvironment.getApplication())
        val cart = JobRun.runUntil(JobRun.openStarted()) { ComposeInput.texts(it).contains("Replace") }
        assertTrue(ComposeInput.texts(cart).toString(), ComposeInput.tap(cart, "Replace"))
        JobRun.runUntil(cart) { ComposeInput.texts(it).contains("Choose replacements") }
        assertTrue(ComposeInput.texts(cart).toString(), ComposeInput.tap(cart, "Green Meadow Feta Cheese 500g"))
        JobRun.runUntil(cart, 200) { false }
        assertTrue(ComposeInput.tap(cart, "Add to cart and continue"))
        JobRun.runUntil(cart) { !ComposeInput.texts(it).contains("Choose replacements") && !ComposeInput.texts(it).contains("Replace") }

        val entries = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject.getAsJsonArray("entries")
        assertEquals(entries.toString(), 2, entries.size())
        val entry = entries[1].asJsonObject
        assertEquals("100110", entry.getAsJsonObject("product").get("code").asString)
        assertEquals(false, entry.get("outOfStock").asBoolean)
        val shown = ComposeInput.texts(cart)
        assertTrue(shown.toString(), shown.contains("Green Meadow Feta Cheese 500g") && !shown.contains("Green Meadow Goat Cheese 150g"))
        // the backend stand-in lives on for the next test: the guest's cart is emptied
        JobRun.request("PUT", "carts/ae01/en/products/1?quantity=0", null)
        JobRun.request("PUT", "carts/ae01/en/products/0?quantity=0", null)
    }
}
