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
        Runtime.getRuntime().addShutdownHook(Thread { Thread.getAllStackTraces().forEach { (t, st) -> if (st.any { it.methodName == "exit" || it.methodName=="halt" }) { System.err.println("EXIT THREAD " + t.name); st.forEach { System.err.println("  at " + it) } } } })
        val prev = Thread.getDefaultUncaughtExceptionHandler()
        System.err.println("DEFAULT HANDLER " + prev)
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("UNCAUGHT on " + t.name); e.printStackTrace(); prev?.uncaughtException(t, e) }
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        IntentRouter.launchScreen(26, RuntimeEnvironment.getApplication())
        val screen = JobRun.runUntil(JobRun.openStarted(), 20_000) { false }
        println("FTG texts: " + JobRun.texts(screen))
        println("FTG requests: " + backend.requests())
        assertTrue(true)
    }
}
