package orders

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.JobRun

/**
 * The More menu's Buy again row: the signed-in customer's buy-again listing opens
 * (CategoryProductListingActivity in its buy-again mode, as the row starts it), titled Buy again.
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
        JobRun.signIn("sara@example.com", "Secret123")
        val listing = JobRun.runUntil(JobRun.openMoreRow("Buy again")) { JobRun.texts(it).contains("Buy again") }
        assertEquals("CategoryProductListingActivity", listing.javaClass.simpleName)
        assertTrue(JobRun.texts(listing).toString(), JobRun.texts(listing).contains("Buy again"))
    }
}
