package address

import android.content.pm.PackageInfo
import android.location.Address
import android.location.Geocoder
import android.view.View
import android.view.ViewGroup
import app.address.flutter.AddressSelectionApi
import app.common.image.IntentRouter
import app.flutter.FlutterEngineManager
import com.huawei.hms.maps.MapView
import com.huawei.hms.maps.model.LatLng
import jobs2.Toggles
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import session.AppSession
import testsupport.ComposeInput
import testsupport.JobRun
import java.util.Locale

/**
 * Adding an address on the map, then its form: the Flutter cart of a customer without an address asks
 * for one, the map screen opens; the customer drags the map (the Huawei map kit's stand-in on a device
 * with HMS, the device's geocoder naming the place), the backend finds the point in a covered area, and
 * the confirmed point opens the address form, whose required fields show their error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AddAddressOnMapTest.DeviceGeocoder::class])
class AddAddressOnMapTest {

    /** The device's geocoder: the place it knows at any point asked for. */
    @Implements(Geocoder::class)
    class DeviceGeocoder {
        @Implementation
        protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.ENGLISH).apply {
                this.latitude = latitude; this.longitude = longitude; thoroughfare = "Marina Walk"; subLocality = "Dubai Marina"
                locality = "Dubai"; adminArea = "Dubai"; countryCode = "AE"; countryName = "United Arab Emirates"
                setAddressLine(0, "Marina Walk, Dubai Marina, Dubai")
            })

        companion object {
            @JvmStatic
            @Implementation
            fun isPresent() = true
        }
    }

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun thePointPickedOnTheMapOpensTheForm() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val app = RuntimeEnvironment.getApplication()
        AppSession.getInstance().baseSharedPreferences.setUniqueIdForFeatureToggle("flutter-preview-device")
        Toggles.load()
        JobRun.signIn("sara@example.com", "Secret123")
        // a device with Huawei's services, whose geocoder knows the place
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.huawei.hwid" })
        IntentRouter.launchScreen(3, app)
        val cart = JobRun.openStarted()
        FlutterEngineManager.getOrCreateEngine(cart, "teldatec", "teldatec").dartExecutor.handleMessageFromDart(
            "dev.flutter.pigeon.teldatec.MafAddressesFlutterCommunicationsInterface.showAddressSelectionScreen",
            AddressSelectionApi.codec.encodeMessage(listOf<Any?>())
        ) { }
        val screen = JobRun.runUntil(JobRun.openStarted()) { find(it.window.decorView) != null }
        // the customer drags the map to the place: the screen names it, once the backend finds it in a covered area
        find(screen.window.decorView)!!.getMapAsync { it.performDrag(LatLng(25.08, 55.14)) }
        JobRun.runUntil(screen, 10_000) { ComposeInput.texts(it).contains("Dubai Marina") }
        assertTrue(backend.requests().contains("GET polygon/ae01/en/coverageArea/isSupported"))
        assertTrue(ComposeInput.tap(screen, "Confirm"))
        JobRun.runUntil(screen, 5_000) { ComposeInput.texts(it).contains("Save") }
        // the form's required fields show their error until filled
        assertTrue(ComposeInput.texts(screen).toString(), ComposeInput.texts(screen).contains("Required field"))
        // (typed and saved, the form posts addresses/{store}: not asserted yet, see the branch's report)
    }

    private fun find(view: View): MapView? = when (view) {
        is MapView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
}
