package orders

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.gson.JsonParser
import com.teldatec.features.postorder.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.ComposeInput
import testsupport.JobRun
import testsupport.JobRun.shownTexts

/**
 * Cancelling a shipment: in "My orders" the customer taps cancel on the shipment that is still being
 * prepared, the sheet lists the backend's cancel reasons, the customer picks one and confirms; the
 * backend then holds the shipment as cancelled, and the list shows it so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class CancelShipmentTest {

    @After
    fun freshProcess() = JobRun.finish()

    /** The innermost view group under [view] that shows [text] and has a shown cancel button. */
    private fun shipmentRow(view: View, text: String): View? {
        if (view !is ViewGroup || !shownTexts(view).contains(text)) return null
        for (i in 0 until view.childCount) shipmentRow(view.getChildAt(i), text)?.let { return it }
        return view.takeIf { it.findViewById<View>(R.id.tv_bottom_left)?.isShown == true }
    }

    /** Signs in, opens "My orders" and taps cancel on the shipment being prepared; returns the screen once the reasons sheet shows. */
    private fun openReasonsSheet(): Activity {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        val being = "Being prepared"
        val screen = JobRun.runUntil(JobRun.openMoreRow("My orders")) {
            val rows = it.findViewById<RecyclerView>(R.id.rv_my_orders)
            rows?.adapter?.let { adapter -> if (adapter.itemCount > 1) rows.scrollToPosition(adapter.itemCount - 2) }
            JobRun.texts(it).contains(being)
        }
        val list = screen.findViewById<RecyclerView>(R.id.rv_my_orders)
        val row = shipmentRow(list, being) ?: error("no cancellable shipment shown: ${shownTexts(list)}")
        row.findViewById<View>(R.id.tv_bottom_left).performClick()
        return JobRun.runUntil(screen) { ComposeInput.texts(it).contains(REASON) }
    }

    @Test
    fun aShipmentBeingPreparedIsCancelledWithAReason() {
        val screen = openReasonsSheet()
        val backend = JobRun.backend
        val reason = REASON
        val sheet = ComposeInput.texts(screen)
        println("cancel sheet: $sheet")
        assertTrue(sheet.toString(), sheet.contains(reason))
        // the order is paid on delivery: its own reason is offered too
        assertTrue(sheet.toString(), sheet.contains("I will not have cash at delivery"))
        assertTrue(backend.requests().any { it == "GET orders/ae01/en/cancel/cancelreasons" })

        assertTrue(ComposeInput.tap(screen, reason))
        JobRun.runUntil(screen, 300) { false }
        assertTrue(ComposeInput.tap(screen, "Cancel shipment"))
        // the list asks to confirm, then cancels and shows the order as the backend now holds it
        JobRun.runUntil(screen) { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        JobRun.runUntil(screen) { backend.requests().any { r -> r == "POST orders/ae01/en/cancelconsignment/ORD-1002-1/cancel" } }
        JobRun.runUntil(screen) { JobRun.texts(it).contains("Cancelled") }
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).contains("Cancelled"))

        val history = JsonParser.parseString(JobRun.get("orders/ae01/en/order-history?orderCode=ORD-1002")).asJsonObject
        val shipment = history.getAsJsonArray("orders")[0].asJsonObject.getAsJsonArray("consignments")
            .map { it.asJsonObject }.first { it.get("code").asString == "ORD-1002-1" }
        println("shipment after cancelling: $shipment")
        assertEquals("CANCELLED", shipment.getAsJsonObject("status").get("statusCode").asString)
    }

    @Test
    fun theReasonsSheetClosesWhenTheScreenIsRecreated() {
        val screen = openReasonsSheet()
        // as after a rotation or the process's death: the screen is made again from its saved state
        val state = Bundle()
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(screen, state)
        val again = Robolectric.buildActivity(screen.javaClass, screen.intent).setup(state).get() as FragmentActivity
        JobRun.runUntil(again, 500) { false }
        val sheets = again.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        assertTrue(sheets.toString(), sheets.isEmpty())
    }

    private companion object {
        const val REASON = "The delivery address is wrong"
    }
}
