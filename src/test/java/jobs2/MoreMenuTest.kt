package jobs2

import app.common.image.IntentRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.JobRun

/** The More menu (IntentRouter's screen 4) of a signed-in customer, with the start's feature toggles: its settings, orders and help entries. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class MoreMenuTest {

    @Test
    fun moreMenuOfASignedInCustomer() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        Toggles.load()
        IntentRouter.launchScreen(4, RuntimeEnvironment.getApplication())
        val screen = JobRun.runUntil(JobRun.openStarted(), 15_000) { JobRun.texts(it).contains("Contact us title") }
        assertEquals("MoreActivity", screen.javaClass.simpleName)
        // the account section's profile entry; the settings section shows the country and language chosen at the start; the help entries follow
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).containsAll(listOf("More my profile label", "United Arab Emirates (English)", "Contact us title")))
    }
}
