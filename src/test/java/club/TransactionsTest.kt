package club

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * The card's transactions (the loyalty card's "Total transactions"): the backend's transactions, each with
 * its points; one transaction's details (its store, number, date and the currency of its amounts).
 */
@RunWith(RobolectricTestRunner::class)
class TransactionsTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun listsTheTransactionsAndShowsOne() {
        var screen = ClubRun.open("sara@example.com") { it.contains("Total transactions") }
        assertTrue(ComposeInput.tap(screen, "Total transactions"))
        val earned = "+240 points"
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains(earned) }
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).containsAll(listOf(earned, "-415 points")))
        assertTrue(JobRun.backend.requests().contains("GET customers/loyalty-transactions"))
        assertTrue(ComposeInput.tap(screen, earned))
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("T-3002") }
        val texts = JobRun.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("T-3002", "Mall Hypermarket")))
        // the date and the time in one text, as the detail's formatter has them
        assertTrue(texts.toString(), texts.any { Regex("\\d{2} \\w{3} 2025 \\d{2}:\\d{2} [AP]M").matches(it) })
        // the amount's and the points' titles name the country's currency
        assertTrue(texts.toString(), texts.containsAll(listOf("Amount spent (AED)", "Points value (AED)")))
    }
}
