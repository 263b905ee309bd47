/*
 * Signs in with a one-time code sent to the e-mail. A code altered in every digit is refused
 * first, then the code read from the stub backend is accepted. Each UI action goes through step,
 * which requires the action to report success and then lets the screen run briefly.
 */
package identity

import android.app.Activity
import app.common.image.IntentRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.AppSession
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Sign-in with a one-time code: after the e-mail, the code tab asks the backend to send a code to the e-mail; a
 * wrong code shows the code's error and keeps no session, the code the backend sent signs the customer in.
 */
@RunWith(RobolectricTestRunner::class)
class OtpSignInTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theCodeTheBackendSentSignsIn() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        IntentRouter.launchScreen(12, RuntimeEnvironment.getApplication())
        val screen = JobRun.openStarted()
        step(screen) { ComposeInput.type(screen, "sara@example.com") }
        step(screen) { ComposeInput.tap(screen, "Continue") }
        JobRun.runUntil(screen) { JobRun.texts(it).contains("One-time code") }
        step(screen) { ComposeInput.tap(screen, "One-time code") }
        // The backend keys the sent code by the e-mail address itself, not by a phone number.
        JobRun.runUntil(screen) { backend.otpCodes().containsKey("sara@example.com") }
        val code = backend.otpCodes().getValue("sara@example.com")
        assertEquals(6, code.length)

        // Each digit d becomes (d + 1) % 10, so "123459" turns into "234560". This way every
        // position differs from the real code.
        val wrong = code.map { '0' + (it - '0' + 1) % 10 }.joinToString("")
        step(screen) { ComposeInput.type(screen, wrong) }
        step(screen) { ComposeInput.tap(screen, "Verify") }
        JobRun.runUntil(screen) { JobRun.texts(it).contains("The code you entered is incorrect") }
        assertTrue(JobRun.texts(screen).contains("The code you entered is incorrect"))
        assertFalse(AppSession.getInstance().baseSharedPreferences.isLoggedIn)

        step(screen) { ComposeInput.type(screen, code) }
        step(screen) { ComposeInput.tap(screen, "Verify") }
        // A successful sign-in finishes the screen rather than opening another one.
        JobRun.runUntil(screen) { it.isFinishing }
        assertTrue(screen.isFinishing)
        val prefs = AppSession.getInstance().baseSharedPreferences
        assertTrue(prefs.isLoggedIn)
        // The token's text after its first space is looked up among the tokens the backend issued.
        // For example, "X abc" gives "abc".
        assertEquals("user:sara@example.com", backend.tokens()[prefs.accessToken.substringAfter(' ')])
    }

    /**
     * Fails at once if the action reports false. The 300 ms run lets the screen handle the input
     * before the next action.
     */
    private fun step(screen: Activity, action: () -> Boolean) {
        assertTrue(action())
        JobRun.runUntil(screen, 300) { false }
    }
}
