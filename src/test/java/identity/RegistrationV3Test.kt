package identity

import android.view.View
import app.common.image.IntentRouter
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.login.view.LoginActivity
import com.jalladex.carrefouruae.landeria.edittext.EdittextValidation
import com.jalladex.carrefouruae.landeria.edittext.PasswordEdittext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.AppSession
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Registration through the legacy V3 form, where the Compose sign-in's "sign up" opens it (the registration
 * revamp off for this device): the backend holds the new customer and the app is signed in as them.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationV3Test {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aNewCustomerRegistersThroughTheV3Form() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        // the device id that the seed's rule turns the registration revamp off for
        AppSession.getInstance().baseSharedPreferences.setUniqueIdForFeatureToggle("classic-registration-preview-device")
        testsupport.Toggles.load()
        IntentRouter.launchScreen(12, RuntimeEnvironment.getApplication())
        val signIn = JobRun.openStarted()
        assertTrue(ComposeInput.tap(signIn, "Sign up as a new customer"))
        val form = JobRun.runUntil(signIn) { it is LoginActivity && it.findViewById<View>(R.id.reg_register_button)?.isShown == true }
        form.findViewById<View>(R.id.reg_rb_ms).performClick()
        mapOf(R.id.reg_first_name_edit_text to "Yusuf", R.id.reg_last_name_edit_text to "Saleh",
            R.id.reg_email_edit_text to "yusuf@example.com", R.id.reg_mobile_edit_text to "501234999").forEach { (id, text) ->
            // a field hands its value to the form when the user moves on from it
            form.findViewById<EdittextValidation>(id).editText.apply { requestFocus(); setText(text) }
        }
        form.findViewById<PasswordEdittext>(R.id.reg_password_edit_text).editText.apply { requestFocus(); setText("Secret123") }
        form.findViewById<View>(R.id.reg_consent_terms_check_box).performClick()
        JobRun.runUntil(form, 1_000) { false }
        form.findViewById<View>(R.id.reg_register_button).performClick()
        val home = JobRun.runUntil(form) { it !== form }

        // the form registers the customer, then signs in with the new credentials and the home screen opens
        assertTrue(backend.requests().toString(), backend.requests().containsAll(listOf("POST customers", "POST customers/login")))
        assertEquals(IntentRouter.getHomeIntent(RuntimeEnvironment.getApplication()).component, home.componentName)
        val customer = JobRun.get("users/ae01/en")
        assertTrue(customer, customer.contains("\"firstName\":\"Yusuf\"") && customer.contains("+971501234999"))
        val prefs = AppSession.getInstance().baseSharedPreferences
        assertTrue(prefs.isLoggedIn)
        assertEquals("user:yusuf@example.com", backend.tokens()[prefs.accessToken.substringAfter(' ')])
    }

    @Test
    fun aTapWhileTheEmailIsStillBeingTypedRegistersOnlyOnceTheTermsAreAccepted() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        AppSession.getInstance().baseSharedPreferences.setUniqueIdForFeatureToggle("classic-registration-preview-device")
        testsupport.Toggles.load()
        IntentRouter.launchScreen(12, RuntimeEnvironment.getApplication())
        val signIn = JobRun.openStarted()
        assertTrue(ComposeInput.tap(signIn, "Sign up as a new customer"))
        val form = JobRun.runUntil(signIn) { it is LoginActivity && it.findViewById<View>(R.id.reg_register_button)?.isShown == true }
        form.findViewById<View>(R.id.reg_rb_ms).performClick()
        mapOf(R.id.reg_first_name_edit_text to "Mariam", R.id.reg_last_name_edit_text to "Haddad",
            R.id.reg_mobile_edit_text to "501234888").forEach { (id, text) ->
            form.findViewById<EdittextValidation>(id).editText.apply { requestFocus(); setText(text) }
        }
        form.findViewById<PasswordEdittext>(R.id.reg_password_edit_text).editText.apply { requestFocus(); setText("Secret123") }
        // the e-mail is typed last and keeps the focus, so the tap itself checks it
        form.findViewById<EdittextValidation>(R.id.reg_email_edit_text).editText.apply { requestFocus(); setText("mariam@example.com") }
        JobRun.runUntil(form, 1_000) { false }
        fun registrations() = backend.requests().count { it == "POST customers" }
        val before = registrations()
        form.findViewById<View>(R.id.reg_register_button).performClick()
        JobRun.runUntil(form, 2_000) { false }

        // the terms are not accepted: nothing is registered and the form stays
        assertEquals(backend.requests().toString(), before, registrations())
        form.findViewById<View>(R.id.reg_consent_terms_check_box).performClick()
        form.findViewById<View>(R.id.reg_register_button).performClick()
        val home = JobRun.runUntil(form) { it !== form }
        assertEquals(before + 1, registrations())
        assertEquals(IntentRouter.getHomeIntent(RuntimeEnvironment.getApplication()).component, home.componentName)
    }
}
