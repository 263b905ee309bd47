package instore

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.EditText
import app.common.image.IntentRouter
import com.cysanex.base.model.data.CardDetailsData
import com.jalladex.carrefouruae.fendemex.feature.basket.view.widget.CameraXBarcodeScannerView
import com.jalladex.carrefouruae.fendemex.feature.basket.view.widget.CameraXPreviewView
import com.jalladex.carrefouruae.features.payment.widget.CreditDebitCardScanningView
import com.teldatec.features.payment.R
import com.teldatec.features.payment.cards.view.SavedCardsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.BrowsingWebView
import testsupport.ComposeInput
import testsupport.JobRun
import testsupport.JobRun.views

/**
 * A barcode or a card scanned at the till reaches the screen that asked for it. The camera is a stand-in: the test
 * plays the reader's report to the scanner view's own result path (ML Kit's barcode reader, through the view's
 * filter; its text reader, through the view's card parsing).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BrowsingWebView::class])
class TillScanTest {

    @After
    fun tearDown() = JobRun.finish()

    /**
     * The gift card's "Scan barcode" opens the barcode scanner (BarcodeScanningFragment); the card's barcode read,
     * the scanner hands it back and closes, and the gift card screen checks that number at the backend.
     */
    @Test
    fun aScannedGiftCardBarcodeIsCheckedAtTheBackend() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        JobRun.request("POST", "wallet/ae01/en/create", "{}")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        IntentRouter.launchScreen(31, RuntimeEnvironment.getApplication())
        val wallet = JobRun.runUntil(JobRun.openStarted()) { ComposeInput.texts(it).contains("Redeem a gift card") }
        assertTrue(ComposeInput.tap(wallet, "Redeem a gift card"))
        var giftCard = JobRun.runUntil(wallet) { ComposeInput.texts(it).contains("Scan barcode") }
        assertTrue(ComposeInput.tap(giftCard, "Scan barcode"))
        giftCard = JobRun.runUntil(giftCard) { find<CameraXBarcodeScannerView>(it.window.decorView) != null }
        readBarcode(find(giftCard.window.decorView)!!, "600000000000000000001500")
        giftCard = JobRun.runUntil(giftCard) { ComposeInput.texts(it).contains("600000000000000000001500") }
        assertTrue(find<CameraXBarcodeScannerView>(giftCard.window.decorView) == null)
        val earlier = backend.requests().size
        assertTrue(ComposeInput.tap(giftCard, "Check balance"))
        JobRun.runUntil(giftCard) { ComposeInput.texts(it).contains("Balance 150.00") }
        assertTrue(ComposeInput.texts(giftCard).containsAll(listOf("Gift card 600000000000000000001500", "Balance 150.00")))
        assertTrue(backend.requests().drop(earlier).contains("POST v1/wallet/ae01/en/validate"))
    }

    /**
     * The card form's scan (SavedCardsActivity's add card) opens the card scanner (CardScanningFragment); the card's
     * face read, the scanner hands its number, holder and expiry back and closes, and the form shows them.
     */
    @Test
    fun aScannedCardFillsTheCardForm() {
        JobRun.prepare()
        JobRun.countryChosen()
        testsupport.Toggles.load()
        JobRun.signIn("sara@example.com", "Secret123")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        var cards = JobRun.runUntil(JobRun.launch(SavedCardsActivity.createIntent(RuntimeEnvironment.getApplication()))) {
            JobRun.texts(it).any { t -> t.endsWith("0004") }
        }
        cards.findViewById<View>(R.id.btn_save_card).performClick()
        cards = JobRun.runUntil(cards) { it.findViewById<EditText>(R.id.card_number_edit_text)?.isShown == true }
        cards.findViewById<View>(R.id.cancel_button).performClick()
        cards = JobRun.runUntil(cards) { find<CreditDebitCardScanningView>(it.window.decorView) != null }
        readCard(find(cards.window.decorView)!!, "4000 0000 0000 0002\nSARA ALI\nVALID THRU 11/29\n")
        cards = JobRun.runUntil(cards) { it.findViewById<EditText>(R.id.card_number_edit_text)?.isShown == true }
        assertEquals("4000 0000 0000 0002", cards.findViewById<EditText>(R.id.card_number_edit_text).text.toString())
        assertEquals("SARA ALI", cards.findViewById<EditText>(R.id.card_holder_edit_text).text.toString())
        assertEquals("11/29", cards.findViewById<EditText>(R.id.expiry_date_edit_text).text.toString())
        // saved with its CVV: the scanned expiry goes through the card gateway to the backend
        cards.findViewById<EditText>(R.id.cvv_edit_text).setText("123")
        cards.findViewById<EditText>(R.id.nick_name_edit).setText("Scanned")
        cards.findViewById<View>(R.id.save_button).performClick()
        val payment = shadowOf(cards).nextStartedActivityForResult
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val gateway = JobRun.runUntil(JobRun.launch(payment.intent)) { it.isFinishing }
        shadowOf(cards).receiveResult(payment.intent, shadowOf(gateway).resultCode, shadowOf(gateway).resultIntent)
        JobRun.runUntil(cards) { JobRun.get("v3/customers/ae01/en/cards").contains("\"cardNickName\":\"Scanned\"") }
        val saved = JobRun.get("v3/customers/ae01/en/cards")
        assertTrue(saved, Regex("\\{[^{}]*\"cardNickName\":\"Scanned\"[^{}]*\\}").find(saved)!!.value.let {
            it.contains("\"expiryYear\":2029") && it.contains("\"expiryMonth\":11") && it.contains("0002")
        })
    }

    /**
     * The camera refused for good: the barcode scanner's denial dialog names Settings, and its button opens the app's
     * page there; back from it, the scanner asks for the camera again, so a grant made there is taken.
     */
    @Test
    fun aRefusedCameraOpensTheAppSettingsFromTheBarcodeScanner() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        JobRun.request("POST", "wallet/ae01/en/create", "{}")
        IntentRouter.launchScreen(31, RuntimeEnvironment.getApplication())
        val wallet = JobRun.runUntil(JobRun.openStarted()) { ComposeInput.texts(it).contains("Redeem a gift card") }
        assertTrue(ComposeInput.tap(wallet, "Redeem a gift card"))
        val giftCard = JobRun.runUntil(wallet) { ComposeInput.texts(it).contains("Scan barcode") }
        assertTrue(ComposeInput.tap(giftCard, "Scan barcode"))
        settingsFromTheDenial(giftCard)
    }

    /** The same for the card scanner of the card form: its denial dialog's Settings opens the app's settings page. */
    @Test
    fun aRefusedCameraOpensTheAppSettingsFromTheCardScanner() {
        JobRun.prepare()
        JobRun.countryChosen()
        testsupport.Toggles.load()
        JobRun.signIn("sara@example.com", "Secret123")
        var cards = JobRun.runUntil(JobRun.launch(SavedCardsActivity.createIntent(RuntimeEnvironment.getApplication()))) {
            JobRun.texts(it).any { t -> t.endsWith("0004") }
        }
        cards.findViewById<View>(R.id.btn_save_card).performClick()
        cards = JobRun.runUntil(cards) { it.findViewById<EditText>(R.id.card_number_edit_text)?.isShown == true }
        cards.findViewById<View>(R.id.cancel_button).performClick()
        settingsFromTheDenial(cards)
    }

    /**
     * The scanner on [screen] asks for the camera; the answer is a refusal for good, the denial dialog's Settings is
     * tapped: the app's page in the system settings opens; granted there and back, the camera is asked for again.
     */
    private fun settingsFromTheDenial(opener: Activity) {
        val app = RuntimeEnvironment.getApplication()
        val screen = JobRun.runUntil(opener) { shadowOf(it).lastRequestedPermission != null }
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        JobRun.runUntil(screen) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val settings = dialog.findViewById<android.widget.TextView>(R.id.alert_dialog_positive)
        assertEquals("Settings", settings.text.toString())
        shadowOf(app).clearNextStartedActivities()
        shadowOf(screen).clearNextStartedActivities()
        settings.performClick()
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened?.action)
        assertEquals(Uri.fromParts("package", app.packageName, null), opened.data)

        val camera = find<CameraXPreviewView>(screen.window.decorView)!!
        assertTrue(cameraStarted(camera) == null)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(screen).receiveResult(opened, Activity.RESULT_CANCELED, null)
        JobRun.runUntil(screen) { cameraStarted(camera) != null }
        assertTrue(cameraStarted(camera) != null)
    }

    /** The camera's provider that the scanner view asked for once it started scanning; null before. */
    private fun cameraStarted(camera: CameraXPreviewView): Any? =
        CameraXPreviewView::class.java.getDeclaredField("cameraProviderFuture").apply { isAccessible = true }.get(camera)

    /** ML Kit's barcode reader reports [code]: the view's success path, its filter, then its delivery. */
    private fun readBarcode(camera: CameraXBarcodeScannerView, code: String) {
        val filter = field(camera, "barcodeFilter") as Regex?
        assertTrue(filter == null || filter.matches(code))
        CameraXBarcodeScannerView::class.java.getDeclaredMethod("deliverBarcode", String::class.java, Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(camera, code, false)
    }

    /** ML Kit's text reader reports [text] read on a card: the view parses it and, with a number, hands the card on. */
    @Suppress("UNCHECKED_CAST")
    private fun readCard(camera: CreditDebitCardScanningView, text: String) {
        CreditDebitCardScanningView::class.java.getDeclaredMethod("extractCardDetails", String::class.java)
            .apply { isAccessible = true }.invoke(camera, text)
        val card = field(camera, "cardDetails") as CardDetailsData
        assertTrue(card.number != null)
        (field(camera, "onResult") as (CardDetailsData) -> Unit).invoke(card)
    }

    private fun field(owner: Any, name: String): Any? =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    private inline fun <reified T : View> find(view: View): T? = views(view).filterIsInstance<T>().firstOrNull { it.isShown }
}
