package identity

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.common.image.IntentRouter
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.landeria.edittext.PasswordEdittext
import com.jalladex.carrefouruae.landeria.otp.OTPView
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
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
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Forgot password from the sign-in's password step: a code by SMS, then by a call; the code typed on the code
 * screen leads to the new password (a wrong one first is refused, and the screen says so); the backend accepts the
 * new password and refuses the old one.
 */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aNewPasswordAfterTheCodeReplacesTheOldOne() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        testsupport.Toggles.load()
        IntentRouter.launchScreen(12, RuntimeEnvironment.getApplication())
        val signIn = JobRun.openStarted()
        step(signIn) { ComposeInput.type(signIn, "omar@example.com") }
        step(signIn) { ComposeInput.tap(signIn, "Continue") }
        JobRun.runUntil(signIn) { JobRun.texts(it).contains("Forgot password") }
        assertTrue(ComposeInput.tap(signIn, "Forgot password"))

        // the code screen sends the code by SMS to the customer's phone; the customer asks for a call instead
        val phone = "971509876543"
        val code = JobRun.runUntil(signIn) { it.javaClass.simpleName == "LoginActivity" && backend.otpCodes().containsKey(phone) }
        val bySms = backend.otpCodes().getValue(phone)
        code.findViewById<View>(R.id.request_otp).performClick()
        JobRun.runUntil(code) { backend.requests().contains("POST customers/otp/voice-call") }
        val byCall = backend.otpCodes().getValue(phone)
        assertNotEquals(bySms, byCall)
        val cells = code.findViewById<OTPView>(R.id.otp_input).listOfInputs
        // a wrong code first: the backend refuses it, the label under the cells says so, the next step stays closed
        byCall.forEachIndexed { i, digit -> cells[i].setText(((digit - '0' + 1) % 10).toString()) }
        val invalid = code.getString(R.string.otp_error_message_invalid)
        val label = code.findViewById<TextView>(R.id.otp_error_message)
        JobRun.runUntil(code) { label.isShown && label.text.isNotEmpty() }
        assertTrue(invalid.isNotBlank())
        assertEquals(invalid, label.text.toString())
        assertFalse(code.findViewById<View>(R.id.forget_new_password_edit_text)?.isShown == true)
        cells.reversed().forEach { it.setText("") }
        byCall.forEachIndexed { i, digit -> cells[i].setText(digit.toString()) }

        // the new password step
        JobRun.runUntil(code) { it.findViewById<View>(R.id.forget_new_password_edit_text)?.isShown == true }
        code.findViewById<PasswordEdittext>(R.id.forget_new_password_edit_text).editText.setText("NewSecret456")
        JobRun.runUntil(code, 1_000) { false }
        code.findViewById<View>(R.id.forget_password_save_button).performClick()
        JobRun.runUntil(code) { backend.requests().any { r -> r.startsWith("PATCH customers/restore-password/") } && AppSession.getInstance().baseSharedPreferences.isLoggedIn }

        val prefs = AppSession.getInstance().baseSharedPreferences
        assertTrue(prefs.isLoggedIn)
        assertEquals("user:omar@example.com", backend.tokens()[prefs.accessToken.substringAfter(' ')])
        assertEquals(200, login(backend.baseUrl(), "omar@example.com", "NewSecret456"))
        assertEquals(401, login(backend.baseUrl(), "omar@example.com", "Secret123"))
    }

    private fun login(base: String, user: String, password: String): Int {
        val connection = URL(base + "customers/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        val secret = Base64.getEncoder().encodeToString(password.toByteArray())
        connection.outputStream.use { it.write("{\"username\":\"$user\",\"password\":\"$secret\"}".toByteArray()) }
        return connection.responseCode
    }

    private fun step(screen: Activity, action: () -> Boolean) {
        assertTrue(action())
        JobRun.runUntil(screen, 300) { false }
    }
}
