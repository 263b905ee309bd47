/*
 * Runs the single-use package consent screen under Robolectric against the backend that JobRun
 * prepares, signed in as a customer. The test loads toggles, asks IntentRouter for a screen and
 * waits for the started activity to show the consent row, then taps that row to reach the consent
 * activity. It turns the switch on, saves, and waits for the saved status and the POST. It then
 * checks that the customer's stored preference is true while a bare read stays false. Reopening
 * the screen must show the switch on again, read back from the backend.
 */
package jobs

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.common.image.IntentRouter
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import testsupport.Toggles
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.net.URL
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.StartRun
import testsupport.JobRun

/**
 * The single-use package consent (the account menu's row in a store that offers it): the customer opts
 * in and saves; the backend holds the choice, which the screen shows when opened again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class PackageConsentTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun optInToSingleUsePackagesIsSaved() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        Toggles.load()
        val app = RuntimeEnvironment.getApplication()
        val row = app.getString(LandeRiaR.string.single_use_package_fees)
        IntentRouter.launchScreen(4, app)
        val more = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains(row) }
        // This is called twice, so `more` must still be on screen after the consent activity
        // finishes; the wait ends on the first activity that is not `more`.
        fun open(): Activity {
            // the section's title and its row read the same: the row is the last one
            StartRun.tapText(more.window.decorView, row) || error("no row $row")
            return JobRun.runUntil(more) { it !== more }
        }

        val consent = open()
        // The switch is only read after its preference GET has gone out, so that the false below
        // is not the view's default before loading.
        JobRun.runUntil(consent) { backend.requests().any { it.startsWith("GET sustainability/ae01/en/preference") } }
        val switch = consent.findViewById<SwitchCompat>(R.id.drade_rex_consent_switch)
        assertFalse(switch.isChecked)
        switch.performClick()
        consent.findViewById<TextView>(R.id.drade_rex_consent_save).performClick()
        val saved = app.getString(R.string.drade_rex_consent_saved)
        JobRun.runUntil(consent) { consent.findViewById<TextView>(R.id.drade_rex_consent_status).text.toString() == saved }
        assertEquals(saved, consent.findViewById<TextView>(R.id.drade_rex_consent_status).text.toString())
        assertTrue(backend.requests().any { it.startsWith("POST sustainability/ae01/en/preference") })
        // held under the customer, not the guest's
        assertTrue(JobRun.get("sustainability/ae01/en/preference").contains("\"dradeRexOpted\":true"))
        // A plain URLConnection on the base URL sends no added headers, so this reads the
        // preference the backend gives without the customer's session.
        val guest = URL(backend.baseUrl() + "sustainability/ae01/en/preference").openConnection().getInputStream().bufferedReader().use { it.readText() }
        assertTrue(guest, guest.contains("\"dradeRexOpted\":false"))

        consent.finish()
        // The second opening must pick up the saved choice, because the first consent activity is
        // finished and its view state is gone.
        val again = open()
        JobRun.runUntil(again) { it.findViewById<SwitchCompat>(R.id.drade_rex_consent_switch).isChecked }
        assertTrue(again.findViewById<SwitchCompat>(R.id.drade_rex_consent_switch).isChecked)
    }
}
