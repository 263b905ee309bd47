package identity

import android.content.Intent
import android.view.View
import app.common.image.IntentRouter
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.login.view.LoginActivity
import com.jalladex.carrefouruae.landeria.edittext.EdittextValidation
import com.jalladex.carrefouruae.landeria.edittext.PasswordEdittext
import com.teldatec.features.postorder.myorders.MyOrdersActivityV3
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.AppSession
import testsupport.JobRun

/**
 * The classic sign-in (LoginActivity: e-mail or phone, then the password), where a guest's My orders opens it
 * (LoginNavigator, the login revamp off for this device): a number no customer has is named not registered; the
 * customer's session is kept, the profile read, and home opens.
 */
@RunWith(RobolectricTestRunner::class)
class ClassicSignInTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aGuestsMyOrdersSignsInWithEmailAndPassword() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        // the device id that the seed's rule turns the login revamp off for
        AppSession.getInstance().baseSharedPreferences.setUniqueIdForFeatureToggle("classic-login-preview-device")
        testsupport.Toggles.load()
        val app = RuntimeEnvironment.getApplication()
        JobRun.launch(Intent(app, MyOrdersActivityV3::class.java))
        val asked = shadowOf(app).nextStartedActivity
        asked.component = asked.resolveActivity(app.packageManager)
        val screen = JobRun.launch(asked)
        assertTrue(screen is LoginActivity)

        // a number no customer has first: the step says it is not registered (phone sign-in off: read as an e-mail)
        val notRegistered = screen.getString(R.string.login_not_registered_email)
        screen.findViewById<EdittextValidation>(R.id.login_edit_text).editText.setText("0507770001")
        JobRun.runUntil(screen, 1_000) { false }
        screen.findViewById<View>(R.id.login_button).performClick()
        JobRun.runUntil(screen) { JobRun.texts(it).contains(notRegistered) }
        assertTrue(notRegistered.isNotBlank())
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).contains(notRegistered))
        assertTrue(backend.requestsWithQuery().any { it.startsWith("GET customers/channel/search?") && it.contains("=0507770001") })
        screen.findViewById<EdittextValidation>(R.id.login_edit_text).editText.setText("sara@example.com")
        JobRun.runUntil(screen, 1_000) { false }
        screen.findViewById<View>(R.id.login_button).performClick()
        JobRun.runUntil(screen) { it.findViewById<View>(R.id.password_edit_text)?.isShown == true }
        assertTrue(backend.requests().any { it.startsWith("GET customers/channel/search") })
        // a wrong password first: the step says so
        screen.findViewById<PasswordEdittext>(R.id.password_edit_text).editText.setText("Wrong123")
        JobRun.runUntil(screen, 1_000) { false }
        screen.findViewById<View>(R.id.login_continue_button).performClick()
        JobRun.runUntil(screen) { JobRun.texts(it).contains("The password you entered is incorrect") }
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).contains("The password you entered is incorrect"))
        screen.findViewById<PasswordEdittext>(R.id.password_edit_text).editText.setText("Secret123")
        JobRun.runUntil(screen, 1_000) { false }
        screen.findViewById<View>(R.id.login_continue_button).performClick()
        val home = JobRun.runUntil(screen) { it !== screen }

        val prefs = AppSession.getInstance().baseSharedPreferences
        assertTrue(backend.requests().contains("POST customers/login"))
        assertTrue(prefs.isLoggedIn)
        assertEquals("user:sara@example.com", backend.tokens()[prefs.accessToken.substringAfter(' ')])
        // the sign-in ends on the home screen, with the customer's profile read
        assertEquals(IntentRouter.getHomeIntent(app).component, home.componentName)
        assertTrue(backend.requests().dropWhile { it != "POST customers/login" }.any { it.startsWith("GET users/ae01/en") })
    }
}
