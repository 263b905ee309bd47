/*
 * Drives Food-To-Go from a signed-in start to its landing and checks More there. JobRun.prepare
 * starts each run, and tearDown's JobRun.finish ends it. The test loads the toggles, picks the
 * country, signs in, then launches the screen and passes its intro before tapping More.
 */
package instore

import app.common.image.IntentRouter
import com.jalladex.carrefouruae.zalnetix.feature.discover.MftgDiscoverFragment
import instore.ScanAndGoEntryTest.Companion.shown
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Food-To-Go's More: the landing's More lists the dashboard options of the remote config
 * (mftg.dashboard_options.config) but its last entry, which the landing shows as its own option; a tap
 * on an option opens its screen (discover).
 */
@RunWith(RobolectricTestRunner::class)
class FtgMoreTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun moreListsTheConfiguredOptionsAndOpensOne() {
        JobRun.prepare()
        testsupport.Toggles.load()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        IntentRouter.launchScreen(26, RuntimeEnvironment.getApplication())
        var screen = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains("Next") }
        // Each Next is followed by a wait whose condition never holds, so the run goes on for the
        // whole 3_000 limit; two such taps reach Start.
        repeat(2) { ComposeInput.tap(screen, "Next"); screen = JobRun.runUntil(screen, 3_000) { false } }
        ComposeInput.tap(screen, "Start")
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("Get started") }
        // The landing lists Order history before More is opened, so the check at 239 shows that
        // More leaves it out.
        assertTrue(JobRun.texts(screen).contains("Order history"))
        assertTrue(ComposeInput.tap(screen, "More"))
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("Discover") }

        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).contains("Discover"))
        assertFalse(JobRun.texts(screen).contains("Order history"))
        assertTrue(ComposeInput.tap(screen, "Discover"))
        // Tapping Discover counts only once the shown fragment is the discover screen.
        screen = JobRun.runUntil(screen) { shown(it) is MftgDiscoverFragment }
        assertTrue(shown(screen).toString(), shown(screen) is MftgDiscoverFragment)
    }
}
