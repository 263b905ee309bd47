/*
 * Checks that the signed-in customer's More menu rows open the right pages. The test signs in,
 * loads the feature toggles, opens screen 4 and waits for the account deletion row. It then taps
 * each help row by its text and reads the address that the new screen's web view last loaded. The
 * account deletion row must also open PrivacyPolicyActivity.
 */
package jobs

import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebView
import app.common.image.IntentRouter
import com.jalladex.carrefouruae.R
import testsupport.Toggles
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.StartRun
import testsupport.JobRun

/**
 * The signed-in customer's account menu (the More menu, IntentRouter's screen 4): its help rows open
 * their pages: about us, terms, privacy and the account deletion page (contact us: ContactUsTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class AccountMenuTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun eachHelpRowOpensItsScreen() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        Toggles.load()
        val app = RuntimeEnvironment.getApplication()
        IntentRouter.launchScreen(4, app)
        // The account deletion label is the row that the test waits for before it taps any row.
        val more = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains(app.getString(R.string.more_account_deletion_label)) }
        // Taps the row on the menu's own view tree, then runs until runUntil hands over a screen
        // other than the menu and returns it.
        fun open(label: Int): Activity {
            StartRun.tapText(more.window.decorView, app.getString(label))
            return JobRun.runUntil(more) { it !== more }
        }
        // Expects the content frame's first child to be a WebView; any other view there fails the
        // cast.
        fun page(screen: Activity) = shadowOf(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView).lastLoadedUrl

        assertEquals("https://shop.example/ae01/about-us", page(open(R.string.more_about_us_label)))
        assertEquals("https://shop.example/ae01/terms", page(open(R.string.more_terms_and_conditions_label)))
        assertEquals("https://shop.example/ae01/privacy", page(open(R.string.more_privacy_policy_label)))
        val deletion = open(R.string.more_account_deletion_label)
        // The class is matched by its simple name alone.
        assertEquals("PrivacyPolicyActivity", deletion.javaClass.simpleName)
        assertEquals("https://shop.example/ae01/account/delete", page(deletion))
    }
}
