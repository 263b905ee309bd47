package jobs

import app.common.image.IntentRouter
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ComposeInput
import testsupport.JobRun
import testsupport.Toggles

/**
 * Find a store on a map, from Scan & Go's store choice: the stores that the backend has around the
 * customer are listed under the map (the README's map stand-in), and a tapped store opens the map's
 * details, with the store's address and position.
 */
@RunWith(RobolectricTestRunner::class)
class StoreMapTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun storesNearTheCustomerAreListedAndATappedOneShowsItsDetails() {
        val backend = JobRun.prepare()
        Toggles.load()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        IntentRouter.launchScreen(32, RuntimeEnvironment.getApplication())
        val hub = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains("SCAN AND GO") }
        assertTrue(ComposeInput.tap(hub, "SCAN AND GO"))
        val scan = JobRun.runUntil(hub) { it !== hub && JobRun.texts(it).contains("Select store") }
        assertTrue(ComposeInput.tap(scan, "Select store"))
        JobRun.runUntil(scan) { JobRun.texts(it).contains("City Centre Hypermarket") }
        assertTrue(backend.requests().any { it.startsWith("GET fendemex/getstorekey") })
        assertTrue(ComposeInput.tap(scan, "City Centre Hypermarket"))
        JobRun.runUntil(scan) { JobRun.texts(it).contains("Store location") }
        assertTrue(JobRun.texts(scan).toString(), JobRun.texts(scan).containsAll(listOf("Store location", "City Centre Deira, Dubai", "25.2532, 55.3322")))
    }
}
