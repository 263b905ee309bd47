package instore

import com.jalladex.carrefour.instore.ui.fragment.payment.SelectPaymentOptionFragment
import com.jalladex.carrefouruae.fendemex.ui.paymentconfirmation.fragment.PaymentConfirmationFragment
import com.jalladex.carrefouruae.fendemex.ui.productscan.view.ProductScanningFragment
import instore.ScanAndGoEntryTest.Companion.baskets
import instore.ScanAndGoEntryTest.Companion.field
import instore.ScanAndGoEntryTest.Companion.shown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartRun
import testsupport.CameraInput.read
import testsupport.ComposeInput
import testsupport.JobRun
import testsupport.JobRun.views

/**
 * Scan & Go pays by a saved card: at a store that takes saved cards (ae01), the basket list's payment
 * choice shows the customer's saved card, which opens the payment screen; there the customer taps the card
 * (the screen clears the method once its points disclaimer is applied) and, with the terms accepted, the pay
 * button registers the basket's payment, the card pays it (V3, as the Scan & Go payment toggle sets it) and
 * the confirmation records it: the backend holds the basket paid, and the confirmation shows the paid
 * state (the code to show at the exit) and the basket's lines.
 */
@RunWith(RobolectricTestRunner::class)
class ScanAndGoCardPayTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun aSavedCardPaysTheBasket() {
        val backend = JobRun.prepare()
        var screen = ScanAndGoEntryTest.enter("ae01")
        val scanner = shown(screen) as ProductScanningFragment
        read(scanner.productScanViewModel, scanner, "6291000000011")
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("6.50") }
        assertTrue(ComposeInput.tapTag(screen, "cart_page"))
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("**** **** **** 411111") }
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).containsAll(listOf("Fresh milk full fat 1l", "**** **** **** 411111")))
        assertTrue(StartRun.tapText(screen.window.decorView, "**** **** **** 411111"))
        screen = JobRun.runUntil(screen) { shown(it) is SelectPaymentOptionFragment && JobRun.texts(it).contains("4111 1111 11") }
        // The points disclaimer clears the method once the screen settles: the customer picks the card again.
        screen = JobRun.runUntil(screen, 2_000) { false }
        assertTrue(StartRun.tapText(screen.window.decorView, "4111 1111 11"))
        assertEquals("SavedCards", (shown(screen) as SelectPaymentOptionFragment).paymentModeViewModel.getSelectedPaymentMode())
        val earlier = backend.requests().size
        val ids = listOf("first_checkbox", "second_checkbox", "btn_ftto_check_out").map { screen.resources.getIdentifier(it, "id", screen.packageName) }
        views(screen.window.decorView).filter { it.isShown && it.id in ids.take(2) }.forEach { it.performClick() }
        screen = JobRun.runUntil(screen, 2_000) { false }
        assertTrue(views(screen.window.decorView).last { it.isShown && it.id == ids[2] }.performClick())
        screen = JobRun.runUntil(screen) { shown(it) is PaymentConfirmationFragment && JobRun.texts(it).contains("Fresh milk full fat 1l") }
        screen = JobRun.runUntil(screen) { baskets(backend).single().let { b -> field(b, "status") == "PAID" } }
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).containsAll(listOf("Show this code to security", "Fresh milk full fat 1l")))
        val basket = baskets(backend).single()
        assertEquals(listOf("PAID", "O" + field(basket, "basketId")), listOf(field(basket, "status"), field(basket, "orderId")))
        assertEquals(listOf("POST instore/paymentservice/intentregistration", "POST payments/transactions/initiate", "POST fendemex/recordpaymentconfirmation"),
            backend.requests().drop(earlier).filter { it.contains("intentregistration") || it.contains("transactions/initiate") || it.contains("recordpayment") })
    }
}
