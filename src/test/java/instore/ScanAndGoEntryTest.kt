package instore

import android.Manifest
import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.common.image.IntentRouter
import app.store.lookup.StoreLookupViewModel
import barcode.scanning.BarcodeProcessor
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.cysanex.base.viewmodel.UiState
import com.jalladex.carrefouruae.fendemex.ui.addcardoption.view.AddCardOptionBottomSheet
import com.jalladex.carrefouruae.fendemex.ui.bus.view.fragment.ScanBusQRCodeFragment
import com.jalladex.carrefouruae.fendemex.ui.onboarding.view.fragment.FendeMexOnBoardingFragment
import com.jalladex.carrefouruae.fendemex.ui.productscan.view.ProductScanningFragment
import com.jalladex.carrefouruae.scanning.utils.mlkit.GraphicOverlay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scanning.barcode.BarcodeScannerViewModel
import session.AppSession
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Scan & Go's entry: from the in-store hub, Scan & Go's More lists Mobimart, which opens the entry QR
 * scanner; the store's QR code, read by the camera (a stand-in: the test plays the camera and ML Kit's
 * reader, reporting one code to the scanner's result listener), is looked up at the backend, the store is
 * kept for the session, the backend opens a basket there for the customer, and the product scanning
 * screen opens.
 */
@RunWith(RobolectricTestRunner::class)
class ScanAndGoEntryTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun theStoresQrCodeOpensABasketThereAndTheScanningScreen() {
        val backend = JobRun.prepare()
        val scan = enter()

        assertTrue(backend.requestsWithQuery().any { it.startsWith("GET fendemex/buskey?") && it.contains("qrcode=ae02") })
        val preferences = AppSession.getInstance().baseSharedPreferences
        assertEquals("ae02", preferences.getScngStoreKey())
        val basket = baskets(backend).single()
        assertEquals(listOf("ae02", "sara@example.com", preferences.loyaltyCardNumber), listOf("storeKey", "username", "cardKey").map { field(basket, it) })
        assertTrue(JobRun.texts(scan).contains("Scan again"))
    }

    companion object {
        /** From the start to the scanning screen of [customer]'s basket opened at [store] (the backend prepared). */
        fun enter(store: String = "ae02", customer: String = "sara@example.com"): Activity {
            jobs2.Toggles.load()
            JobRun.countryChosen()
            JobRun.signIn(customer, "Secret123")
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
            IntentRouter.launchScreen(32, RuntimeEnvironment.getApplication())
            val hub = JobRun.runUntil(JobRun.openStarted(), 10_000) { JobRun.texts(it).contains("SCAN AND GO") }
            assertTrue(ComposeInput.tap(hub, "SCAN AND GO"))
            val scan = JobRun.runUntil(hub, 15_000) { it !== hub && JobRun.texts(it).contains("More") }
            // a customer with no saved card is first offered to add one (the add-card option sheet): declined here
            JobRun.runUntil(scan, 10_000) {
                shown(it) is AddCardOptionBottomSheet || (shown(it) as FendeMexOnBoardingFragment).cardsViewModel.savedCardsLiveData.value is UiState.Success<*>
            }
            (JobRun.runUntil(scan, 500) { shown(it) is AddCardOptionBottomSheet }.let(::shown) as? AddCardOptionBottomSheet)?.let { sheet ->
                assertTrue(sheet.requireView().findViewById<android.view.View>(scan.resources.getIdentifier("cancel_button", "id", scan.packageName)).performClick())
                JobRun.runUntil(scan, 3_000) { shown(it) is FendeMexOnBoardingFragment }
            }
            assertTrue(ComposeInput.tap(scan, "More"))
            JobRun.runUntil(scan, 10_000) { JobRun.texts(it).contains("Mobimart") }
            assertTrue(ComposeInput.tap(scan, "Mobimart"))
            JobRun.runUntil(scan, 10_000) { (shown(it) as? ScanBusQRCodeFragment)?.view != null }
            read(shown(scan) as ScanBusQRCodeFragment, store)
            return JobRun.runUntil(scan, 15_000) { shown(it) is ProductScanningFragment && JobRun.texts(it).contains("Scan again") }
        }

        fun shown(activity: Activity): Fragment? =
            (activity as FragmentActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.lastOrNull()

        /** The camera and its reader, held to [code]: one QR code read, reported as the reader reports it. */
        private fun read(screen: ScanBusQRCodeFragment, code: String) {
            val lookup = ScanBusQRCodeFragment::class.java.getDeclaredField("busViewModel").apply { isAccessible = true }.get(screen) as StoreLookupViewModel
            read(lookup, screen, code)
        }

        /** [reader]'s camera reads [code] (QR code or barcode), reported as ML Kit's reader reports it. */
        fun read(reader: BarcodeScannerViewModel, screen: Fragment, code: String) {
            val listener = BarcodeScannerViewModel::class.java.getDeclaredField("scanListener")
                .apply { isAccessible = true }.get(reader) as BarcodeProcessor.BarcodeResultListener
            listener.onBarcodesDetected(listOf(Barcode(Read(code))), GraphicOverlay(screen.requireContext(), null))
        }

        /** The backend's Scan & Go baskets. */
        fun baskets(backend: Any): Collection<Any> {
            val routes = field(backend, "routes") as List<*>
            val fendeMex = routes.first { it!!.javaClass.simpleName == "FendeMexRoutes" }!!
            return (field(fendeMex, "baskets") as Map<*, *>).values.filterNotNull()
        }

        fun field(owner: Any, name: String): Any? = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)
    }

    private class Read(private val code: String) : BarcodeSource {
        override fun getFormat() = Barcode.FORMAT_QR_CODE
        override fun getValueType() = Barcode.TYPE_TEXT
        override fun getBoundingBox(): Rect? = null
        override fun getCalendarEvent(): Barcode.CalendarEvent? = null
        override fun getContactInfo(): Barcode.ContactInfo? = null
        override fun getDriverLicense(): Barcode.DriverLicense? = null
        override fun getEmail(): Barcode.Email? = null
        override fun getGeoPoint(): Barcode.GeoPoint? = null
        override fun getPhone(): Barcode.Phone? = null
        override fun getSms(): Barcode.Sms? = null
        override fun getUrl(): Barcode.UrlBookmark? = null
        override fun getWifi(): Barcode.WiFi? = null
        override fun getDisplayValue() = code
        override fun getRawValue() = code
        override fun getRawBytes() = code.toByteArray()
        override fun getCornerPoints(): Array<Point>? = null
    }
}
