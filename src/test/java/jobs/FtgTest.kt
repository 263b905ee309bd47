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

/**
 * Mobile Food-To-Go (IntentRouter's screen 26): a signed-in customer's first visit goes through the
 * three onboarding pages; their start button leads to the FTG landing page, which asks the backend
 * for the customer's active orders.
 */
@RunWith(RobolectricTestRunner::class)
class FtgTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun onboardingLeadsToTheLandingPage() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        IntentRouter.launchScreen(26, RuntimeEnvironment.getApplication())
        var screen = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains("Next") }
        assertTrue(JobRun.texts(screen).contains("Order from your phone"))
        repeat(2) {
            assertTrue(ComposeInput.tap(screen, "Next"))
            screen = JobRun.runUntil(screen, 3_000) { false }
        }
        assertTrue(JobRun.texts(screen).contains("Collect when it's ready"))
        val requests = backend.requests().size
        assertTrue(ComposeInput.tap(screen, "Start"))
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("Get started") }
        assertTrue(JobRun.texts(screen).containsAll(listOf("How it works", "More", "Get started")))
        assertTrue(backend.requests().drop(requests).any { it.startsWith("GET mftg/getactiveorder") })
    }
}
