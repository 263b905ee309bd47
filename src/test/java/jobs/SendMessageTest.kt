/*
 * Drives the customer-care form against the test backend from start to send. The form is started
 * the way the navigator's route starts it, from a host activity; the recorded intent is then made
 * explicit and launched for real. The name, phone, e-mail and topic fields are filled before
 * either send, so only the empty message can trigger the first refusal. A second send with a
 * message must post it, raise the sent toast and finish the screen.
 */
package jobs

import android.content.Intent
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.navigation.ActivityDestination
import app.navigation.LoginNavigator
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.landeria.edittext.EdittextValidation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.StartRun
import testsupport.JobRun

/**
 * Send a message to customer care (the action screen that the shipment page's contact link starts by
 * its intent action): a message left empty shows the form's error and sends nothing; a filled form
 * with a chosen topic is filed at the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class SendMessageTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun anEmptyMessageIsRefusedAFilledOneIsSent() {
        // The returned backend's requests() is read below to check which calls the form made and
        // which it did not.
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        // the form is a signed-in customer's (its view model starts from the customer's e-mail)
        JobRun.signIn("sara@example.com", "Secret123")
        val app = RuntimeEnvironment.getApplication()
        // started from a screen, as ShipmentDetailsFragment does (an application context can't start it)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        LoginNavigator.startActivity(host, ActivityDestination.CustomerCareDestination.route)
        // The host is a Robolectric activity, so the start is only recorded by its shadow and
        // nothing opens; the recorded intent is taken from there.
        val started = shadowOf(host).nextStartedActivity
        // Resolves the route's intent to the activity the manifest registers for it; the !! fails
        // the test if none matches, and setClassName below makes the intent explicit so it can be
        // launched.
        val target = app.packageManager.resolveActivity(started, 0)!!.activityInfo
        val form = JobRun.runUntil(JobRun.launch(Intent(started).setClassName(target.packageName, target.name))) {
            // Waiting for the topics request means the topic list can load before the topic field
            // is clicked.
            backend.requests().contains("GET help-center/ae/en/topics")
        }
        // Used as a fixed wait: the predicate never holds, so the call returns only after its
        // 1_000 limit, and the test goes on from there.
        JobRun.runUntil(form, 1_000) { false }
        assertEquals("CustomerCareActionActivity", form.javaClass.simpleName)
        // Each field is an EdittextValidation wrapper; its inner editText is what takes the text
        // and the click.
        fun field(id: Int) = form.findViewById<EdittextValidation>(id).editText
        field(R.id.cc_name_input).setText("Sara Ali")
        field(R.id.cc_phone_input).setText("501234567")
        field(R.id.cc_email_input).setText("sara@example.com")
        field(R.id.cc_topic_input).performClick()
        JobRun.runUntil(form, 1_000) { false }
        // The topic sheet is a child of the fragment in R.id.container, so it is looked up in that
        // fragment's child manager, not in the activity's.
        val sheet = (form as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container)!!
            .childFragmentManager.findFragmentByTag("topic_bottom_sheet") as DialogFragment
        // The sheet draws in its own dialog window, so its views are searched there rather than in
        // the form's decor view.
        val sheetView = sheet.dialog!!.window!!.decorView
        assertTrue(StartRun.tapText(sheetView, "Orders"))
        // Tapping a topic only selects it; the confirm button writes it into the topic field,
        // which the next check reads.
        sheetView.findViewById<Button>(R.id.topic_list_confirm_button).performClick()
        JobRun.runUntil(form, 1_000) { false }
        assertEquals("Orders", field(R.id.cc_topic_input).text.toString())

        val send = form.findViewById<Button>(R.id.cc_send_button)
        send.performClick()
        val error = app.getString(R.string.please_explain_issue)
        JobRun.runUntil(form) { JobRun.texts(it).contains(error) }
        assertTrue(JobRun.texts(form).toString(), JobRun.texts(form).contains(error))
        assertFalse(backend.requests().contains("POST help-center/ae/en/messages"))

        field(R.id.cc_message_input).setText("My order arrived late")
        send.performClick()
        // A successful send finishes the screen, so isFinishing is what the wait polls for.
        JobRun.runUntil(form) { it.isFinishing }
        assertTrue(backend.requests().contains("POST help-center/ae/en/messages"))
        assertEquals(app.getString(R.string.message_has_been_sent), ShadowToast.getTextOfLatestToast())
        assertTrue(form.isFinishing)
    }
}
