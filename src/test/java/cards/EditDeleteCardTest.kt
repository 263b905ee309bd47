package cards

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import com.teldatec.features.payment.R
import com.teldatec.features.payment.cards.view.SavedCardsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import start.StartRun
import testsupport.ComposeInput
import testsupport.JobRun
import session.AppSession

/**
 * Edit and delete saved cards: the card's edit row opens its edit screen, where the new nickname and the default
 * switch are saved at the backend; a card's delete, confirmed, is checked with the member's loyalty card (its Scan &
 * Go basket) and deleted, or, while that card's checked-out basket awaits payment, refused with the reason.
 */
@RunWith(RobolectricTestRunner::class)
class EditDeleteCardTest {

    @After
    fun freshProcess() = JobRun.finish()

    private fun savedCards(): Activity {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        return JobRun.runUntil(JobRun.launch(SavedCardsActivity.createIntent(RuntimeEnvironment.getApplication()))) {
            JobRun.texts(it).any { t -> t.endsWith("0004") }
        }
    }

    /** Taps Delete on the card whose number ends in [last4], then the confirmation's Delete. */
    private fun delete(cards: Activity, last4: String) {
        val list = cards.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_card_list)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.tv_card_number).text.endsWith(last4) }
        row.findViewById<View>(R.id.delete_button).performClick()
        JobRun.runUntil(cards) { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<Button>(android.R.id.button1).performClick()
    }

    @Test
    fun cardIsRenamedMadeDefaultAndDeleted() {
        val cards = savedCards()
        assertTrue(StartRun.tapText(cards.window.decorView, "Edit card"))
        JobRun.runUntil(cards) { it.findViewById<EditText>(R.id.nick_name_edit)?.isShown == true }
        assertEquals("Work", cards.findViewById<EditText>(R.id.nick_name_edit).text.toString())
        cards.findViewById<EditText>(R.id.nick_name_edit).setText("Old work")
        cards.findViewById<CheckBox>(R.id.default_check_box).isChecked = true
        cards.findViewById<View>(R.id.save_button).performClick()
        JobRun.runUntil(cards) { it.findViewById<View>(R.id.rv_card_list)?.isShown == true && JobRun.texts(it).contains("Edit card") }
        val edited = JobRun.get("v3/customers/ae01/en/cards")
        assertTrue(edited, edited.contains("\"id\":\"card-2\",\"cardNickName\":\"Old work\""))

        // the first card is no longer the default: deleted
        delete(cards, "1111")
        JobRun.runUntil(cards) { JobRun.texts(it).none { t -> t.endsWith("1111") } }
        val left = JobRun.get("v3/customers/ae01/en/cards")
        assertTrue(JobRun.backend.requests().contains("GET v1/unmannedstore/deletecard"))
        assertFalse(left, left.contains("card-1"))
        assertTrue(left, left.contains("\"isDefault\":true"))
    }

    @Test
    fun cardPayingACheckedOutBasketIsNotDeleted() {
        val cards = savedCards()
        // the member's Scan & Go basket, checked out at the till and not yet paid; the member's card as Scan & Go
        // keeps it in the session (InStoreServiceImpl.setCardNumber)
        AppSession.getInstance().baseSharedPreferences.setCardNumber("9710000012345")
        val basket = JobRun.request("POST", "fendemex/creatbasket",
            """{"username": "sara@example.com", "store_key": "ae01", "card_key": "9710000012345"}""")
        val id = Regex("\"basketId\":\"([^\"]+)\"").find(basket)!!.groupValues[1]
        JobRun.request("POST", "fendemex/additemtobasket",
            """{"basket_id": "$id", "card_key": "9710000012345", "item_barcode": "6291000000011", "item_sal_unit_qty": 2}""")
        JobRun.request("POST", "fendemex/checkoutbasket", """{"basket_id": "$id", "card_key": "9710000012345", "terminal_id": "T1"}""")

        delete(cards, "0004")
        JobRun.runUntil(cards) { ComposeInput.texts(it).contains("Card cannot be deleted") }
        assertTrue(ComposeInput.texts(cards).toString(), ComposeInput.texts(cards).contains("Card cannot be deleted"))
        assertTrue(JobRun.get("v3/customers/ae01/en/cards").contains("card-2"))
    }
}
