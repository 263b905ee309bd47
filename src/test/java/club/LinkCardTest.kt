package club

import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.AppSession
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Linking a club card (IntentRouter's screen 7, the card screen of a signed-in member without one): the
 * card lookup finds none, so the link-card screen shows; a refused link shows the screen's error, a second
 * try links the card at the backend, and the dashboard then shows it.
 */
@RunWith(RobolectricTestRunner::class)
class LinkCardTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun linksACardAndShowsItsDashboard() {
        val join = "Join MyClub card"
        var screen = ClubRun.open("omar@example.com", 7) { it.contains(join) }
        assertEquals("LoyaltyCardActivity", screen.javaClass.simpleName)
        val backend = JobRun.backend
        backend.failWith(503)
        assertTrue(ComposeInput.tap(screen, join))
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("Something went wrong. Please try again.") }
        assertTrue(JobRun.texts(screen).contains("Something went wrong. Please try again."))
        backend.failWith(0)
        assertTrue(ComposeInput.tap(screen, join))
        val card = "9710509876543"
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains(card) }
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).contains(card))
        assertEquals(card, AppSession.getInstance().baseSharedPreferences.cardNumber)
        val held = JsonParser.parseString(JobRun.get("loyalty/ae01/en/cards")).asJsonObject.getAsJsonObject("data")
        assertEquals(card, held.get("cardNumber").asString)
    }
}
