package orders

import cart.AddToCartTrackingTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.JobRun

/**
 * The More menu's Buy again row: the signed-in customer's buy-again listing opens
 * (CategoryProductListingActivity in its buy-again mode, as the row starts it), titled Buy again,
 * with the products of the customer's orders (Noor's one order: Greek Yoghurt 500g, Cheddar Cheese
 * 200g, Fresh Milk Full Fat 1L), no other; the first of them added from the listing is in the customer's cart.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class BuyAgainRowTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theBuyAgainRowOpensTheBuyAgainListing() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("noor@example.com", "Secret123")
        val listing = JobRun.runUntil(JobRun.openMoreRow("Buy again")) { JobRun.texts(it).contains("Greek Yoghurt 500g") }
        assertEquals("CategoryProductListingActivity", listing.javaClass.simpleName)
        val texts = JobRun.texts(listing)
        assertTrue(texts.toString(), texts.containsAll(listOf("Buy again", "Greek Yoghurt 500g", "Cheddar Cheese 200g", "Fresh Milk Full Fat 1L")))
        // others' ordered products (Sara's and Omar's Wireless Headphones) and the store's other products aren't listed
        assertFalse(texts.toString(), texts.contains("Wireless Headphones") || texts.contains("Green Meadow Greek Yoghurt 500g") || texts.contains("Unable to proceed"))

        AddToCartTrackingTest.tapAdd(listing)
        JobRun.runUntil(listing) { JobRun.get("carts/ae01/en").contains("\"100003\"") }
        assertTrue(JobRun.get("carts/ae01/en").contains("\"100003\""))
    }
}
