package identity

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import app.common.image.IntentRouter
import com.auth0.android.provider.RedirectActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.AppSession
import start.StartRun
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Google sign-in from the sign-in's first step (its Google button: GoogleLoginHelper's web login through the sign-in
 * tenant, stubs/auth0): the provider's page opens in the phone's browser; closed, the user stays a guest; signed in
 * there, the browser's redirect brings a code that the tenant exchanges for the customer's tokens, and the sign-in
 * ends with the customer's session.
 */
@RunWith(RobolectricTestRunner::class)
class SocialSignInTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun googleSignInEndsInTheCustomersSessionAndACancelLeavesAGuest() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        testsupport.Toggles.load()
        val app = RuntimeEnvironment.getApplication()
        // the phone's browser, where the provider's page opens
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
        })
        IntentRouter.launchScreen(12, app)
        val screen = JobRun.openStarted()
        val prefs = AppSession.getInstance().baseSharedPreferences

        // the user closes the provider's page: the browser comes back without an answer
        assertTrue(JobRun.texts(screen).toString(), ComposeInput.tapTag(screen, "googleLogin"))
        assertTrue(browserPage(screen).startsWith(backend.baseUrl() + "authorize?"))
        JobRun.launch(Intent(app, RedirectActivity::class.java))
        JobRun.runUntil(screen, 1_000) { false }
        assertFalse(screen.isFinishing)
        assertFalse(prefs.isLoggedIn)

        // the user signs in there with a Google account: the redirect carries the provider's code
        assertTrue(ComposeInput.tapTag(screen, "googleLogin"))
        val page = URL(browserPage(screen) + "&login_hint=hana@example.com").openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        val redirect = page.getHeaderField("Location")
        assertTrue(redirect, redirect.contains("code="))
        JobRun.launch(Intent(app, RedirectActivity::class.java).setData(Uri.parse(redirect)))
        JobRun.runUntil(screen) { it.isFinishing }

        assertTrue(screen.isFinishing)
        assertTrue(prefs.isLoggedIn)
        assertEquals("user:hana@example.com", backend.tokens()[prefs.accessToken.substringAfter(' ')])
    }

    /** The page that the sign-in opened in the browser (the tenant's web login). */
    private fun browserPage(screen: android.app.Activity): String {
        StartRun.idle()
        val opened = shadowOf(screen).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        return opened.dataString!!
    }
}
