/*
 * Walks through the redeem-points form on the loyalty card. An entry above the balance must show
 * the inline error. A valid entry must close the form and show the points left. Those points are
 * then checked against the backend's summary and its reserve record.
 */
package club

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Redeeming points against a bill (the loyalty card's "Redeem points"): more points than the card holds
 * show the screen's error; a redemption within them reserves the points at the backend, and the card
 * then shows the points left.
 */
@RunWith(RobolectricTestRunner::class)
class RedeemPointsTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun redeemsPointsWithinTheBalance() {
        var card = ClubRun.open("sara@example.com") { it.contains("Redeem points") }
        assertTrue(ComposeInput.tap(card, "Redeem points"))
        // The form counts as open once its points input is among the activity's views.
        card = JobRun.runUntil(card) { it.findViewById<View>(R.id.points_input) != null }
        // Each call replaces the input's text and clicks submit, reading the views again from the
        // current card activity.
        val submit = { points: String ->
            card.findViewById<EditText>(R.id.points_input).setText(points)
            card.findViewById<View>(R.id.submit_button).performClick()
        }
        submit("2000")
        // 2000 is above the balance, so the wait ends when the error view is shown.
        val error = JobRun.runUntil(card) { it.findViewById<View>(R.id.error_text).isShown }.findViewById<TextView>(R.id.error_text)
        assertEquals("The points are more than your balance", error.text.toString())
        submit("500")
        // The form is closed once the input is gone. 750 left after redeeming 500 means the card
        // held 1250 before.
        card = JobRun.runUntil(card) { it.findViewById<View>(R.id.points_input) == null && JobRun.texts(it).contains("750") }
        assertTrue(JobRun.texts(card).toString(), JobRun.texts(card).contains("750"))
        val summary = JsonParser.parseString(JobRun.get("loyalty/ae01/en/summary")).asJsonObject.getAsJsonObject("data").getAsJsonObject("points")
        assertEquals("750", summary.get("points").asString)
        // The reserve record is read with the card number in both path positions, and its balance
        // holds the 500 that were reserved.
        val reserved = JsonParser.parseString(JobRun.get("loyalty/9710000012345/9710000012345/points/reserve")).asJsonObject.getAsJsonObject("data")
        assertEquals("500", reserved.get("balance").asString)
    }
}
