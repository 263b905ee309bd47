/*
 * Three Robolectric tests drive the customer's session against the fake backend that
 * JobRun.prepare returns: each signs a customer in, then expires tokens at the backend or taps the
 * More menu's sign-out. Each then checks the backend's request log and token map, and the app's
 * stored preferences. The stored access token is compared by its part after the first space, which
 * is the key the backend's token map uses.
 */
package identity

import android.app.Instrumentation
import android.content.Intent
import androidx.test.platform.app.InstrumentationRegistry
import androidx.recyclerview.widget.RecyclerView
import app.common.image.IntentRouter
import app.navigation.LoginNavigator
import app.network5.TokenAuthenticator
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.more.profile.view.activity.MyProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.AppSession
import start.StartRun
import testsupport.JobRun

/** The customer's session: an expired access token is renewed on the way; the More menu's sign-out ends it. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun anExpiredTokenIsRefreshedAndTheRequestGoesThrough() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        val prefs = AppSession.getInstance().baseSharedPreferences
        // Only the part after the first space is kept, because the backend's expire and tokens()
        // work with that bare value.
        val expired = prefs.accessToken.substringAfter(' ')
        backend.expire(expired)
        // Counting first lets the later drop(before) look only at requests made by the profile
        // screen, not at the sign-in's own requests.
        val before = backend.requests().size
        val intent = Intent(RuntimeEnvironment.getApplication(), MyProfileActivity::class.java)
        // The profile shows the name only once a request succeeds after the expired token has been
        // renewed.
        val screen = JobRun.runUntil(JobRun.launch(intent)) { JobRun.texts(it).contains("Sara") }
        assertTrue(JobRun.texts(screen).containsAll(listOf("Sara", "Ali", "sara@example.com")))
        assertTrue(backend.requests().drop(before).contains("POST oauth/token"))
        val renewed = prefs.accessToken.substringAfter(' ')
        // The renewed token must be new, yet the backend must still map it to the same customer.
        assertNotEquals(expired, renewed)
        assertEquals("user:sara@example.com", backend.tokens()[renewed])
        assertTrue(prefs.isLoggedIn)
    }

    @Test
    fun signingOutFromTheMoreMenuEndsTheSessionAtTheBackend() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        val prefs = AppSession.getInstance().baseSharedPreferences
        // Both tokens are captured before signing out, because the preferences lose them
        // afterwards, as the checks after the sign-out show.
        val access = prefs.accessToken.substringAfter(' ')
        val refresh = prefs.refreshToken
        IntentRouter.launchScreen(4, RuntimeEnvironment.getApplication())
        val screen = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains("My profile") }
        // the user scrolls to the menu's last section, the sign-out
        val menu = screen.findViewById<RecyclerView>(R.id.more_menu_list)
        // The last adapter position is the sign-out row; scrolling there lets the row be laid out
        // so its text can be found.
        menu.scrollToPosition(menu.adapter!!.itemCount - 1)
        JobRun.runUntil(screen) { JobRun.texts(it).contains("Sign out") }
        assertTrue(StartRun.tapText(screen.window.decorView, "Sign out"))
        // The wait covers the token's removal as well as the revoke request, so the asserts below
        // run only after the backend has dropped it.
        JobRun.runUntil(screen) { backend.requests().contains("POST oauth/revoke") && !backend.tokens().containsKey(access) }
        assertFalse(backend.tokens().containsKey(access))
        assertFalse(backend.tokens().containsKey(refresh))
        assertFalse(prefs.isLoggedIn)
        assertTrue(prefs.accessToken.isNullOrEmpty())
        // the menu is the guest's again: no account section, no sign-out
        JobRun.runUntil(screen) { JobRun.texts(it).contains("Buy again") }
        assertFalse(JobRun.texts(screen).contains("Sign out"))
    }

    /**
     * Both tokens expired: the backend refuses the refresh too; the refused refresh reaches the
     * authenticator's failure path, which ends the session and opens the sign-in as expired.
     */
    @Test
    fun aRefusedRefreshEndsTheSession() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("omar@example.com", "Secret123")
        val prefs = AppSession.getInstance().baseSharedPreferences
        backend.expire(prefs.accessToken.substringAfter(' '))
        backend.expire(prefs.refreshToken)
        val signIn = ArrayList<Intent>()
        // The monitor returns null, so it only records each sign-in intent and lets the activity
        // start go ahead.
        InstrumentationRegistry.getInstrumentation().addMonitor(object : Instrumentation.ActivityMonitor() {
            override fun onStartActivity(intent: Intent): Instrumentation.ActivityResult? {
                if (intent.action == LoginNavigator.loginAction) signIn.add(intent)
                return null
            }
        })
        val intent = Intent(RuntimeEnvironment.getApplication(), MyProfileActivity::class.java)
        JobRun.runUntil(JobRun.launch(intent)) { signIn.isNotEmpty() }
        assertTrue(backend.requests().toString(), backend.requests().contains("POST oauth/token"))
        // Exactly one sign-in launch is expected from the single refused refresh.
        assertEquals(1, signIn.size)
        // The sign-in intent must carry the authenticator's expired flag, which defaults to false
        // when absent.
        assertTrue(signIn[0].getBooleanExtra(TokenAuthenticator.TOKEN_EXPIRED, false))
        assertFalse(prefs.isLoggedIn)
        assertTrue(prefs.accessToken.isNullOrEmpty() && prefs.refreshToken.isNullOrEmpty())
        // The backend stores its token values as "user:" plus the e-mail, so this check finds any
        // token still held for the customer.
        assertFalse(backend.tokens().values.any { it.endsWith("omar@example.com") })
    }
}
