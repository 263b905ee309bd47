/*
 * Plays the Flutter cart's Pigeon request for an address into the host and checks what the native
 * side does with it. Each test signs in, posts addresses at the backend, marks the first as the
 * session's address, and starts a screen through the router that the first test treats as the
 * cart. The request goes into the engine's Dart executor as if Dart sent it; the address sheet it
 * opens is found among the activity's fragments and its list is waited on. The first test taps the
 * second row, then checks the engine's reply, the backend's cart, the session and the delivery
 * header all name that address; the second reads the first row's texts.
 */
package address

import address.location.SelectAddressBottomSheetFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.address.flutter.AddressSelectionApi
import app.address.flutter.CartDeliveryAddressInfo
import app.analytics4.CartSkuHelper
import app.common.image.IntentRouter
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.persistence.data.address.AddressResponse
import app.flutter.FlutterEngineManager
import testsupport.Toggles
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.AppSession
import testsupport.JobRun

/**
 * Choosing the delivery address on the cart: the Flutter cart asks the host for it (its Pigeon call, played
 * here as the engine delivers it), the address sheet lists the customer's addresses, and the tapped one is
 * the session's address, the one the backend's cart goes to, and the one the delivery header shows.
 */
@RunWith(RobolectricTestRunner::class)
class SelectAddressTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theTappedAddressIsTheCartsAndTheHeaders() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val preferences = AppSession.getInstance().baseSharedPreferences
        preferences.setUniqueIdForFeatureToggle("flutter-preview-device")
        Toggles.load()
        JobRun.signIn("sara@example.com", "Secret123")
        // The loop posts Villa 7 in DXB-01, then Marina Tower 12 in DXB-02; the checks below take
        // book[1] to be the second card the sheet lists.
        for ((line, town) in listOf("Villa 7" to "DXB-01", "Marina Tower 12" to "DXB-02")) {
            JobRun.request("POST", "addresses/ae01/en", """{"firstName": "Sara", "phone": "+971501234567", "line1": "$line",
                "streetName": "Beach Road", "town": "$town", "latitude": "25.2", "longitude": "55.3"}""")
        }
        // the address chosen before: the default one
        val book = Gson().fromJson(JobRun.get("addresses/ae01/en"), AddressResponse::class.java).addresses
        // Starting from book[0] means every later check naming book[1] proves the tap changed the
        // address; had the tap done nothing, they would still see book[0].
        CartSkuHelper.setSelectedAddress(book[0], preferences)

        IntentRouter.launchScreen(3, RuntimeEnvironment.getApplication())
        val cart = JobRun.openStarted() as BaseActivity
        // Stays null until the engine calls the reply callback, so the wait below includes answer
        // != null before it is read.
        var answer: List<Any?>? = null
        val engine = FlutterEngineManager.getOrCreateEngine(cart, "teldatec", "teldatec")
        // The empty argument list is encoded with the API's own codec so the host's handler
        // decodes it as a real call; the reply bytes are decoded with the same codec into a list.
        engine.dartExecutor.handleMessageFromDart(
            "dev.flutter.pigeon.teldatec.MafAddressesFlutterCommunicationsInterface.showAddressSelectionScreen",
            AddressSelectionApi.codec.encodeMessage(listOf<Any?>())
        ) {
            @Suppress("UNCHECKED_CAST")
            answer = AddressSelectionApi.codec.decodeMessage(it) as List<Any?>?
        }
        // A local function, so each call reads the fragment manager again and sees the sheet once
        // the request has added it.
        fun sheets() = (cart as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<SelectAddressBottomSheetFragment>()
        JobRun.runUntil(cart) { sheets().isNotEmpty() }
        assertEquals(cart.javaClass.simpleName, 1, sheets().size)
        val sheet = sheets().single()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.addresses_recycler_view)
        // Waiting for two items makes sure both posted addresses are bound before scrolling.
        JobRun.runUntil(cart) { list.adapter?.itemCount == 2 }
        // the second card, swiped into view, is tapped
        list.scrollToPosition(1)
        // Position 1 has no view holder until it is laid out after the scroll, so the click waits
        // for it.
        JobRun.runUntil(cart) { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // The cart PUT and the reply both follow the click in no order the test assumes, so it
        // waits for both.
        JobRun.runUntil(cart) { backend.requests().any { it.startsWith("PUT carts/ae01/en/current/addresses") } && answer != null }
        assertEquals(book[1].id, (answer!![0] as CartDeliveryAddressInfo).addressID)
        val held = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject
        assertEquals(book[1].id, held.getAsJsonObject("deliveryAddress").get("id").asString)
        assertEquals(book[1].id, CartSkuHelper.getSelectedAddress()?.id)
        // The header shows the address's area, then its town.
        assertEquals("Dubai Marina, DXB-02", cart.deliverySlotLayout.deliveryAddress)
    }

    @Test
    fun theSheetShowsAMapAddressAndItsPhoneAsGiven() {
        JobRun.prepare()
        JobRun.countryChosen()
        val preferences = AppSession.getInstance().baseSharedPreferences
        preferences.setUniqueIdForFeatureToggle("flutter-preview-device")
        Toggles.load()
        JobRun.signIn("sara@example.com", "Secret123")
        JobRun.request("POST", "addresses/ae01/en", """{"firstName": "Sara", "phone": "+971 50 123 4567", "line1": "Villa 7",
            "appartment": "7", "streetName": "Beach Road", "town": "DXB-02", "latitude": "25.2", "longitude": "55.3"}""")
        CartSkuHelper.setSelectedAddress(Gson().fromJson(JobRun.get("addresses/ae01/en"), AddressResponse::class.java).addresses[0], preferences)

        IntentRouter.launchScreen(3, RuntimeEnvironment.getApplication())
        val cart = JobRun.openStarted() as FragmentActivity
        // The empty callback drops the reply; this test only reads the sheet.
        FlutterEngineManager.getOrCreateEngine(cart, "teldatec", "teldatec").dartExecutor.handleMessageFromDart(
            "dev.flutter.pigeon.teldatec.MafAddressesFlutterCommunicationsInterface.showAddressSelectionScreen",
            AddressSelectionApi.codec.encodeMessage(listOf<Any?>())
        ) {}
        fun sheets() = cart.supportFragmentManager.fragments.filterIsInstance<SelectAddressBottomSheetFragment>()
        JobRun.runUntil(cart) { sheets().isNotEmpty() }
        val list = sheets().single().requireView().findViewById<RecyclerView>(R.id.addresses_recycler_view)
        JobRun.runUntil(cart) { list.findViewHolderForAdapterPosition(0) != null }
        val texts = JobRun.shownTexts(list.findViewHolderForAdapterPosition(0)!!.itemView)
        // an address with coordinates reads as its map address: street, area and town
        assertTrue(texts.toString(), texts.any { it.endsWith("Beach Road Dubai Marina, DXB-02") })
        // The phone, posted with spaces, must appear exactly as posted.
        assertTrue(texts.toString(), texts.contains("+971 50 123 4567"))
    }
}
