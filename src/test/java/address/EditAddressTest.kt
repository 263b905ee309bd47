package address

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.address.deatils.view.activity.MyAddressActivity
import testsupport.Toggles
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.JobRun

/**
 * Edit or delete an address from My addresses (the More menu's address screen): the address's menu offers edit,
 * whose screen (with the store's cities and areas) saves the changed fields at the backend, and delete, which the
 * backend carries out; the list follows.
 */
@RunWith(RobolectricTestRunner::class)
class EditAddressTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun addressIsEditedThenDeleted() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        Toggles.load()
        JobRun.signIn("sara@example.com", "Secret123")
        val posted = JobRun.request("POST", "addresses/ae01/en",
            """{"firstName": "Sara", "phone": "+971501234567", "line1": "Villa 7", "streetName": "Beach Road",
               "town": "DXB-01", "appartment": "7", "building": "Sunset Villas", "addressLabel": "Home"}""")
        val id = Regex("\"id\":\"([^\"]+)\"").find(posted)!!.groupValues[1]
        val addresses = JobRun.runUntil(JobRun.launch(Intent(RuntimeEnvironment.getApplication(), MyAddressActivity::class.java))) {
            JobRun.texts(it).any { t -> t.contains("Villa 7") }
        }

        choose(addresses, "Villa 7", 0)
        val edit = shadowOf(addresses).nextStartedActivityForResult.intent
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        // the form with the store's cities, and the address's phone found verified at the backend
        val editor = JobRun.runUntil(JobRun.launch(edit)) {
            it.findViewById<View>(R.id.edit_address_view)?.isShown == true && JobRun.texts(it).contains("Verified")
        }
        editor.findViewById<EditText>(R.id.street_number_edit_text).setText("Jumeirah Road")
        // the city and area picked from the store's lists
        editor.findViewById<EditText>(R.id.cityAutoCompleteView).setText("Dubai")
        editor.findViewById<EditText>(R.id.areaAutoCompleteView).setText("Dubai Marina")
        editor.findViewById<Button>(R.id.update_address_button).performClick()
        JobRun.runUntil(editor) { it.isFinishing }
        assertEquals(backend.requests().toString(), Activity.RESULT_OK, shadowOf(editor).resultCode)
        val saved = JobRun.get("addresses/ae01/en")
        assertTrue(saved, saved.contains("\"streetName\":\"Jumeirah Road\"") && saved.contains("\"town\":\"DXB-02\""))
        // the address labelled Home keeps its label: the edit sends the checked label's text
        assertTrue(saved, saved.contains("\"addressLabel\":\"Home\""))

        returnTo(addresses, edit, editor)
        // the list shows the address in its new area
        JobRun.runUntil(addresses) { JobRun.texts(it).contains("DXB-02") }
        assertTrue(JobRun.texts(addresses).toString(), JobRun.texts(addresses).contains("DXB-02"))
        choose(addresses, "DXB-02", 1)
        JobRun.runUntil(addresses) { ShadowDialog.getLatestDialog()?.findViewById<View>(android.R.id.button1)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<Button>(android.R.id.button1).performClick()
        JobRun.runUntil(addresses) { backend.requests().any { r -> r.startsWith("DELETE addresses/ae01/") } }
        assertFalse(JobRun.get("addresses/ae01/en").contains(id))
    }

    @Test
    fun aFailedLoadIsRetried() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        Toggles.load()
        JobRun.signIn("sara@example.com", "Secret123")
        JobRun.request("POST", "addresses/ae01/en",
            """{"firstName": "Sara", "phone": "+971501234567", "line1": "Villa 7", "streetName": "Beach Road",
               "town": "DXB-01", "appartment": "7", "building": "Sunset Villas", "addressLabel": "Home"}""")
        backend.failWith(503)
        val screen = JobRun.runUntil(JobRun.launch(Intent(RuntimeEnvironment.getApplication(), MyAddressActivity::class.java))) {
            it.findViewById<View>(R.id.error_button)?.isShown == true
        }
        assertTrue(screen.findViewById<View>(R.id.error_button).isShown)
        // the retry loads the list again
        backend.failWith(0)
        screen.findViewById<Button>(R.id.error_button).performClick()
        JobRun.runUntil(screen) { JobRun.texts(it).any { t -> t.contains("Villa 7") } }
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).any { it.contains("Villa 7") })
    }

    /** Opens the menu of the address that shows [text] and picks its [option]th entry (0 edit, 1 delete). */
    private fun choose(screen: Activity, text: String, option: Int) {
        val list = screen.findViewById<RecyclerView>(R.id.my_address_recycler_view)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { holds(it, text) }
        row.findViewById<View>(R.id.address_overflow_image).performClick()
        JobRun.runUntil(screen) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val options = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        options.performItemClick(options.getChildAt(option), option, option.toLong())
    }

    /** The finished screen's result handed to its caller, which resumes (the system's return to it). */
    private fun returnTo(caller: Activity, started: Intent, finished: Activity) {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(caller)
        shadowOf(caller).receiveResult(started, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
        instrumentation.callActivityOnResume(caller)
    }

    private fun holds(view: View, text: String): Boolean = when (view) {
        is android.widget.TextView -> view.text.contains(text)
        is android.view.ViewGroup -> (0 until view.childCount).any { holds(view.getChildAt(it), text) }
        else -> false
    }
}
