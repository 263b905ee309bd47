package club

import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import com.jalladex.carrefouruae.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.JobRun

/**
 * Refer a friend: the home (IntentRouter's screen 0) of a signed-in customer offers the referral
 * programme in a sheet with the backend's discount; referring shows the customer's code, hands the
 * share message to Android's share sheet, and lists the promo codes the invitations earned.
 */
@RunWith(RobolectricTestRunner::class)
class ReferralTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun refersAFriendAndListsThePromoCodes() {
        val home = ClubRun.open("sara@example.com", 0) { it.contains("Get 10% off, up to AED 50") } as FragmentActivity
        val sheet = home.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().first()
        sheet.requireDialog().findViewById<View>(R.id.refer_button).performClick()
        JobRun.runUntil(home) { it.findViewById<View>(R.id.share_other_button) != null }
        assertTrue(JobRun.texts(home).contains("SARA10"))
        // a second tap while the copied note shows still copies the code itself
        home.findViewById<View>(R.id.copy_code_button).performClick()
        home.findViewById<View>(R.id.copy_code_button).performClick()
        val clipboard = home.getSystemService(ClipboardManager::class.java)
        assertEquals("SARA10", clipboard.primaryClip!!.getItemAt(0).text.toString())
        home.findViewById<View>(R.id.share_other_button).performClick()
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val message = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(message, message.contains("SARA10"))
        home.findViewById<View>(R.id.promo_codes_button).performClick()
        JobRun.runUntil(home) { JobRun.texts(it).contains("RF-7731") }
        assertTrue(JobRun.texts(home).toString(), JobRun.texts(home).containsAll(listOf("RF-7731", "Lina")))
        assertTrue(JobRun.backend.requests().contains("GET customers/referral/coupons"))
    }

    @Test
    fun theProgrammesPagesComeBackWhenTheScreenIsRecreated() {
        val home = ClubRun.open("sara@example.com", 0) { it.contains("Get 10% off, up to AED 50") } as FragmentActivity
        val sheet = home.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().first()
        sheet.requireDialog().findViewById<View>(R.id.refer_button).performClick()
        JobRun.runUntil(home) { it.findViewById<View>(R.id.learn_more_button) != null }
        home.findViewById<View>(R.id.learn_more_button).performClick()
        JobRun.runUntil(home) { JobRun.texts(it).contains(FIRST_PAGE) }
        assertTrue(JobRun.texts(home).toString(), JobRun.texts(home).contains(FIRST_PAGE))
        // as after a rotation or the process's death: the screen is made again from its saved state
        val state = Bundle()
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(home, state)
        val again = Robolectric.buildActivity(home.javaClass, home.intent).setup(state).get()
        JobRun.runUntil(again) { JobRun.texts(it).contains(FIRST_PAGE) }
        assertTrue(JobRun.texts(again).toString(), JobRun.texts(again).contains(FIRST_PAGE))
    }

    private companion object {
        const val FIRST_PAGE = "Invite your friends to shop with us"
    }
}
