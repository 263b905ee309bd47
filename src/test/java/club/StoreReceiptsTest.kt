/*
 * Runs the in-store receipts flow, doing ClubRun.open's steps by hand: prepare, choose the
 * country, sign in, load the toggles, then launch screen 4. It taps the receipts row, then one
 * receipt, and checks the detail texts. The test runs on a 411dp by 2000dp screen.
 */
package club

import app.common.image.IntentRouter
import testsupport.Toggles
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.StartRun
import testsupport.JobRun

/**
 * In-store receipts (the signed-in account menu's "store receipts" row, IntentRouter's screen 4): the
 * receipts the backend holds for the member's card, and one receipt's details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class StoreReceiptsTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun listsTheReceiptsAndShowsOne() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        // The toggles are loaded after sign-in, in the same order as in ClubRun.open.
        Toggles.load()
        IntentRouter.launchScreen(4, RuntimeEnvironment.getApplication())
        // openStarted gives the activity the launch began, and the wait ends when its "Store
        // receipts" row shows.
        val more = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains("Store receipts") }
        assertTrue(StartRun.tapText(more.window.decorView, "Store receipts"))
        // A row reads: store, date and time, then the amount followed by its currency.
        val row = "Mall Hypermarket, 2025-11-21 08:00: 240.00 AED"
        val receipts = JobRun.runUntil(more) { JobRun.texts(it).contains(row) }
        assertEquals("StoreReceiptsActivity", receipts.javaClass.simpleName)
        assertTrue(JobRun.texts(receipts).contains("City Market, 2025-10-09 18:53: 85.50 AED"))
        assertTrue(StartRun.tapText(receipts.window.decorView, row))
        // This is an identity check: any activity other than the list is the opened receipt.
        val receipt = JobRun.runUntil(receipts) { it !== receipts }
        assertEquals("StoreReceiptsDetailActivity", receipt.javaClass.simpleName)
        // The detail shows the item count, the total, the points earned and the receipt number,
        // each as its own text.
        assertTrue(JobRun.texts(receipt).toString(), JobRun.texts(receipt).containsAll(listOf("Items: 12", "Total: 240.00 AED", "Club points earned: 240", "Receipt R-88021")))
    }
}
