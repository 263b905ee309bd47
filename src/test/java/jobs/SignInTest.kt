package jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.teldatec.identity.R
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

    /** A wrong password: the backend answers 401; the password step shows the app's error text and no session is kept. */
    @Test
    fun aWrongPasswordShowsTheErrorOnThePasswordStepAndKeepsNoSession() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val error = RuntimeEnvironment.getApplication().getString(R.string.password_incorrect)
        val screen = JobRun.signIn("sara@example.com", "Wrong123") { JobRun.texts(it).contains(error) }
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).contains(error))
        assertFalse(screen.isFinishing)
        // the step names the e-mail with its change action in brackets
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).contains("sara@example.com (Change)"))
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).containsAll(listOf("Trouble signing in?", "Sign in with a one-time code")))
        assertTrue(backend.requests().contains("POST customers/login"))
        assertFalse(AppSession.getInstance().baseSharedPreferences.isLoggedIn)
    }
}
