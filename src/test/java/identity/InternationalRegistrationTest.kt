package identity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.common.image.IntentRouter
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.login.view.LoginActivity
import com.jalladex.carrefouruae.feature.registration.inernationalcustomer.InternationalCutomerRegistrationFragment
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
 * The international sign-up: the classic sign-in's "sign up" (international numbers supported for this device)
 * opens the international customer's form (the guest form's country picker, the countries from the backend);
 * a number of the picked country registers the customer, and the app is signed in.
 */
@RunWith(RobolectricTestRunner::class)
class InternationalRegistrationTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aCustomerWithAnIndianNumberSignsUp() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        // the device id that the seed's rules give the classic sign-in and international numbers
        AppSession.getInstance().baseSharedPreferences.setUniqueIdForFeatureToggle("international-signup-preview-device")
        testsupport.Toggles.load()
        val app = RuntimeEnvironment.getApplication()
        JobRun.launch(Intent(app, MyOrdersActivityV3::class.java))
        val asked = shadowOf(app).nextStartedActivity
        asked.component = asked.resolveActivity(app.packageManager)
        val screen = JobRun.launch(asked) as LoginActivity

        screen.findViewById<View>(R.id.sign_up_text).performClick()
        JobRun.runUntil(screen) { it.findViewById<View>(R.id.reg_register_button)?.isShown == true }
        val host = screen.supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment
        val form: Fragment = host.childFragmentManager.primaryNavigationFragment!!
        assertTrue(form is InternationalCutomerRegistrationFragment)

        // the country picker loads the countries from the backend; India is picked
        screen.findViewById<View>(R.id.reg_country_code_text_view).performClick()
        fun rows() = (form.childFragmentManager.findFragmentByTag("TAG_GUESTCOUNTRY_LIST") as? DialogFragment)?.view?.findViewById<RecyclerView>(R.id.rv_countries)
        JobRun.runUntil(screen) { (rows()?.adapter?.itemCount ?: 0) > 0 }
        val rows = rows()!!
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        JobRun.runUntil(screen, 1_000) { false }
        assertEquals("+91", screen.findViewById<TextView>(R.id.reg_country_code_text_view).text.toString())

        mapOf(R.id.reg_first_name_edit_text to "Arjun", R.id.reg_last_name_edit_text to "Mehta",
            R.id.reg_email_edit_text to "arjun@example.com", R.id.reg_mobile_edit_text to "9876543210").forEach { (id, text) ->
            // a field hands its value to the form when the user moves on from it
            screen.findViewById<EdittextValidation>(id).editText.apply { requestFocus(); setText(text) }
        }
        screen.findViewById<PasswordEdittext>(R.id.reg_password_edit_text).editText.apply { requestFocus(); setText("Secret123") }
        screen.findViewById<View>(R.id.reg_consent_terms_check_box).performClick()
        JobRun.runUntil(screen, 1_000) { false }
        screen.findViewById<View>(R.id.reg_register_button).performClick()
        val home = JobRun.runUntil(screen) { it !== screen }

        assertTrue(backend.requests().toString(), backend.requests().containsAll(listOf("GET unmannedstore/countryphonecodes", "POST customers")))
        assertEquals(IntentRouter.getHomeIntent(app).component, home.componentName)
        val customer = JobRun.get("users/ae01/en")
        assertTrue(customer, customer.contains("\"firstName\":\"Arjun\"") && customer.contains("+919876543210"))
        assertTrue(AppSession.getInstance().baseSharedPreferences.isLoggedIn)
    }
}
