package address

import android.app.Activity
import android.content.pm.PackageInfo
import android.location.Address
import android.location.Geocoder
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import address.validation.ShortTextField
import app.address.flutter.AddressSelectionApi
import app.address.flutter.CartDeliveryAddressInfo
import app.common.image.IntentRouter
import app.flutter.FlutterEngineManager
import com.cysanex.base.feature.address.viewmodel.AddressOtpViewModel
import com.google.gson.Gson
import com.jalladex.persistence.data.address.AddressResponse
import com.huawei.hms.maps.MapView
import com.jalladex.carrefouruae.address.R
import com.jalladex.carrefouruae.landeria.otp.OTPView
import com.huawei.hms.maps.model.LatLng
import testsupport.Toggles
import org.junit.After
import org.junit.Assert.assertEquals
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
import stub.backend.BackendServer
import testsupport.ComposeInput
import testsupport.JobRun
import java.nio.ByteBuffer
import java.util.Locale

/**
 * Adding an address on the map, then its form: the Flutter cart of a customer without an address asks
 * for one, the map screen opens; the customer drags the map (the Huawei map kit's stand-in on a device
 * with HMS, the device's geocoder naming the place), the backend finds the point in a covered area, and
 * the confirmed point opens the address form, whose required fields show their error. Saved with the
 * profile's verified phone, the backend holds the address and the cart answers Flutter with it; a new
 * phone is first verified by the code sheet.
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
    fun thePointPickedOnTheMapIsSavedFromTheForm() {
        val (cart, screen) = openForm()
        // the customer types the form (the phone: the profile's own, which the backend finds verified) and saves it
        fill(screen, "Villa 12", "Marina Heights", "Rami Aziz", "505550003")
        JobRun.runUntil(screen) { ComposeInput.texts(it).contains("Phone number verified") }
        assertTrue(ComposeInput.texts(screen).toString(), ComposeInput.tap(screen, "Save"))
        JobRun.runUntil(screen) { it.isFinishing }
        // the backend holds the new address at the dragged point; the map screen closes with success, and the cart answers Flutter with it
        val saved = JobRun.get("addresses/ae01/en")
        assertTrue(saved, saved.contains("Villa 12") && saved.contains("Marina Heights") && saved.contains("25.08"))
        assertEquals(backend.requests().toString(), Activity.RESULT_OK, shadowOf(screen).resultCode)
        shadowOf(cart).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        JobRun.runUntil(cart) { reply != null }
        val added = Gson().fromJson(saved, AddressResponse::class.java).addresses.first { it.building == "Marina Heights" && it.apartment == "Villa 12" }
        val answer = (AddressSelectionApi.codec.decodeMessage(reply) as List<*>)[0] as CartDeliveryAddressInfo
        assertEquals(answer.toString(), added.id, answer.addressID)
    }

    @Test
    fun aNewPhoneIsVerifiedByCodeBeforeTheAddressIsSaved() {
        val (_, screen) = openForm()
        fill(screen, "Villa 14", "Marina Heights", "Omar Ali", "509990001")
        // an unverified phone: Save opens the code sheet, and the backend sends a code to the phone
        assertTrue(ComposeInput.tap(screen, "Save"))
        val phone = "971509990001"
        JobRun.runUntil(screen) { backend.otpCodes().containsKey(phone) }
        assertTrue(backend.otpCodes().toString(), backend.otpCodes().containsKey(phone))
        val sheet = (screen as FragmentActivity).supportFragmentManager
            .findFragmentByTag(AddressOtpViewModel.Phone_Verification_BottomSheet_Fragment) as DialogFragment
        val cells = sheet.requireDialog().findViewById<OTPView>(R.id.otp_view).listOfInputs
        backend.otpCodes().getValue(phone).forEachIndexed { i, digit -> cells[i].setText(digit.toString()) }
        // the verified code closes the sheet and saves the address with its phone
        JobRun.runUntil(screen) { it.isFinishing }
        val saved = JobRun.get("addresses/ae01/en")
        assertTrue(backend.requests().toString() + saved, saved.contains("Villa 14") && saved.contains("509990001"))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    /** A receiver's name over 50 characters (a long profile name that the form starts with) says why it is refused. */
    @Test
    fun aTooLongReceiverNameSaysWhy() {
        val receiver = ShortTextField().apply { setContext(RuntimeEnvironment.getApplication()); setValue("a".repeat(51)) }
        receiver.showError()
        assertEquals("The name is too long", receiver.errorMessage)
    }

    private var reply: ByteBuffer? = null
    private lateinit var backend: BackendServer

    /**
     * The Flutter cart of a signed-in customer without an address asks for one; the customer drags the
     * map to the place and confirms it: returns the cart and the map screen, showing the form.
     */
    private fun openForm(): Pair<Activity, Activity> {
        backend = JobRun.prepare()
        JobRun.countryChosen()
        val app = RuntimeEnvironment.getApplication()
        AppSession.getInstance().baseSharedPreferences.setUniqueIdForFeatureToggle("flutter-preview-device")
        Toggles.load()
        JobRun.signIn("rami@example.com", "Secret123")
        // a device with Huawei's services, whose geocoder knows the place
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.huawei.hwid" })
        IntentRouter.launchScreen(3, app)
        val cart = JobRun.openStarted()
        FlutterEngineManager.getOrCreateEngine(cart, "teldatec", "teldatec").dartExecutor.handleMessageFromDart(
            "dev.flutter.pigeon.teldatec.MafAddressesFlutterCommunicationsInterface.showAddressSelectionScreen",
            AddressSelectionApi.codec.encodeMessage(listOf<Any?>())
        ) { reply = it }
        val screen = JobRun.runUntil(JobRun.openStarted()) { find(it.window.decorView) != null }
        // the customer drags the map to the place: the screen names it, once the backend finds it in a covered area
        find(screen.window.decorView)!!.getMapAsync { it.performDrag(LatLng(25.08, 55.14)) }
        JobRun.runUntil(screen) { ComposeInput.texts(it).contains("Dubai Marina") }
        assertTrue(backend.requests().contains("GET polygon/ae01/en/coverageArea/isSupported"))
        assertTrue(ComposeInput.tap(screen, "Confirm"))
        JobRun.runUntil(screen) { ComposeInput.texts(it).contains("Save") }
        // the form's required fields show their error until filled
        assertTrue(ComposeInput.texts(screen).toString(), ComposeInput.texts(screen).contains("Required field"))
        return cart to screen
    }

    /**
     * Types the form's fields, in their order on the sheet: apartment, building, street, area, landmark,
     * instructions, receiver; the phone is the last field (after the country's read-only one).
     */
    private fun fill(screen: Activity, apartment: String, building: String, receiver: String, phone: String) {
        for ((index, text) in listOf(0 to apartment, 1 to building, 2 to "Marina Walk", 6 to receiver)) {
            assertTrue(ComposeInput.type(screen, text, index))
            JobRun.runUntil(screen, 300) { false }
        }
        assertTrue(ComposeInput.type(screen, phone, 8) || ComposeInput.type(screen, phone, 7))
        JobRun.runUntil(screen, 300) { false }
    }

    private fun find(view: View): MapView? = when (view) {
        is MapView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
}
