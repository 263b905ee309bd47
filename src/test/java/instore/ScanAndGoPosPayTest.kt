package instore

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.instore.ui2.CustomAlertDialog
import com.jalladex.carrefour.instore.ui.fragment.payment.SelectPaymentOptionFragment
import com.jalladex.carrefouruae.fendemex.ui.payment.view.fragment.POSPaymentFragment
import org.robolectric.shadows.ShadowDialog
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
 * Scan & Go pays at the till: with a scanned product in the basket (as ScanAndGoBasketTest scans it),
 * the basket list's payment choice picks the in-store payment; with the terms accepted, the pay button
 * opens the till's QR scanner, and the till's code (read by the camera: the test plays it) checks the
 * basket out at the backend; the confirmation shows the basket's lines. Once the till has taken the money (the
 * test plays the till), the confirmation's e-receipt button opens the receipt the backend computes from the paid basket.
 */
@RunWith(RobolectricTestRunner::class)
class ScanAndGoPosPayTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun theTillsQrCodeChecksTheBasketOut() {
        val backend = JobRun.prepare()
        var screen = ScanAndGoEntryTest.enter()
        val scanner = shown(screen) as ProductScanningFragment
        read(scanner.productScanViewModel, scanner, "6291000000011")
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("6.50") }
        assertTrue(ComposeInput.tapTag(screen, "cart_page"))
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("Choose payment method") }
        assertTrue(StartRun.tapText(screen.window.decorView, "Choose payment method"))
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("Pay at the till") }
        assertTrue(StartRun.tapText(screen.window.decorView, "Pay at the till"))
        screen = JobRun.runUntil(screen, 3_000) { false }
        val ids = listOf("first_checkbox", "second_checkbox", "btn_ftto_check_out").map { screen.resources.getIdentifier(it, "id", screen.packageName) }
        views(screen.window.decorView).filter { it.isShown && it.id in ids.take(2) }.forEach { it.performClick() }
        screen = JobRun.runUntil(screen, 2_000) { false }
        assertTrue(views(screen.window.decorView).last { it.isShown && it.id == ids[2] }.performClick())
        screen = JobRun.runUntil(screen) { shown(it) is POSPaymentFragment }
        val till = shown(screen) as POSPaymentFragment
        read(till.posPaymentViewModel, till, "T07")
        screen = JobRun.runUntil(screen) { shown(it) is PaymentConfirmationFragment && JobRun.texts(it).contains("Fresh milk full fat 1l") }

        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).containsAll(listOf("Kindly finish shopping at counter", "Fresh milk full fat 1l")))
        val basket = baskets(backend).single()
        assertEquals(listOf("CHECKED_OUT", "O" + field(basket, "basketId")), listOf(field(basket, "status"), field(basket, "orderId")))

        basket.javaClass.getDeclaredField("status").apply { isAccessible = true }.set(basket, "PAID")
        assertTrue(ComposeInput.tap(screen, "Last e-receipt"))
        val receipt = JobRun.runUntil(screen) { it !== screen }
        assertEquals("StoreReceiptsDetailActivity", receipt.javaClass.simpleName)
        assertTrue(JobRun.texts(receipt).toString(), JobRun.texts(receipt).containsAll(listOf(
            "City Centre Hypermarket", "Items: 1", "Total: 6.50 AED", "Paid by POS", "Receipt O" + field(basket, "basketId"))))
    }

    /** A basket that the store's check picked for a staff scan (when the customer first chose a card): paying it at the till asks the customer first instead of opening the till's scanner. */
    @Test
    fun aForceScanBasketPaidAtTheTillAsksFirst() {
        val backend = JobRun.prepare()
        var screen = ScanAndGoEntryTest.enter("ae01")
        val scanner = shown(screen) as ProductScanningFragment
        read(scanner.productScanViewModel, scanner, "6291000000011")
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("6.50") }
        // 25 units: more than the store's check lets through without a staff scan
        @Suppress("UNCHECKED_CAST")
        (field(baskets(backend).single(), "lines") as MutableMap<String, Int>)["6291000000011"] = 25
        assertTrue(ComposeInput.tapTag(screen, "cart_page"))
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("**** **** **** 411111") }
        assertTrue(StartRun.tapText(screen.window.decorView, "**** **** **** 411111"))
        screen = JobRun.runUntil(screen) { shown(it) is SelectPaymentOptionFragment && JobRun.texts(it).contains("4111 1111 11") }
        screen = JobRun.runUntil(screen, 2_000) { false }
        assertTrue(StartRun.tapText(screen.window.decorView, "4111 1111 11"))
        val ids = listOf("first_checkbox", "second_checkbox", "btn_ftto_check_out").map { screen.resources.getIdentifier(it, "id", screen.packageName) }
        views(screen.window.decorView).filter { it.isShown && it.id in ids.take(2) }.forEach { it.performClick() }
        screen = JobRun.runUntil(screen, 2_000) { false }
        assertTrue(views(screen.window.decorView).last { it.isShown && it.id == ids[2] }.performClick())
        val fragments = (screen as FragmentActivity).supportFragmentManager
        screen = JobRun.runUntil(screen) { fragments.findFragmentByTag("ForceScanPopup") != null }
        (fragments.findFragmentByTag("ForceScanPopup") as DialogFragment).dismiss()
        screen = JobRun.runUntil(screen, 2_000) { false }

        assertTrue(StartRun.tapText(screen.window.decorView, "Pay at the till"))
        screen = JobRun.runUntil(screen, 2_000) { false }
        assertTrue(views(screen.window.decorView).last { it.isShown && it.id == ids[2] }.performClick())
        screen = JobRun.runUntil(screen, 3_000) { ShadowDialog.getLatestDialog() is CustomAlertDialog }
        assertTrue(ShadowDialog.getLatestDialog()?.javaClass.toString(), ShadowDialog.getLatestDialog() is CustomAlertDialog && ShadowDialog.getLatestDialog().isShowing)
        assertTrue(shown(screen) !is POSPaymentFragment)
        // the backend stand-in is this class's: the open basket goes, so the other case's basket is the only one
        val routes = (field(backend, "routes") as List<*>).first { it!!.javaClass.simpleName == "FendeMexRoutes" }!!
        (field(routes, "baskets") as MutableMap<*, *>).clear()
    }
}
