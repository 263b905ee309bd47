package shell

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.common.image.IntentRouter
import app.flutter.FlutterEngineManager
import app.flutter.pigeon.FlutterHostApi
import cart.CartFlutterFragment
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.jalladex.persistence.AppDatabase
import io.flutter.embedding.engine.FlutterEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.AppSession
import start.StartRun
import testsupport.JobRun

/**
 * The Flutter bridge: on a device that the backend's toggles put on the Flutter cart, the bottom bar's
 * cart opens CartActivityV2 with its Flutter fragment, whose engine carries the host's channels. With no
 * Dart program here, [DartSide] plays the Flutter screen: it sends the screen's calls on the host's
 * channels as the engine delivers them, and the native side answers and acts: a feature flag's value,
 * the checkout, the cart's content (kept as the quantities the product tiles show), the returns, the home
 * (through the app's link entry), a product page, a search.
 */
@RunWith(RobolectricTestRunner::class)
class FlutterBridgeTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theFlutterCartsCallsAreAnsweredAndActedOn() {
        JobRun.prepare()
        JobRun.countryChosen()
        // the device id that the seed's rules for the Flutter cart target
        AppSession.getInstance().baseSharedPreferences.setUniqueIdForFeatureToggle("flutter-preview-device")
        StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { FeatureToggleHelperImp.isFeatureSupported("checkout.cart_revamp_flutter.enabled") &&
                !AppSession.getInstance().baseSharedPreferences.guestToken.isNullOrEmpty() },
            timeoutMs = 60_000
        )
        val app = RuntimeEnvironment.getApplication()
        IntentRouter.launchScreen(3, app)
        val cart = JobRun.openStarted()
        assertEquals("CartActivityV2", cart.javaClass.simpleName)
        assertTrue((cart as FragmentActivity).supportFragmentManager.fragments.any { it is CartFlutterFragment })
        val dart = DartSide(FlutterEngineManager.getOrCreateEngine(cart, "teldatec", "teldatec"))

        val flag = mapOf("gbFeatureValueType" to "boolean", "gbFeature" to "checkout.cart_revamp_flutter.enabled")
        assertEquals(listOf(true), dart.call("invokeMethod", "getGrowthBookFeatureValue", flag))

        assertEquals(listOf(true), dart.call("invokeMethod", "startCheckoutProcess", mapOf("identifier" to "STANDARD")))
        val checkout = started()
        assertEquals("CheckoutActivity", checkout.component?.shortClassName?.substringAfterLast('.'))
        assertEquals("STANDARD", checkout.getStringExtra("shipment_checkout_type"))

        val entry = mapOf("quantity" to 2.0, "product" to mapOf("code" to "100001"))
        val cartData = mapOf("shipments" to listOf(mapOf("shipmentType" to "STANDARD", "shipmentEntries" to listOf(mapOf("entry" to entry)))))
        assertEquals(listOf(true), dart.call("invokeMethod", "sendCartData", mapOf("cartData" to cartData)))
        val kept = AppDatabase.getDatabase(app).productQuantityDao.getGetAllPersistedProductQuantity()!!
        var quantities = emptyList<Pair<String, Double?>>()
        JobRun.runUntil(cart) {
            quantities = runBlocking(Dispatchers.IO) { kept.first() }.map { it.productId to it.quantity }
            quantities.isNotEmpty()
        }
        assertEquals(listOf("100001" to 2.0), quantities)

        assertEquals(listOf(null), dart.call("navigateTo", "my-returns", null))
        assertEquals("ReturnOrderActivity", resolved(started()))
        dart.call("navigateTo", "home", null)
        assertEquals("LinkDispatcherActivity", resolved(started()))

        dart.call("navigateTo", "pdp-page", mapOf("productId" to "100001"))
        val product = JobRun.runUntil(cart) { it.javaClass.simpleName == "ProductDetailActivity" && JobRun.texts(it).contains("Fresh Milk Full Fat 1L") }
        assertEquals("ProductDetailActivity", product.javaClass.simpleName)

        dart.call("navigateTo", "slp-page", mapOf("searchQueryText" to "headphones"))
        val search = JobRun.runUntil(product) { it.javaClass.simpleName == "SearchProductListingActivity" && JobRun.texts(it).contains("Wireless Headphones") }
        assertTrue(JobRun.texts(search).toString(), JobRun.texts(search).contains("Wireless Headphones"))
    }

    /** The activity that the native side started last (not launched). */
    private fun started(): Intent {
        StartRun.idle()
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: error("nothing started")
    }

    /** The manifest's activity that [intent] resolves to. */
    private fun resolved(intent: Intent): String? =
        RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)?.activityInfo?.name?.substringAfterLast('.')

    /** The Flutter side: a Dart screen's call on the host's Pigeon channel, delivered as the engine would; its reply. */
    private class DartSide(private val engine: FlutterEngine) {
        fun call(method: String, vararg args: Any?): List<Any?>? {
            var answer: List<Any?>? = null
            val message = FlutterHostApi.codec.encodeMessage(args.toList())
            engine.dartExecutor.handleMessageFromDart("dev.flutter.pigeon.carrefour_base.FlutterHostChannel.$method", message) {
                @Suppress("UNCHECKED_CAST")
                answer = FlutterHostApi.codec.decodeMessage(it) as List<Any?>?
            }
            return answer
        }
    }
}
