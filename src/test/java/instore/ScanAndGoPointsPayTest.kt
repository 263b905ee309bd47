package instore

import androidx.recyclerview.widget.RecyclerView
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
 * Scan & Go pays by SHARE points: a member whose points are worth more than the basket (Noor, SHARE on)
 * opens the payment screen at a store that takes points (ae01), which shows the points' value; switching
 * the points row on burns points worth the basket at the backend, so nothing is left to pay and the
 * button completes the purchase: the backend holds the basket paid by points and the member's points
 * down by that much, and the confirmation shows the paid state.
 */
@RunWith(RobolectricTestRunner::class)
class ScanAndGoPointsPayTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun pointsPayTheWholeBasket() {
        val backend = JobRun.prepare()
        var screen = ScanAndGoEntryTest.enter("ae01", "noor@example.com")
        testsupport.Toggles.load() // as the signed-in member gets them: SHARE is on for Noor
        val scanner = shown(screen) as ProductScanningFragment
        read(scanner.productScanViewModel, scanner, "6291000000011")
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("6.50") }
        assertTrue(ComposeInput.tapTag(screen, "cart_page"))
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("Choose payment method") }
        assertTrue(StartRun.tapText(screen.window.decorView, "Choose payment method"))
        screen = JobRun.runUntil(screen) { shown(it) is SelectPaymentOptionFragment }
        val rows = views(screen.window.decorView).single { it is RecyclerView && it.isShown } as RecyclerView
        screen = JobRun.runUntil(screen) { rows.scrollToPosition(rows.adapter!!.itemCount - 1); JobRun.texts(it).contains("32.00 AED") }
        val id = { name: String -> screen.resources.getIdentifier(name, "id", screen.packageName) }
        views(screen.window.decorView).single { it.isShown && it.id == id("redeem_switch") }.performClick()
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("Complete purchase") }
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).containsAll(listOf("To redeem", "6.50 AED", "Complete purchase")))
        views(screen.window.decorView).filter { it.isShown && (it.id == id("first_checkbox") || it.id == id("second_checkbox")) }.forEach { it.performClick() }
        screen = JobRun.runUntil(screen, 2_000) { false }
        assertTrue(views(screen.window.decorView).last { it.isShown && it.id == id("btn_ftto_check_out") }.performClick())
        screen = JobRun.runUntil(screen) { shown(it) is PaymentConfirmationFragment && JobRun.texts(it).contains("Show this code to security") }

        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).containsAll(listOf("Show this code to security", "Fresh milk full fat 1l")))
        val basket = baskets(backend).single()
        assertEquals(listOf("PAID", "6.50"), listOf(field(basket, "status"), field(basket, "burned").toString()))
        assertEquals(listOf("POST fendemex/jaltetia", "POST fendemex/recordpaymentconfirmation"),
            backend.requests().filter { it.contains("jaltetia") || it.contains("intentregistration") || it.contains("recordpayment") })
        val points = JobRun.get("loyalty/ae01/en/summary")
        assertTrue(points, points.contains("\"points\":\"2550\"") && points.contains("\"converted_points\":\"25.50\""))
    }
}
