package instore

import android.Manifest
import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.common.image.IntentRouter
import app.store.lookup.StoreLookupViewModel
import com.cysanex.base.viewmodel.UiState
import com.jalladex.carrefouruae.fendemex.ui.addcardoption.view.AddCardOptionBottomSheet
import com.jalladex.carrefouruae.fendemex.ui.bus.view.fragment.ScanBusQRCodeFragment
import com.jalladex.carrefouruae.fendemex.ui.onboarding.view.fragment.FendeMexOnBoardingFragment
import com.jalladex.carrefouruae.fendemex.ui.productscan.view.ProductScanningFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.AppSession
import testsupport.CameraInput.read
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Scan & Go's entry: from the in-store hub, Scan & Go's More lists the mobile store, which opens the entry QR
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
            val scan = openScanAndGo(customer, signedIn = {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
            }) { JobRun.texts(it).contains("More") }
            // a customer with no saved card is first offered to add one (the add-card option sheet): declined here
            JobRun.runUntil(scan) {
                shown(it) is AddCardOptionBottomSheet || (shown(it) as FendeMexOnBoardingFragment).cardsViewModel.savedCardsLiveData.value is UiState.Success<*>
            }
            (JobRun.runUntil(scan) { shown(it) is AddCardOptionBottomSheet }.let(::shown) as? AddCardOptionBottomSheet)?.let { sheet ->
                assertTrue(sheet.requireView().findViewById<android.view.View>(scan.resources.getIdentifier("cancel_button", "id", scan.packageName)).performClick())
                JobRun.runUntil(scan) { shown(it) is FendeMexOnBoardingFragment }
            }
            assertTrue(ComposeInput.tap(scan, "More"))
            JobRun.runUntil(scan) { JobRun.texts(it).contains("Mobile store") }
            assertTrue(ComposeInput.tap(scan, "Mobile store"))
            JobRun.runUntil(scan) { (shown(it) as? ScanBusQRCodeFragment)?.view != null }
            read(shown(scan) as ScanBusQRCodeFragment, store)
            return JobRun.runUntil(scan) { shown(it) is ProductScanningFragment && JobRun.texts(it).contains("Scan again") }
        }

        /**
         * From the start, [customer] signed in, to Scan & Go opened by the in-store hub's SCAN AND GO, once [ready] holds
         * for its screen; [signedIn] runs between the sign-in and the hub's opening.
         */
        fun openScanAndGo(customer: String, signedIn: () -> Unit = {}, ready: (Activity) -> Boolean): Activity {
            testsupport.Toggles.load()
            JobRun.countryChosen()
            JobRun.signIn(customer, "Secret123")
            signedIn()
            IntentRouter.launchScreen(32, RuntimeEnvironment.getApplication())
            val hub = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains("SCAN AND GO") }
            assertTrue(ComposeInput.tap(hub, "SCAN AND GO"))
            return JobRun.runUntil(hub) { it !== hub && ready(it) }
        }

        fun shown(activity: Activity): Fragment? =
            (activity as FragmentActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.lastOrNull()

        /** The entry scanner's camera and its reader, held to [code]: one QR code read, reported as the reader reports it. */
        fun read(screen: ScanBusQRCodeFragment, code: String) {
            val lookup = ScanBusQRCodeFragment::class.java.getDeclaredField("busViewModel").apply { isAccessible = true }.get(screen) as StoreLookupViewModel
            read(lookup, screen, code)
        }

        /** The backend's Scan & Go baskets. */
        fun baskets(backend: Any): Collection<Any> {
            val routes = field(backend, "routes") as List<*>
            val fendeMex = routes.first { it!!.javaClass.simpleName == "FendeMexRoutes" }!!
            return (field(fendeMex, "baskets") as Map<*, *>).values.filterNotNull()
        }

        fun field(owner: Any, name: String): Any? = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)
    }
}
