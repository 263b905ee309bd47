package instore

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefour.instore.ui.fragment.payment.SelectPaymentOptionFragment
import com.jalladex.carrefouruae.fendemex.ui.addcardoption.view.AddCardOptionBottomSheet
import com.jalladex.carrefouruae.fendemex.ui.bus.view.fragment.ScanBusQRCodeFragment
import com.jalladex.carrefouruae.fendemex.ui.onboardingaddnewcard.fragment.AddNewCardFragmentScng
import com.jalladex.carrefouruae.fendemex.ui.onboardingaddnewcard.fragment.EditPaymentCardFragment
import com.jalladex.carrefouruae.fendemex.ui.paymentconfirmation.fragment.PaymentConfirmationFragment
import com.jalladex.carrefouruae.fendemex.ui.productscan.view.ProductScanningFragment
import com.jalladex.carrefouruae.fendemex.ui.savedcard.ScngSavedCardListFragment
import instore.FtgCardTest.Companion.pickExpiry
import instore.ScanAndGoEntryTest.Companion.baskets
import instore.ScanAndGoEntryTest.Companion.field
import instore.ScanAndGoEntryTest.Companion.openScanAndGo
import instore.ScanAndGoEntryTest.Companion.read
import instore.ScanAndGoEntryTest.Companion.shown
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.AppSession
import start.StartRun
import testsupport.BrowsingWebView
import testsupport.CameraInput.read
import testsupport.ComposeInput
import testsupport.JobRun
import testsupport.JobRun.allTexts
import testsupport.JobRun.views

/**
 * Scan & Go's own cards: from More's payment methods (the saved-card list) the customer adds a card on Scan & Go's
 * add-card screen (AddNewCardFragmentScng); the card typed there goes to the card gateway (the payment web view
 * posting to the gateway's stand-in page) and the token it gives is saved at the backend. Then, in store ae01, the
 * customer picks it on the payment screen and pays the basket with it: the backend holds the card and the basket
 * paid by it. A saved card's Edit on the payment screen opens its edit screen (EditPaymentCardFragment), where the
 * card entered again replaces it at the backend. The payment screen's new card ("Debit or credit card") opens the same form in its
 * payment mode, where the card typed pays the basket at once (registered, then paid with the raw card). A customer
 * with no saved card is offered to add one at Scan & Go's onboarding, once (the add-card option sheet), which leads
 * to the same add-card screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BrowsingWebView::class])
class ScanAndGoAddCardTest {

    private val year = Calendar.getInstance().get(Calendar.YEAR) + 2

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun aCardAddedInScanAndGoPaysTheBasket() {
        val backend = JobRun.prepare()
        var screen = openScanAndGo("sara@example.com", signedIn = {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        }) { JobRun.texts(it).contains("More") }
        assertTrue(ComposeInput.tap(screen, "More"))
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("Payment methods") }
        assertTrue(ComposeInput.tap(screen, "Payment methods"))
        screen = JobRun.runUntil(screen) { (shown(it) as? ScngSavedCardListFragment)?.view != null }
        assertTrue(views(screen.window.decorView).single { it.isShown && it.id == id(screen, "add_payment_method_button") }.performClick())
        screen = JobRun.runUntil(screen) { (shown(it) as? AddNewCardFragmentScng)?.view != null }
        enterCard(screen, shown(screen) as AddNewCardFragmentScng, "4000000000000002", "Groceries")
        screen = JobRun.runUntil(screen) { shown(it) is ScngSavedCardListFragment }
        val saved = JobRun.get("v3/customers/ae01/en/cards")
        assertTrue(saved, saved.contains("\"cardNickName\":\"Groceries\"") && saved.contains("\"lastFourDigits\":\"0002\""))

        // back to More, then into store ae01 through the mobile store's entry QR code
        (screen as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("Mobile store") }
        assertTrue(ComposeInput.tap(screen, "Mobile store"))
        screen = JobRun.runUntil(screen) { (shown(it) as? ScanBusQRCodeFragment)?.view != null }
        read(shown(screen) as ScanBusQRCodeFragment, "ae01")
        screen = JobRun.runUntil(screen) { shown(it) is ProductScanningFragment && JobRun.texts(it).contains("Scan again") }
        screen = openPaymentScreen(screen)

        screen = tapRow(screen, "4000 0000 02")
        assertEquals("SavedCards", (shown(screen) as SelectPaymentOptionFragment).paymentModeViewModel.getSelectedPaymentMode())
        views(screen.window.decorView).filter { it.isShown && (it.id == id(screen, "first_checkbox") || it.id == id(screen, "second_checkbox")) }.forEach { it.performClick() }
        screen = JobRun.runUntil(screen, 2_000) { false }
        assertTrue(views(screen.window.decorView).last { it.isShown && it.id == id(screen, "btn_ftto_check_out") }.performClick())
        screen = JobRun.runUntil(screen) { shown(it) is PaymentConfirmationFragment && JobRun.texts(it).contains("Show this code to security") }

        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).containsAll(listOf("Show this code to security", "Fresh milk full fat 1l")))
        assertTrue(backend.requests().contains("POST payments/gateway/cybersource/pay"))
        assertEquals("PAID", basketPaidBy(backend, "0002"))
    }

    @Test
    fun aSavedCardIsEditedOnThePaymentScreen() {
        val backend = JobRun.prepare()
        var screen = openPaymentScreen(ScanAndGoEntryTest.enter("ae01"))
        val list = views(screen.window.decorView).filterIsInstance<RecyclerView>().single { it.isShown }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { row -> allTexts(row).any { it.startsWith("4111 1111 11") } }
        assertTrue(row.findViewById<View>(id(screen, "edit_button")).performClick())
        screen = JobRun.runUntil(screen) { (shown(it) as? EditPaymentCardFragment)?.view != null }
        val form = shown(screen) as EditPaymentCardFragment
        val fields = form.getCardFormBinding()!!.cardFields!!
        assertEquals(listOf("Sara Ali", "Personal"), listOf(fields.nameInput.text.toString(), fields.nickName.text.toString()))
        enterCard(screen, form, "4111111111111111", "Everyday")
        screen = JobRun.runUntil(screen) { shown(it) is SelectPaymentOptionFragment && backend.requests().any { r -> r.startsWith("DELETE ") && r.endsWith("cards/card-1") } }

        val cards = JobRun.get("v3/customers/ae01/en/cards")
        assertFalse(cards, cards.contains("\"id\":\"card-1\""))
        assertTrue(cards, cards.contains("\"cardNickName\":\"Everyday\",\"accountHolderName\":\"Sara Ali\",\"bin\":\"411111\",\"lastFourDigits\":\"1111\""))
        assertTrue(backend.requests().toString(), backend.requests().any { it.startsWith("DELETE ") && it.endsWith("cards/card-1") })
    }

    @Test
    fun aNewCardTypedOnThePaymentScreenPaysTheBasket() {
        val backend = JobRun.prepare()
        var screen = openPaymentScreen(ScanAndGoEntryTest.enter("ae01"))
        screen = tapRow(screen, "Debit or credit card")
        screen = JobRun.runUntil(screen) { (shown(it) as? EditPaymentCardFragment)?.view != null }
        typeCard(screen, shown(screen) as EditPaymentCardFragment, "4242424242424242", "Travel")
        screen = JobRun.runUntil(screen) { shown(it) is PaymentConfirmationFragment && JobRun.texts(it).contains("Show this code to security") }

        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).containsAll(listOf("Show this code to security", "Fresh milk full fat 1l")))
        assertTrue(backend.requests().contains("POST payments/transactions/initiate"))
        assertEquals("PAID", basketPaidBy(backend, "4242"))
    }

    @Test
    fun aCustomerWithoutACardIsOfferedToAddOneAtOnboarding() {
        JobRun.prepare()
        var screen = openScanAndGo("noor@example.com") { shown(it) is AddCardOptionBottomSheet }
        assertTrue(shown(screen)!!.requireView().findViewById<View>(id(screen, "add_payment_button")).performClick())
        screen = JobRun.runUntil(screen) { (shown(it) as? AddNewCardFragmentScng)?.view != null }
        enterCard(screen, shown(screen) as AddNewCardFragmentScng, "4000000000000002", "Groceries")

        JobRun.runUntil(screen) { JobRun.get("v3/customers/ae01/en/cards").contains("\"lastFourDigits\":\"0002\"") }
        val saved = JobRun.get("v3/customers/ae01/en/cards")
        assertTrue(saved, saved.contains("\"cardNickName\":\"Groceries\"") && saved.contains("\"lastFourDigits\":\"0002\""))
        assertTrue(AppSession.getInstance().baseSharedPreferences.isAddCardOptionShown)
    }

    /** The status of the basket that the one payment by the card (its last four digits) was for; the stand-in lives on through this class's tests. */
    private fun basketPaidBy(backend: Any, card: String): Any? {
        val ftg = (field(backend, "routes") as List<*>).first { it!!.javaClass.simpleName == "FtgRoutes" }!!
        val payment = (field(ftg, "payments") as Map<*, *>).values.single { field(it!!, "card") == card }!!
        return field(baskets(backend).single { field(it, "basketId") == field(payment, "basketId") }, "status")
    }

    /** A scanned product in the basket, then the basket's saved card (the default one) opens the payment screen. */
    private fun openPaymentScreen(start: Activity): Activity {
        val scanner = shown(start) as ProductScanningFragment
        read(scanner.productScanViewModel, scanner, "6291000000011")
        var screen = JobRun.runUntil(start) { JobRun.texts(it).contains("6.50") }
        assertTrue(ComposeInput.tapTag(screen, "cart_page"))
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("**** **** **** 411111") }
        assertTrue(JobRun.texts(screen).toString(), StartRun.tapText(screen.window.decorView, "**** **** **** 411111"))
        screen = JobRun.runUntil(screen) { shown(it) is SelectPaymentOptionFragment && JobRun.texts(it).contains("4111 1111 11") }
        // the points disclaimer clears the method once the screen settles
        return JobRun.runUntil(screen, 2_000) { false }
    }

    /** The payment screen's row that shows [text], scrolled to as a user does, tapped. */
    private fun tapRow(start: Activity, text: String): Activity {
        val rows = views(start.window.decorView).single { it is RecyclerView && it.isShown } as RecyclerView
        var row = 0
        val screen = JobRun.runUntil(start) { rows.scrollToPosition(row++ % rows.adapter!!.itemCount); JobRun.texts(it).contains(text) }
        assertTrue(JobRun.texts(screen).toString(), StartRun.tapText(screen.window.decorView, text))
        return screen
    }

    /** The card form typed and saved; the card gateway's page that the form starts (once) runs to its end. */
    private fun enterCard(screen: Activity, form: AddNewCardFragmentScng, number: String, nickName: String) {
        typeCard(screen, form, number, nickName)
        val gateway = JobRun.runUntil(JobRun.runUntil(screen) { it !== screen }) { it.isFinishing }
        val payment = shadowOf(screen).nextStartedActivityForResult
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        assertEquals(Activity.RESULT_OK, shadowOf(gateway).resultCode)
        shadowOf(screen).receiveResult(payment.intent, shadowOf(gateway).resultCode, shadowOf(gateway).resultIntent)
    }

    /** The card form filled: number, holder, the expiry on its month and year picker, CVV and nickname; then Save. */
    private fun typeCard(screen: Activity, form: AddNewCardFragmentScng, number: String, nickName: String) {
        val fields = form.getCardFormBinding()!!.cardFields!!
        fields.cardNumberInput.setText(number)
        fields.nameInput.setText("Sara Ali")
        assertTrue(fields.expiryInput.performClick())
        pickExpiry(screen as FragmentActivity, 11, year)
        assertEquals("11-$year", fields.expiryInput.text.toString())
        fields.cvvInput.setText("123")
        fields.nickName.setText(nickName)
        assertTrue(form.binding!!.saveButton.performClick())
    }

    private fun id(screen: Activity, name: String) = screen.resources.getIdentifier(name, "id", screen.packageName)
}
