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
 * The in-store hub (IntentRouter's screen 32): it lists the in-store services that the feature
 * toggles' "instore.features_list.config" names and the app supports; tapping one opens its screen.
 */
@RunWith(RobolectricTestRunner::class)
class InStoreTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun hubListsTheServicesAndOpensOne() {
        JobRun.prepare()
        Toggles.load()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        IntentRouter.launchScreen(32, RuntimeEnvironment.getApplication())
        val hub = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains("MFTG") }
        assertTrue(JobRun.texts(hub).containsAll(listOf("SCAN AND GO", "MFTG", "WAYFINDER")))
        assertTrue(ComposeInput.tap(hub, "MFTG"))
        val next = JobRun.runUntil(hub) { it !== hub }
        assertEquals("FtgMainActivity", next.javaClass.simpleName)
    }
}
