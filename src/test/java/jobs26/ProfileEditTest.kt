package jobs26

import android.widget.Button
import app.common.image.IntentRouter
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.landeria.edittext.EdittextValidation
import jobs2.Toggles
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

/** Edit my profile (the account menu's profile row): a changed name is saved at the backend and shown again. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class ProfileEditTest {

    @After
    fun freshProcess() {
        // the seed's customer as she was, for the tests after this one
        JobRun.request("PUT", "customers", "{\"firstName\": \"Sara\"}")
        JobRun.finish()
    }

    @Test
    fun aChangedNameIsSavedAndShownAgain() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        Toggles.load()
        val app = RuntimeEnvironment.getApplication()
        val row = app.getString(R.string.more_my_profile_label)
        IntentRouter.launchScreen(4, app)
        val more = JobRun.runUntil(JobRun.openStarted(), 15_000) { JobRun.texts(it).contains(row) }
        assertTrue(StartRun.tapText(more.window.decorView, row))
        val profile = JobRun.runUntil(more, 15_000) { it !== more && JobRun.texts(it).contains("Sara") }
        assertEquals("MyProfileActivity", profile.javaClass.simpleName)

        profile.findViewById<EdittextValidation>(R.id.profile_first_name_field).editText.setText("Sarah")
        profile.findViewById<Button>(R.id.profile_save_button).performClick()
        val saved = app.getString(R.string.update_profile_successfully)
        JobRun.runUntil(profile) { backend.requests().contains("PUT customers") && JobRun.texts(it).contains(saved) }
        assertTrue(JobRun.texts(profile).toString(), JobRun.texts(profile).contains(saved))
        assertTrue(backend.requests().contains("PUT customers"))
        assertTrue(JobRun.get("users/ae01/en").contains("\"firstName\":\"Sarah\""))

        profile.finish()
        assertTrue(StartRun.tapText(more.window.decorView, row))
        val again = JobRun.runUntil(more, 15_000) { it !== more && it !== profile && JobRun.texts(it).contains("Sarah") }
        assertTrue(JobRun.texts(again).toString(), JobRun.texts(again).contains("Sarah"))
    }
}
