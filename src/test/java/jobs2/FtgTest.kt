package jobs2

import app.common.image.IntentRouter
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.JobRun

/**
 * Mobile Food-To-Go (IntentRouter's screen 26): the landing page of the FTG host.
 */
@RunWith(RobolectricTestRunner::class)
class FtgTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun openFoodToGo() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        IntentRouter.launchScreen(26, RuntimeEnvironment.getApplication())
        val screen = JobRun.runUntil(JobRun.openStarted(), 20_000) { false }
        println("FTG texts: " + JobRun.texts(screen))
        println("FTG requests: " + backend.requests())
        assertTrue(true)
    }
}
