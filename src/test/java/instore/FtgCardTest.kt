package instore

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.jalladex.carrefouruae.zalnetix.feature.cards.addnew.ui.FtgAddNewCardFragment
import com.jalladex.carrefouruae.zalnetix.feature.cards.addnew.ui.FtgEditPaymentCardFragment
import com.jalladex.carrefouruae.zalnetix.feature.cart.ui.FtgCartFragment
import com.jalladex.carrefouruae.zalnetix.feature.paymentoptions.ui.FtgPaymentOptionFragment
import com.teldatec.features.payment.view.non_hosted_cyberource.PaymentWebActivity
import instore.ScanAndGoEntryTest.Companion.shown
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import start.StartRun
import testsupport.BrowsingWebView
import testsupport.JobRun

/**
 * Food-To-Go pays for its basket with a new card: the cart's payment (the saved card) opens the payment options,
 * whose new card opens the add-card form (FtgAddNewCardFragment, in the payment flow); the card typed there, its
 * expiry picked and "save card" on, pays the basket's registered payment, and the order is placed: the confirmation
 * shows, and the backend holds the order paid by the new card and the card among the customer's saved cards.
 */
@RunWith(RobolectricTestRunner::class)
class FtgCardTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun payTheBasketWithANewCard() {
        val backend = JobRun.prepare()
        var (screen, basketId) = openPaymentOptions(NEW_CARD)
        assertTrue(JobRun.texts(screen).toString(), StartRun.tapText(screen.window.decorView, NEW_CARD))
        screen = JobRun.runUntil(screen) { (shown(it) as? FtgAddNewCardFragment)?.view != null }
        val earlier = backend.requests().size
        type(screen, "card_number_input", "4242424242424242")
        type(screen, "name_input", "Sara Ali")
        type(screen, "cvv_input", "123")
        val year = Calendar.getInstance().get(Calendar.YEAR) + 2
        assertTrue(view(screen, "expiry_input").performClick())
        pickExpiry(screen as FragmentActivity, 11, year)
        view(screen, "save_card_switch").performClick()
        assertTrue(view(screen, "save_button").performClick())
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("Place another order") }

        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).containsAll(listOf(basketId, "AED 24.50")))
        val order = JobRun.get("mftg/orderdetails?basketId=$basketId")
        assertTrue(order, order.contains("\"paymentStatus\":\"PAID\"") && order.contains("\"paymentIdLastFourDigits\":\"4242\""))
        val cards = JobRun.get("v3/customers/ae01/en/cards")
        assertTrue(cards, cards.contains("\"maskedNumber\":\"4242 42** **** 4242\"") && cards.contains("\"expiryYear\":$year"))
        assertEquals(listOf("POST instore/paymentservice/intentregistration", "POST payments/transactions/initiate", "POST mftg/recordpaymentconfirmation"),
            backend.requests().drop(earlier).filter { it.contains("intentregistration") || it.contains("transactions/initiate") || it.contains("recordpayment") })
    }

    /**
     * Editing a saved card: the payment options' saved card's edit opens its form (FtgEditPaymentCardFragment) with the
     * holder's name; the card typed again with a new nickname is saved anew: the old one deleted, the card gateway's
     * page (PaymentWebActivity) tokenizes it, the backend holds the edited card and the cart shows it as the payment.
     */
    @Test
    @Config(shadows = [BrowsingWebView::class])
    fun editASavedCard() {
        val backend = JobRun.prepare()
        var screen = openPaymentOptions("Edit").first
        assertTrue(StartRun.tapText(screen.window.decorView, "Edit"))
        screen = JobRun.runUntil(screen) { (shown(it) as? FtgEditPaymentCardFragment)?.view != null }
        assertEquals("Sara Ali", (view(screen, "name_input") as EditText).text.toString())
        type(screen, "card_number_input", "4111111111111111")
        type(screen, "cvv_input", "123")
        type(screen, "nick_name", "Lunch")
        val year = Calendar.getInstance().get(Calendar.YEAR) + 3
        assertTrue(view(screen, "expiry_input").performClick())
        pickExpiry(screen as FragmentActivity, 4, year)
        assertTrue(view(screen, "save_button").performClick())
        var payment: ShadowActivity.IntentForResult? = null
        JobRun.runUntil(screen) { a ->
            payment = generateSequence { shadowOf(a).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == PaymentWebActivity::class.java.name }
            payment != null
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val gateway = JobRun.runUntil(JobRun.launch(payment!!.intent)) { it.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(gateway).resultCode)
        shadowOf(screen).receiveResult(payment!!.intent, shadowOf(gateway).resultCode, shadowOf(gateway).resultIntent)
        screen = JobRun.runUntil(screen) { shown(it) is FtgCartFragment && JobRun.texts(it).contains("**** **** **** 411111") }

        assertTrue(JobRun.texts(screen).toString(), shown(screen) is FtgCartFragment && JobRun.texts(screen).contains("**** **** **** 411111"))
        val cards = JobRun.get("v3/customers/ae01/en/cards")
        assertTrue(cards, !cards.contains("\"card-1\"") && cards.contains("\"cardNickName\":\"Lunch\"") && cards.contains("\"expiryYear\":$year"))
        assertEquals(listOf("DELETE v2/customers/cards/card-1", "POST payments/gateway/cybersource/pay", "POST customers/ae01/en/cards"),
            backend.requests().filter { it.startsWith("DELETE") || it.contains("cybersource/pay") || it.startsWith("POST") && it.endsWith("/cards") }.distinct())
    }

    /** A dish in the basket, then the cart's payment row (once the cart has settled) opens the payment options, showing [row]: the options and the basket's id. */
    private fun openPaymentOptions(row: String): Pair<Activity, String> {
        var (screen, basketId) = FtgPayTest().openCart()
        screen = JobRun.runUntil(screen, 2_000) { false }
        assertTrue(view(screen, "rl_edit_payment").performClick())
        return JobRun.runUntil(screen) { shown(it) is FtgPaymentOptionFragment && JobRun.texts(it).contains(row) } to basketId
    }

    private fun view(screen: Activity, id: String): View =
        screen.findViewById(screen.resources.getIdentifier(id, "id", screen.packageName))

    private fun type(screen: Activity, id: String, text: String) = (view(screen, id) as EditText).setText(text)

    companion object {
        /** The payment options' new card (DC_CC) row. */
        const val NEW_CARD = "Debit or credit card"

        /**
         * The in-store card form's expiry picker (a dialog over the form, Food-To-Go's and Scan & Go's): the month and
         * year set on its pickers, then OK.
         */
        fun pickExpiry(activity: FragmentActivity, month: Int, year: Int) {
            JobRun.runUntil(activity) { dialog(activity) != null }
            val dialog = dialog(activity)!!
            dialog.findViewById<NumberPicker>(activity.resources.getIdentifier("month_picker", "id", activity.packageName)).value = month
            dialog.findViewById<NumberPicker>(activity.resources.getIdentifier("year_picker", "id", activity.packageName)).value = year
            assertTrue(dialog.findViewById<View>(activity.resources.getIdentifier("picker_ok", "id", activity.packageName)).performClick())
            JobRun.runUntil(activity) { dialog(activity) == null }
        }

        private fun dialog(activity: FragmentActivity): android.app.Dialog? =
            (activity.supportFragmentManager.findFragmentByTag("MonthYearPickerDialog") as? DialogFragment)?.dialog?.takeIf { it.isShowing }
    }
}
