package jobs

import app.common.image.IntentRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ComposeInput
import testsupport.JobRun
import testsupport.Toggles

/**
 * Scan & Go from the in-store hub (IntentRouter's screen 32): a MyClub member (the sign-in keeps the
 * member's card) taps Scan & Go and the Scan & Go screen opens, asking for a store first (none has been
 * chosen yet).
 */
@RunWith(RobolectricTestRunner::class)
class ScanAndGoTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun memberOpensScanAndGoFromTheHub() {
        JobRun.prepare()
        Toggles.load()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        IntentRouter.launchScreen(32, RuntimeEnvironment.getApplication())
        val hub = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains("SCAN AND GO") }
        assertTrue(ComposeInput.tap(hub, "SCAN AND GO"))
        val scan = JobRun.runUntil(hub) { it !== hub && JobRun.texts(it).isNotEmpty() }
        assertEquals("FendeMexActivity", scan.javaClass.simpleName)
        assertTrue(JobRun.texts(scan).containsAll(listOf("Select store", "Start scanning")))
    }
}
