/*
 * Runs the profile editor under Robolectric against the prepared backend, reaching it from the
 * account menu by waiting on the started activity's texts and tapping the profile row. One test
 * saves a name: an empty first name must show the required message and send no PUT, then a new
 * name is saved and shows on reopening. Two tests change the phone: the save checks the number and
 * opens the verification sheet. One types the backend's code to finish the save, and the other
 * closes the sheet and saves again. The teardown puts the original number back through the
 * backend's OTP endpoints, so later tests see the seeded customer.
 */
package jobs

import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.common.image.IntentRouter
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.landeria.edittext.EdittextValidation
import com.jalladex.carrefouruae.landeria.otp.OTPView
import testsupport.Toggles
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.StartRun
import testsupport.JobRun

/**
 * Edit my profile (the account menu's profile row): a changed name is saved at the backend and shown again, after a
 * save that the form refused for an empty first name; a changed phone is verified with the code the backend sent (the
 * phone verification sheet) and saved with its check.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class ProfileEditTest {

    @After
    fun freshProcess() {
        // the seed's customer as she was, for the tests after this one
        if (JobRun.get("users/ae01/en").contains("971502223344")) {
            // The uuid is cut from the raw reply text, e.g. {"uuid":"ab12",...} gives ab12.
            // Without that key, substringAfter returns the whole reply, which is then cut at its
            // first quote.
            val uuid = JobRun.request("POST", "customers/otp", "{\"mode\": \"otp\", \"action\": \"PHONE_UPDATE_VERIFICATION\", \"phoneNumber\": \"+971501234567\"}")
                .substringAfter("\"uuid\":\"").substringBefore('"')
            // The backend's codes are keyed by the number without "+". getValue throws if no code
            // was recorded for it.
            JobRun.request("POST", "customers/otp/verification/$uuid", "{\"otp\": \"" + JobRun.backend.otpCodes().getValue("971501234567") + "\"}")
            // This PUT has to come after the verification, since it carries that verification's
            // uuid.
            JobRun.request("PUT", "customers", "{\"newMobileNumber\": \"+971501234567\", \"uuid\": \"$uuid\"}")
        }
        JobRun.finish()
    }

    @Test
    fun aChangedNameIsSavedAndShownAgain() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("omar@example.com", "Secret123")
        // his birthday and nationality, given before (the form requires them)
        JobRun.request("PUT", "customers", "{\"birthday\": \"1988-03-12\", \"nationality\": \"JO\"}")
        Toggles.load()
        val app = RuntimeEnvironment.getApplication()
        val row = app.getString(R.string.more_my_profile_label)
        IntentRouter.launchScreen(4, app)
        val more = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains(row) }
        assertTrue(StartRun.tapText(more.window.decorView, row))
        // The wait needs both a new activity and the customer's name, so it ends only once the
        // profile has loaded.
        val profile = JobRun.runUntil(more) { it !== more && JobRun.texts(it).contains("Omar") }
        assertEquals("MyProfileActivity", profile.javaClass.simpleName)

        // an empty first name is refused, and nothing is sent; the name typed then is saved
        val firstName = profile.findViewById<EdittextValidation>(R.id.profile_first_name_field).editText
        firstName.setText("")
        // This is the request count before the refused save. drop(sent) then looks only at later
        // requests, e.g. with 14 so far, drop(14) skips all of them.
        val sent = backend.requests().size
        profile.findViewById<Button>(R.id.profile_save_button).performClick()
        val required = app.getString(R.string.first_name_required)
        JobRun.runUntil(profile) { JobRun.texts(it).contains(required) }
        assertTrue(JobRun.texts(profile).toString(), JobRun.texts(profile).contains(required))
        // The log entry must equal "PUT customers" exactly.
        assertTrue(!backend.requests().drop(sent).contains("PUT customers"))
        firstName.setText("Omran")
        profile.findViewById<Button>(R.id.profile_save_button).performClick()
        val saved = app.getString(R.string.update_profile_successfully)
        // Both the PUT and the success text are awaited, since either one can land before the
        // other.
        JobRun.runUntil(profile) { backend.requests().drop(sent).contains("PUT customers") && JobRun.texts(it).contains(saved) }
        assertTrue(JobRun.texts(profile).toString(), JobRun.texts(profile).contains(saved))
        assertTrue(backend.requests().drop(sent).contains("PUT customers"))
        assertTrue(JobRun.get("users/ae01/en").contains("\"firstName\":\"Omran\""))

        profile.finish()
        assertTrue(StartRun.tapText(more.window.decorView, row))
        // The finished profile is excluded too, so the wait cannot end on the old activity before
        // the new one loads.
        val again = JobRun.runUntil(more) { it !== more && it !== profile && JobRun.texts(it).contains("Omran") }
        assertTrue(JobRun.texts(again).toString(), JobRun.texts(again).contains("Omran"))
    }

    @Test
    fun aChangedPhoneIsVerifiedWithTheBackendsCodeAndSaved() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        Toggles.load()
        val app = RuntimeEnvironment.getApplication()
        val row = app.getString(R.string.more_my_profile_label)
        IntentRouter.launchScreen(4, app)
        val more = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains(row) }
        assertTrue(StartRun.tapText(more.window.decorView, row))
        val profile = JobRun.runUntil(more) { it !== more && JobRun.texts(it).contains("Sara") }

        // The field takes the number without its country code. The backend then keys its code by
        // the full "971502223344".
        profile.findViewById<EdittextValidation>(R.id.profile_mobile_edit_text).editText.setText("502223344")
        // The condition is never true, so this is a fixed 2-second run of the looper.
        JobRun.runUntil(profile, 2_000) { false } // the number's watcher (a debounced text search) marks it unverified
        profile.findViewById<Button>(R.id.profile_save_button).performClick()
        // the number is checked, then its code is sent to it and typed in the verification sheet
        val sheets = (profile as AppCompatActivity).supportFragmentManager
        // The wait needs both the issued code and the sheet's OTP view, because the cells below
        // are taken from that view.
        JobRun.runUntil(profile) { backend.otpCodes().containsKey("971502223344") && sheets.findFragmentByTag("Phone_Verification_BottomSheet_Fragment")?.view?.findViewById<OTPView>(R.id.otp_input) != null }
        assertTrue(backend.requests().toString(), backend.requests().any { it.startsWith("GET customers/check") })
        val cells = sheets.findFragmentByTag("Phone_Verification_BottomSheet_Fragment")!!.requireView().findViewById<OTPView>(R.id.otp_input).listOfInputs
        // Each digit goes into the cell at its index. The code must not have more digits than the
        // view has cells.
        backend.otpCodes().getValue("971502223344").forEachIndexed { i, digit -> cells[i].setText(digit.toString()) }
        val saved = app.getString(R.string.update_profile_successfully)
        JobRun.runUntil(profile) { backend.requests().contains("PUT customers") && JobRun.texts(it).contains(saved) }
        assertTrue(JobRun.texts(profile).toString(), JobRun.texts(profile).contains(saved))
        assertTrue(backend.requests().any { it.startsWith("POST customers/otp/verification/") })
        assertTrue(JobRun.get("users/ae01/en").contains("971502223344"))
    }

    @Test
    fun aClosedPhoneVerificationLeavesTheSaveWorking() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        Toggles.load()
        val app = RuntimeEnvironment.getApplication()
        val row = app.getString(R.string.more_my_profile_label)
        IntentRouter.launchScreen(4, app)
        val more = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains(row) }
        assertTrue(StartRun.tapText(more.window.decorView, row))
        val profile = JobRun.runUntil(more) { it !== more && JobRun.texts(it).contains("Sara") }

        // a changed phone opens the verification sheet, which she closes without the code
        profile.findViewById<EdittextValidation>(R.id.profile_mobile_edit_text).editText.setText("502223344")
        JobRun.runUntil(profile, 2_000) { false }
        val save = profile.findViewById<Button>(R.id.profile_save_button)
        save.performClick()
        val sheets = (profile as AppCompatActivity).supportFragmentManager
        val tag = "Phone_Verification_BottomSheet_Fragment"
        // The sheet's view must exist before dismiss, or the dismiss could run before the sheet is
        // shown.
        JobRun.runUntil(profile) { sheets.findFragmentByTag(tag)?.view != null }
        (sheets.findFragmentByTag(tag) as DialogFragment).dismiss()
        JobRun.runUntil(profile) { sheets.findFragmentByTag(tag) == null }

        // the save still works: the number is checked again and the sheet opens again
        val checks = backend.requests().count { it.startsWith("GET customers/check") }
        save.performClick()
        // The wait here is longer than the default.
        JobRun.runUntil(profile, 10_000) { sheets.findFragmentByTag(tag)?.view != null }
        assertTrue(backend.requests().toString(), backend.requests().count { it.startsWith("GET customers/check") } > checks)
        assertTrue(sheets.findFragmentByTag(tag)?.view != null)
    }
}
