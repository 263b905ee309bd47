package cards

import android.app.Activity
import android.content.DialogInterface
import android.widget.EditText
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.teldatec.features.payment.R
import com.teldatec.features.payment.cards.view.SavedCardsActivity
import java.util.Calendar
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
import testsupport.BrowsingWebView
import testsupport.JobRun

/**
 * Add a card from the saved cards (the add-new-card button): a number that fails the check shows the form's error;
 * a good one, with its holder, the expiry picked on the date picker and the CVV, goes to the card gateway (the
 * payment web view posting to the gateway's stand-in page), and the token it gives is saved at the backend: the
 * list shows the new card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BrowsingWebView::class])
class AddCardTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun typedCardIsSavedThroughTheGatewayAndListed() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        Toggles.load()
        JobRun.signIn("sara@example.com", "Secret123")
        val cards = JobRun.runUntil(JobRun.launch(SavedCardsActivity.createIntent(RuntimeEnvironment.getApplication()))) {
            JobRun.texts(it).any { t -> t.endsWith("0004") }
        } as FragmentActivity
        val count = JobRun.texts(cards).firstNotNullOf { Regex("(\\d+) saved cards").matchEntire(it) }.groupValues[1].toInt()
        cards.findViewById<android.view.View>(R.id.btn_save_card).performClick()
        JobRun.runUntil(cards) { it.findViewById<EditText>(R.id.card_number_edit_text)?.isShown == true }

        val number = cards.findViewById<EditText>(R.id.card_number_edit_text)
        number.setText("4111111111111112")
        cards.findViewById<android.view.View>(R.id.save_button).performClick()
        assertEquals("The card number entered is invalid", cards.findViewById<TextInputLayout>(R.id.card_number_layout).error?.toString())

        number.setText("4000000000000002")
        assertEquals("4000 0000 0000 0002", number.text.toString())
        cards.findViewById<EditText>(R.id.card_holder_edit_text).setText("Sara Ali")
        cards.findViewById<EditText>(R.id.expiry_date_edit_text).performClick()
        val year = Calendar.getInstance().get(Calendar.YEAR) + 2
        pickExpiry(cards, 11, year)
        cards.findViewById<EditText>(R.id.cvv_edit_text).setText("123")
        cards.findViewById<EditText>(R.id.nick_name_edit).setText("Travel")
        cards.findViewById<android.view.View>(R.id.save_button).performClick()

        val payment = shadowOf(cards).nextStartedActivityForResult
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val gateway = JobRun.runUntil(JobRun.launch(payment.intent)) { it.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(gateway).resultCode)
        shadowOf(cards).receiveResult(payment.intent, shadowOf(gateway).resultCode, shadowOf(gateway).resultIntent)
        JobRun.runUntil(cards) { JobRun.texts(it).contains("${count + 1} saved cards") }
        // the new card is the list's last row: scrolled to, as a user does
        cards.findViewById<RecyclerView>(R.id.rv_card_list).scrollToPosition(count)
        JobRun.runUntil(cards) { JobRun.texts(it).any { t -> t.endsWith("0002") } }

        assertTrue(backend.requests().contains("POST payments/gateway/cybersource/pay"))
        assertTrue(JobRun.texts(cards).toString(), JobRun.texts(cards).contains("VISA 4000 00** **** 0002"))
        val saved = JobRun.get("v3/customers/ae01/en/cards")
        assertTrue(saved, saved.contains("\"cardNickName\":\"Travel\"") && saved.contains("\"expiryYear\":$year"))
    }

    /** The expiry date picker (a dialog over the form): the month and year set on its pickers, then OK. */
    private fun pickExpiry(activity: FragmentActivity, month: Int, year: Int) {
        JobRun.runUntil(activity) { dialog(activity) != null }
        val dialog = dialog(activity)!!
        dialog.findViewById<NumberPicker>(com.cysanex.base.R.id.month_picker).value = month
        dialog.findViewById<NumberPicker>(com.cysanex.base.R.id.year_picker).value = year
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        JobRun.runUntil(activity) { dialog(activity) == null }
    }

    private fun dialog(activity: FragmentActivity): android.app.Dialog? {
        val host = activity.supportFragmentManager.fragments.first()
        return host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.dialog?.takeIf { it.isShowing }
    }
}
