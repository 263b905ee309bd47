/*
 * Leads a guest from My orders to the classic sign-in, signs in an account whose sign-in answer
 * has no phone, and fills the profile completion that follows. The code the stub backend sent is
 * typed into the phone verification sheet, and the test then reads the results back from the same
 * backend. The backend comes from JobRun.prepare, which also records requests and codes. Each wait
 * goes through JobRun.runUntil, which runs the screen until its condition holds.
 */
package identity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import app.common.image.IntentRouter
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.login.view.LoginActivity
import com.jalladex.carrefouruae.landeria.edittext.EdittextValidation
import com.jalladex.carrefouruae.landeria.edittext.PasswordEdittext
import com.jalladex.carrefouruae.landeria.otp.OTPView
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
 * A customer whose account has no phone signs in on the classic sign-in: the profile completion asks for the
 * phone (verified by a code), title, date of birth and nationality; then the guest cart is merged into the
 * customer's cart, the backend holds the new loyalty card, and home opens.
 */
@RunWith(RobolectricTestRunner::class)
class CompleteProfileTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aCustomerWithoutPhoneCompletesTheProfileAndKeepsTheGuestCart() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val prefs = AppSession.getInstance().baseSharedPreferences
        // The id must be set before Toggles.load so that the toggles are read for it. The cast to
        // LoginActivity further down depends on this.
        prefs.setUniqueIdForFeatureToggle("classic-login-preview-device")
        testsupport.Toggles.load()
        // the guest's cart, as an add to the cart leaves it: the backend's cart and its guid kept by the app
        val added = JsonParser.parseString(JobRun.request("POST", "carts/ae01/en/products?productCode=100001&quantity=2", null)).asJsonObject
        // Saving the guid makes the app treat this backend cart as the guest's own cart, which is
        // the cart the later mergeCart request should carry into the customer's cart.
        prefs.saveCartGuid(added.get("guid").asString)

        val app = RuntimeEnvironment.getApplication()
        JobRun.launch(Intent(app, MyOrdersActivityV3::class.java))
        // Robolectric records the activity that My orders asks for instead of starting it.
        // Resolving its component lets JobRun.launch build that screen.
        val asked = shadowOf(app).nextStartedActivity
        asked.component = asked.resolveActivity(app.packageManager)
        // If the toggles sent the guest somewhere other than the classic sign-in, this cast throws
        // and the test fails here.
        val screen = JobRun.launch(asked) as LoginActivity
        screen.findViewById<EdittextValidation>(R.id.login_edit_text).editText.setText("layla@example.com")
        // The condition never holds, so this only lets the screen run for 1 000 ms and settle the
        // typed text before the click.
        JobRun.runUntil(screen, 1_000) { false }
        screen.findViewById<View>(R.id.login_button).performClick()
        JobRun.runUntil(screen) { it.findViewById<View>(R.id.password_edit_text)?.isShown == true }
        screen.findViewById<PasswordEdittext>(R.id.password_edit_text).editText.setText("Secret123")
        JobRun.runUntil(screen, 1_000) { false }
        screen.findViewById<View>(R.id.login_continue_button).performClick()

        // the profile completion: no phone in the sign-in's answer
        JobRun.runUntil(screen) { it.findViewById<View>(R.id.cp_mobile_edit_text)?.isShown == true }
        // Only the local digits are typed. For example, 501112233 becomes 971501112233 once the
        // country prefix is added, and that is the key the backend's codes are read under.
        screen.findViewById<EditText>(R.id.cp_mobile_edit_text).setText("501112233")
        screen.findViewById<RadioButton>(R.id.cp_rb_mrs).isChecked = true
        screen.findViewById<EditText>(R.id.cp_dob_edit_text).setText("1992-03-04")
        screen.findViewById<EditText>(R.id.cp_nationality_edit_text).setText("United Arab Emirates")
        JobRun.runUntil(screen, 1_000) { false }
        screen.findViewById<View>(R.id.cp_next_button).performClick()

        val phone = "971501112233"
        // Both conditions are needed: the code must exist at the backend and the sheet's cells
        // must exist before any digit can be typed.
        JobRun.runUntil(screen) { backend.otpCodes().containsKey(phone) && sheet(screen)?.findViewById<View>(R.id.otp_input) != null }
        val cells = sheet(screen)!!.findViewById<OTPView>(R.id.otp_input).listOfInputs
        // No button is pressed after the digits. Filling the cells alone is expected to lead on to
        // home, which the next wait allows up to 30 000 ms.
        backend.otpCodes().getValue(phone).forEachIndexed { i, digit -> cells[i].setText(digit.toString()) }
        val home = JobRun.runUntil(screen, 30_000) { it !== screen }

        assertEquals(IntentRouter.getHomeIntent(app).component, home.componentName)
        val customer = JsonParser.parseString(JobRun.get("users/ae01/en")).toString()
        assertTrue(customer, customer.contains(phone) && customer.contains("1992-03-04"))
        val cart = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject
        // The count of 2 is the quantity the guest added before signing in, now found in the
        // customer's cart.
        assertEquals(2, cart.get("totalUnitCount").asInt)
        assertTrue(backend.requests().any { it.startsWith("POST carts/ae01/en/STANDARD/mergeCart") })
        val card = JobRun.get("customers/loyalty-info")
        // The expected card number holds 971, then a 0, then the local digits typed above.
        assertTrue(card, card.contains("9710501112233"))
    }

    /**
     * Returns null until the sheet's fragment is added under this tag and its view is created.
     */
    private fun sheet(screen: FragmentActivity): View? =
        screen.supportFragmentManager.findFragmentByTag("Phone_Verification_BottomSheet_Fragment")?.view
}
