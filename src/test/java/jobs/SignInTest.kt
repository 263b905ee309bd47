package jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.AppSession
import testsupport.JobRun

/**
 * Sign-in with e-mail and password: the program's sign-in screen looks the customer up, takes the
 * password, and on the backend's answer keeps the session (the token the backend handed out) and
 * closes.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun signInWithEmailAndPasswordKeepsTheBackendsSession() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val before = backend.requests().size
        val screen = JobRun.signIn("sara@example.com", "Secret123")
        assertTrue(screen.isFinishing)
        assertTrue(backend.requests().drop(before).containsAll(listOf("GET customers/channel/search", "POST customers/login")))
        val prefs = AppSession.getInstance().baseSharedPreferences
        assertTrue(prefs.isLoggedIn)
        val token = prefs.accessToken.substringAfter(' ')
        assertEquals("user:sara@example.com", backend.tokens()[token])
    }
}
