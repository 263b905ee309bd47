package instore

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Food-To-Go's live order tracking: with an order placed (as FtgPayTest places it), the landing connects the order
 * socket (its server: the backend, as the remote setting names it); the order's details are open when the kitchen
 * moves the order on at the backend, which pushes the new status on the socket to the order's customer, and the
 * details show it.
 */
@RunWith(RobolectricTestRunner::class)
class FtgLiveOrderTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun aStatusPushedByTheBackendShowsOnTheOrdersDetails() {
        JobRun.prepare()
        var (screen, basketId) = FtgPayTest().payForADish()
        assertTrue(ComposeInput.tap(screen, "Place another order"))
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("Order history") }
        assertTrue(ComposeInput.tap(screen, "Order history"))
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("Mall Hypermarket") }
        assertTrue(ComposeInput.tap(screen, "Mall Hypermarket"))
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("Order details") }
        assertFalse(details(screen).contains("CookingStarted"))

        // the kitchen starts cooking: pushed to the customer's socket once the landing has connected it
        screen = JobRun.runUntil(screen) {
            JobRun.request("POST", "mftg/orderstatus", "{\"basketId\": \"$basketId\", \"orderStatus\": \"CookingStarted\"}").contains("\"pushed\":0").not()
        }
        screen = JobRun.runUntil(screen) { details(it).contains("CookingStarted") }
        assertTrue(details(screen).toString(), details(screen).contains("CookingStarted"))
        assertTrue(JobRun.get("mftg/orderdetails?basketId=$basketId").contains("\"iikoOrderStatus\":\"CookingStarted\""))
    }

    /** The details' texts below their header: the list scrolled to its order part, as a user scrolls. */
    private fun details(screen: Activity): List<String> {
        ComposeInput.nodes(screen).firstOrNull { it.config.contains(SemanticsActions.ScrollToIndex) }
            ?.let { it.config[SemanticsActions.ScrollToIndex].action?.invoke(1) }
        JobRun.runUntil(screen, 300) { false }
        return JobRun.texts(screen)
    }
}
