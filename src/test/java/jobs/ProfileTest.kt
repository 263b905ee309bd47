package jobs

import android.content.Intent
import android.widget.RadioButton
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.more.profile.view.activity.MyProfileActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.JobRun

/** My profile (the More menu's profile entry) of a signed-in customer: the form shows the backend's profile. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @Test
    fun profileShowsTheCustomersDetails() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        val intent = Intent(RuntimeEnvironment.getApplication(), MyProfileActivity::class.java)
        val screen = JobRun.runUntil(JobRun.launch(intent)) { JobRun.texts(it).contains("Sara") }
        assertTrue(backend.requests().contains("GET users/ae01/en"))
        val shown = JobRun.texts(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Sara", "Ali", "sara@example.com")))
        // her saved title "MS" checks its radio button
        assertTrue(screen.findViewById<RadioButton>(R.id.profile_ms_radio_button).isChecked)
    }
}
