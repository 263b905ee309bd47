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
 * Scan & Go pays by SHARE points and a saved card: a member whose points are worth less than the basket
 * (Rami, SHARE on, 4.00 AED of points, a saved card) switches the points row on at a store that takes
 * points (ae01); the points pay part of the basket, the partial-payment disclaimer shows what they pay,
 * and the saved card pays the rest: the backend holds the member's points down by the burned value, the
 * card's payment of what was left and the basket paid, and the confirmation shows the paid state.
 */
@RunWith(RobolectricTestRunner::class)
class ScanAndGoPointsAndCardPayTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun pointsPayPartAndASavedCardTheRest() {
        val backend = JobRun.prepare()
        var screen = ScanAndGoEntryTest.enter("ae01", "rami@example.com")
        testsupport.Toggles.load() // as the signed-in member gets them: SHARE is on for Rami
        val scanner = shown(screen) as ProductScanningFragment
        read(scanner.productScanViewModel, scanner, "6291000000011")
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("6.50") }
        assertTrue(ComposeInput.tapTag(screen, "cart_page"))
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("**** **** **** 411111") }
        assertTrue(StartRun.tapText(screen.window.decorView, "**** **** **** 411111"))
        screen = JobRun.runUntil(screen) { shown(it) is SelectPaymentOptionFragment && JobRun.texts(it).contains("4111 1111 11") }
        val rows = views(screen.window.decorView).single { it is RecyclerView && it.isShown } as RecyclerView
        screen = JobRun.runUntil(screen) { rows.scrollToPosition(rows.adapter!!.itemCount - 1); JobRun.texts(it).contains("4.00 AED") }
        val id = { name: String -> screen.resources.getIdentifier(name, "id", screen.packageName) }
        views(screen.window.decorView).single { it.isShown && it.id == id("redeem_switch") }.performClick()
        val disclaimer = "4.00 AED of your points go to this order; pay the rest by card"
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains(disclaimer) }
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).containsAll(listOf("To redeem", "AED 2.50")))
        assertTrue(StartRun.tapText(screen.window.decorView, "4111 1111 11"))
        views(screen.window.decorView).filter { it.isShown && (it.id == id("first_checkbox") || it.id == id("second_checkbox")) }.forEach { it.performClick() }
        screen = JobRun.runUntil(screen, 2_000) { false }
        assertTrue(views(screen.window.decorView).last { it.isShown && it.id == id("btn_ftto_check_out") }.performClick())
        screen = JobRun.runUntil(screen) { shown(it) is PaymentConfirmationFragment && JobRun.texts(it).contains("Fresh milk full fat 1l") }
        screen = JobRun.runUntil(screen) { baskets(backend).single().let { b -> field(b, "status") == "PAID" } }

        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).containsAll(listOf("Show this code to security", "Fresh milk full fat 1l")))
        val basket = baskets(backend).single()
        assertEquals(listOf("PAID", "4.00"), listOf(field(basket, "status"), field(basket, "burned").toString()))
        assertEquals(listOf("POST fendemex/jaltetia", "POST instore/paymentservice/intentregistration", "POST payments/transactions/initiate",
            "POST fendemex/recordpaymentconfirmation"),
            backend.requests().filter { it.contains("jaltetia") || it.contains("intentregistration") || it.contains("transactions/initiate") || it.contains("recordpayment") })
        val ftg = (field(backend, "routes") as List<*>).first { it!!.javaClass.simpleName == "FtgRoutes" }!!
        val payment = (field(ftg, "payments") as Map<*, *>).values.single()!!
        assertEquals(listOf("2.50", "1111"), listOf(field(payment, "amount").toString(), field(payment, "card")))
        val points = JobRun.get("loyalty/ae01/en/summary")
        assertTrue(points, points.contains("\"points\":\"0\"") && points.contains("\"converted_points\":\"0.00\""))
    }
}
