package club

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Transferring a SHARE member's card points (the SHARE card's "Transfer points"): more points than the
 * card holds show the screen's error; a transfer within them moves the points at the backend, closes the form and the
 * card shows the balance left, with one transfer request for the tap.
 */
@RunWith(RobolectricTestRunner::class)
class TransferPointsTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun transfersPointsWithinTheBalance() {
        var card = ClubRun.open("noor@example.com") { it.contains("Transfer points") }
        assertTrue(ComposeInput.tap(card, "Transfer points"))
        card = JobRun.runUntil(card) { it.findViewById<View>(R.id.share_id_input) != null }
        val transfer = { points: String ->
            card.findViewById<EditText>(R.id.share_id_input).setText(points)
            card.findViewById<View>(R.id.share_button).performClick()
        }
        transfer("5000")
        val error = JobRun.runUntil(card) { it.findViewById<View>(R.id.error_text).isShown }.findViewById<TextView>(R.id.error_text)
        assertEquals("The points are more than your balance", error.text.toString())
        transfer("1200")
        card = JobRun.runUntil(card) { it.findViewById<View>(R.id.share_id_input) == null && JobRun.texts(it).contains("2,000") }
        assertNull(card.findViewById<View>(R.id.share_id_input))
        assertTrue(JobRun.texts(card).toString(), JobRun.texts(card).contains("2,000") && !JobRun.texts(card).contains("3,200"))
        assertEquals(1, JobRun.backend.requests().count { it.endsWith("/share/transferpoints") })
        val points = JsonParser.parseString(JobRun.get("customers/loyalty-info")).asJsonObject.getAsJsonObject("data").getAsJsonObject("points")
        assertEquals("2000", points.get("points").asString)
    }
}
