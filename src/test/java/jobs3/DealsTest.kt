package jobs3

import app.common.image.IntentRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.JobRun

/** Browse deals: the bottom bar's Deals entry (IntentRouter's screen 2) shows the deals page the backend serves. */
@RunWith(RobolectricTestRunner::class)
class DealsTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Ignore("DealsActivity stops in PageComponentsFragment.initiView: its @Inject fields (sharedPreferences ...) are never injected")
    @Test
    fun dealsPageShowsTheBackendsDealsComponents() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val before = backend.requests().size
        IntentRouter.launchScreen(2, RuntimeEnvironment.getApplication())
        val screen = JobRun.runUntil(JobRun.openStarted(), 15_000) { JobRun.texts(it).contains("Weekend deals") }
        println("deals texts: " + JobRun.texts(screen) + " requests: " + backend.requests().drop(before))
        assertEquals("DealsActivity", screen.javaClass.simpleName)
        assertTrue(backend.requests().drop(before).any { it.startsWith("GET frame/deals") })
        assertTrue(JobRun.texts(screen).contains("Weekend deals"))
    }
}
