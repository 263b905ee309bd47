/*
 * Drives the help center and then the More menu in one run, checking that each contact action
 * leaves the app as an intent for Android to handle. The help page is awaited until its options
 * render. Each tap's intent is then read from that activity's shadow. The More menu's row opens an
 * activity that itself starts the dial intent and finishes.
 */
package jobs

import android.content.Intent
import app.common.image.IntentRouter
import com.jalladex.carrefouruae.feature.customercare.CustomerCareActivity
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import testsupport.Toggles
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.AppSession
import start.StartRun
import testsupport.JobRun

/**
 * Contact us: the help center's "still need help?" options hand WhatsApp's chat link and the call to
 * Android; the More menu's contact row dials the country's configured line.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class ContactUsTest {

    /**
     * JUnit runs this after each test, pass or fail, so the JobRun state a test prepared is closed
     * before the next test prepares its own.
     */
    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun chatOnWhatsAppCallOrDialTheContactLine() {
        JobRun.prepare()
        JobRun.countryChosen()
        // the device id that the seed's rule for the help center targets: its More menu offers the contact row
        AppSession.getInstance().baseSharedPreferences.setUniqueIdForFeatureToggle("contact-us-preview-device")
        // Toggles load only after the device id is set, so the seed's rule is matched against that
        // id.
        Toggles.load()
        val app = RuntimeEnvironment.getApplication()
        // The test goes on only once "Chat with us" is among the launched screen's texts.
        val help = JobRun.runUntil(JobRun.launch(CustomerCareActivity.newIntent(app))) { JobRun.texts(it).contains("Chat with us") }
        // The whole text list is the failure message, so a failed check shows what the page held.
        assertTrue(JobRun.texts(help).toString(), JobRun.texts(help).containsAll(listOf("Chat with us", "Call us")))
        assertTrue(StartRun.tapText(help.window.decorView, "Chat with us"))
        // nextStartedActivity takes the oldest queued intent, so each tap's intent is read before
        // the next tap queues another.
        val chat = shadowOf(help).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, chat.action)
        // The chat link carries the same number as the call's tel: URI, without the plus sign.
        assertEquals("https://api.whatsapp.com/send?phone=97180073232", chat.dataString)
        assertTrue(StartRun.tapText(help.window.decorView, "Call us"))
        assertEquals("tel:+97180073232", shadowOf(help).nextStartedActivity.dataString)

        // The menu is started from the application context, so its activity comes from openStarted
        // rather than from the help page's shadow.
        IntentRouter.launchScreen(4, app)
        // The row's title comes from resources, so the test follows the string resource rather
        // than fixed English text.
        val more = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains(app.getString(LandeRiaR.string.contact_us_title)) }
        assertTrue(StartRun.tapText(more.window.decorView, app.getString(LandeRiaR.string.contact_us_title)))
        // Robolectric only records startActivity, so the row's intent is taken from the
        // application's shadow and launched by hand.
        val contact = JobRun.launch(shadowOf(app).nextStartedActivity)
        assertEquals("ContactUsActivity", contact.javaClass.simpleName)
        val dial = shadowOf(contact).nextStartedActivity
        // ACTION_DIAL, unlike a call action, opens the dialer with the number filled in.
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+97180073232", dial.dataString)
        // Once it has started the dial intent, the contact activity finishes, leaving no screen of
        // its own.
        assertTrue(contact.isFinishing)
    }
}
