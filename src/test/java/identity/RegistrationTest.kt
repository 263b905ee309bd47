package identity

import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.common.image.IntentRouter
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.landeria.otp.OTPView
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
 * Registration from the sign-in: the form (title, names, e-mail, phone, password, the club opt-in with its date
 * of birth and nationality sheets, the terms), then the new phone's code: the backend holds the new customer
 * with a verified phone, and the app is signed in as them. An e-mail already in use is flagged on the form.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aNewCustomerRegistersAndIsSignedIn() {
        val backend = JobRun.prepare()
        val form = register("lina@example.com", "501112233")
        // the new phone's code screen greets the customer; the code the backend sent by SMS is typed
        val code = JobRun.runUntil(form) { it.javaClass.simpleName == "LoginActivity" && backend.otpCodes().containsKey("971501112233") }
        assertTrue(JobRun.texts(code).toString(), JobRun.texts(code).containsAll(listOf("Hi  Lina", "+971501112233")))
        val cells = code.findViewById<OTPView>(R.id.otp_input).listOfInputs
        backend.otpCodes().getValue("971501112233").forEachIndexed { i, digit -> cells[i].setText(digit.toString()) }
        JobRun.runUntil(code) { it.isFinishing }

        assertTrue(backend.requests().containsAll(listOf("POST v2/customers", "POST customers/otp/verification/" + lastUuid(backend))))
        val customer = JobRun.get("users/ae01/en")
        assertTrue(customer, customer.contains("\"firstName\":\"Lina\"") && customer.contains("\"isPhoneVerified\":true"))
        val prefs = AppSession.getInstance().baseSharedPreferences
        assertTrue(prefs.isLoggedIn)
        assertEquals("user:lina@example.com", backend.tokens()[prefs.accessToken.substringAfter(' ')])
    }

    @Test
    fun theCodeScreenShowsTheNewPhoneAsTyped() {
        val backend = JobRun.prepare()
        // the backend is the JVM's: another customer than the first case's
        val code = JobRun.runUntil(register("mona@example.com", "502223344")) {
            it.javaClass.simpleName == "LoginActivity" && backend.otpCodes().containsKey("971502223344")
        }
        val phone = AppSession.getInstance().baseSharedPreferences.phoneNumber
        val shown = code.findViewById<TextView>(R.id.verification_code_text).text.toString()
        assertEquals(code.getString(R.string.verification_code) + " " + phone, shown)
    }

    /** Fills the registration form for Lina with [email] and [phone] (the club opt-in) and registers; returns the form. */
    private fun register(email: String, phone: String): android.app.Activity {
        JobRun.countryChosen()
        testsupport.Toggles.load()
        IntentRouter.launchScreen(12, RuntimeEnvironment.getApplication())
        val form = JobRun.openStarted()
        // the sign-in's page fades out as the form fades in (the navigation's transition): until it has gone, its
        // e-mail field comes first among the screen's text fields
        step(form, { SIGN_UP !in shown(it) }) { ComposeInput.tap(form, SIGN_UP) }
        step(form) { ComposeInput.tapTag(form, "rb_ms") }
        listOf("Lina", "Haddad", email, phone, "Secret123").forEachIndexed { i, text ->
            // the field shows the value (the password as dots)
            step(form, { shown(it).any { v -> v == text || v == "\u2022".repeat(text.length) } }) { ComposeInput.type(form, text, i) }
        }
        step(form, { "Date of birth" in shown(it) }) { ComposeInput.tapTag(form, "test_optInLoyalty_checkBox") }
        step(form, { DATE_CONFIRM in shown(it) }) { ComposeInput.tapTag(form, "dob") }
        step(form, { DATE_CONFIRM !in shown(it) }) { ComposeInput.tap(form, DATE_CONFIRM) }
        step(form, { "Jordan" in shown(it) }) { ComposeInput.tapTag(form, "nationality") }
        step(form) { ComposeInput.tap(form, "Jordan") }
        step(form, { "Confirm" !in shown(it) }) { ComposeInput.tap(form, "Confirm") }
        step(form) { ComposeInput.tapTag(form, "test_termsAndConditions_checkBox") }
        assertTrue(ComposeInput.tapTag(form, "register_button"))
        return form
    }

    @Test
    fun anEmailAlreadyInUseIsFlaggedOnceTheUserLeavesIt() {
        JobRun.prepare()
        JobRun.countryChosen()
        testsupport.Toggles.load()
        IntentRouter.launchScreen(12, RuntimeEnvironment.getApplication())
        val form = JobRun.openStarted()
        step(form, { SIGN_UP !in shown(it) }) { ComposeInput.tap(form, SIGN_UP) }
        // a customer's e-mail typed into the e-mail field; moving on to the phone field checks it at the backend
        step(form) { focus(form, 2) }
        step(form, { "sara@example.com" in shown(it) }) { ComposeInput.type(form, "sara@example.com", 2) }
        step(form, { "This e-mail is already in use" in shown(it) }) { focus(form, 3) }
    }

    private fun lastUuid(backend: stub.backend.BackendServer) =
        backend.requests().last { it.startsWith("POST customers/otp/verification/") }.substringAfterLast('/')

    /** One thing a user does on the screen, then the screen runs until it shows its answer ([answered] holds). */
    private fun step(screen: android.app.Activity, answered: (android.app.Activity) -> Boolean = { true }, action: () -> Boolean) {
        assertTrue(action())
        assertTrue(answered(JobRun.runUntil(screen, 10_000, answered)))
    }

    /** Focuses the [index]th text field of the screen, as a tap on it does. */
    private fun focus(screen: android.app.Activity, index: Int) =
        ComposeInput.nodes(screen).filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
            .config[SemanticsActions.RequestFocus].action?.invoke() ?: false

    /** The texts the screen's own window shows, its fields' values included. */
    private fun shown(screen: android.app.Activity) = ComposeInput.nodes(screen).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
    }

    private companion object {
        const val SIGN_UP = "Sign up as a new customer"
        const val DATE_CONFIRM = "Confirm"
    }
}
