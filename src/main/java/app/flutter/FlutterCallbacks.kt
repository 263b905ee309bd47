/*
 * Maps call names arriving from Flutter to native actions. Results from methodHandlers are sent
 * back to the caller, while navigationHandlers return Unit and only start screen changes. Most
 * navigation, checkout, cart and quantity handlers do not act directly: they post a Bundle or data
 * object onto a shared publish subject, and subscribers to that subject do the actual work.
 * Analytics calls go through eventPublisher, and feature-flag reads pick a reader from
 * typedGetters by a type string. All the maps are built once, during construction, and the handler
 * objects are stateless singletons shared by every instance.
 */
package app.flutter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import analytics.events.EventTracker
import analytics.events.FirebaseEventTracker
import analytics.events.GenericEvent
import app.deeplink.LinkPatterns
import app.navigation.DeepLinkNavigator
import app.readwrite.booleanOrFalse
import app.readwrite.doubleOrZero
import logging.Logger
import com.jalladex.persistence.data.checkout.cart.CartFlutterData
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.helper.core.AppNavigatorController
import com.cysanex.base.helper.core.CartFlutterDataController
import com.cysanex.base.helper.core.ProductItemQuantityController
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.PhoneNumberFormatter
import com.cysanex.base.utils.ProductPriceHelper
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import session.AppSession

/**
 * Implements the Flutter⇄Native method-channel contract.
 *
 * - [methodHandlers]: Flutter -> Native requests.
 * - [navigationHandlers]: Flutter -> Native navigation routes.
 */
class FlutterCallbacks(
    private val context: Context,
    private val host: FlutterHost?,
    private val preferences: BaseSharedPreferences,
) {

    /**
     * Created once per instance and reused by every trackEvent call, unlike the trackAdjustEvent
     * path, which builds a new tracker on each call.
     */
    private val eventPublisher: EventTracker =
        FirebaseEventTracker(context, preferences)

    /**
     * Keyed by route name; each handler reads only its own argument keys and ignores the rest.
     */
    val navigationHandlers: Map<String, (Map<String, Any?>?) -> Unit> =
        createNavigationHandlers()

    /**
     * Keyed by method name; whatever a handler returns (true, null or a value) is the reply
     * Flutter receives.
     */
    val methodHandlers: Map<String, (Map<String, Any?>?) -> Any?> =
        createMethodHandlers()

    /**
     * This is declared after methodHandlers, but that map only reads it inside its
     * getGrowthBookFeatureValue lambda, at call time, after construction has finished.
     */
    private val typedGetters: Map<String, (String) -> Any?> =
        createTypedGetters()

    // ================= Method Handlers =================

    private fun createMethodHandlers(): Map<String, (Map<String, Any?>?) -> Any?> {
        // Evaluated once when the map is built and then captured, so every getPlatformConfig reply
        // from this instance uses the delivery preferences as they were at construction.
        val deliveryParams = ProductPriceHelper.buildCategoryParams(
            preferences.getDeliveryTypeCategory(),
            preferences.isNowOfflineHours(),
        )

        return mapOf(
            "getPlatformConfig" to
                { _: Map<String, Any?>? -> FlutterEngineManager.buildAppParams(context, preferences, deliveryParams) },

            "parsePhoneNumber" to
                { args: Map<String, Any?>? ->
                    (args?.get("phoneNumber") as? String)
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { formatPhoneNumberValue(it, context) }
                },

            "getGrowthBookFeatureValue" to
                { args: Map<String, Any?>? ->
                    val type = args?.get("gbFeatureValueType") as? String
                    val key = args?.get("gbFeature") as? String

                    // The type and the key must both be non-empty. An unknown type such as "date"
                    // finds no getter and also yields null.
                    if (type.isNullOrEmpty() || key.isNullOrEmpty()) {
                        null
                    } else {
                        // For example, type "boolean" with key "x" calls isFeatureSupported("x")
                        // and returns its result to Flutter.
                        typedGetters[type]?.invoke(key)
                    }
                },

            "startCheckoutProcess" to
                { args: Map<String, Any?>? ->
                    val checkoutType = args?.get("identifier") as? String
                    // A null or missing identifier is still forwarded, and true is returned in
                    // every case.
                    navigateToCheckoutScreen(checkoutType)
                    true
                },

            "sendCartData" to
                CartDataHandler,

            "updateNativeGuid" to
                NativeGuidHandler,

            "trackEvent" to
                { args: Map<String, Any?>? ->
                    val eventName = args?.get("eventName") as? String
                    val eventParams = args?.get("eventParams") as? Map<*, *>
                    // items is taken out on its own; a missing or non-list value becomes an empty
                    // list.
                    val items = eventParams
                        ?.get("items")
                        as? List<Map<*, *>> ?: emptyList()

                    // The event is sent only when both the name and the params map are present;
                    // otherwise nothing is tracked.
                    if (eventName != null && eventParams != null) {
                        // items is left out of the attributes, so the item list is sent only
                        // through its own argument.
                        val attrs: MutableMap<Any?, Any?> =
                            eventParams.filterKeys { it != "items" }
                                .toMutableMap()

                        eventPublisher.trackGenericEvent(
                            GenericEvent(eventName, items as List<Map<String, Any>>, attrs as Map<String, Any>),
                        )
                    }
                    // The reply is null whether or not an event was sent.
                    null
                },

            "trackBrazeEvent" to
                BrazeEventHandler,

            "trackAdjustEvent" to
                { args: Map<String, Any?>? ->
                    val eventName = args?.get("eventName") as? String
                    val eventToken = args?.get("eventToken") as? String
                    val eventParams = args?.get("eventParams") as? Map<String, Any?>

                    // eventToken is not checked and may be passed on as null; only the name and
                    // params are required.
                    if (eventName != null && eventParams != null) {
                        AdjustEventTracker(
                            context,
                            preferences,
                        ).trackAdjustEvent(
                            eventName,
                            eventToken,
                            eventParams,
                        )
                    }
                    null
                },

            "updateProductItemQuantity" to
                ProductItemQuantityHandler,
        )
    }

    /**
     * Keys match the gbFeatureValueType strings sent by Flutter; "number" is read through an Int
     * reader.
     */
    private fun createTypedGetters(): Map<String, (String) -> Any?> =
        mapOf(
            "string" to StringFeatureGetter,
            "number" to IntFeatureGetter,
            "boolean" to BooleanFeatureGetter,
            "map" to MapFeatureGetter,
            "array" to ListFeatureGetter,
        )

    // ================= Navigation Handlers =================

    private fun createNavigationHandlers(): Map<String, (Map<String, Any?>?) -> Unit> =
        mapOf(
            "previous-page" to
                { _: Map<String, Any?>? -> host?.handleBackPress() },

            "home" to
                { _: Map<String, Any?>? -> openHomePage(context) },

            "my-returns" to
                { _: Map<String, Any?>? -> openMyReturnsScreen(context) },

            "deepLinkPage" to
                DeepLinkHandler,

            "pdp-page" to
                ProductPageHandler,

            "slp-page" to
                SearchPageHandler,

            "login-page" to
                LoginPageHandler,
        )

    // ================= Checkout =================

    private fun navigateToCheckoutScreen(checkoutIdentifier: String?) {
        val navigatorObject = AppNavigatorController.AppNavigatorObject().apply {
            flag = 35
            // Marks the request as a shipment checkout and carries the identifier along, even when
            // it is null.
            bundle =
                bundleOf(
                    "payment_architecture_version" to "v3",
                    "shipment_checkout" to true,
                    "shipment_checkout_type" to checkoutIdentifier,
                )
        }

        Logger.info(
            "FlutterMethodCallbacks, navigateToCheckoutScreen, checkoutIdentifier: $checkoutIdentifier",
        )
        // Only publishes the request; subscribers to the shared navigator subject open the screen.
        AppNavigatorController.appNavigatorPublishSubject.onNext(navigatorObject)
    }

    // ================= Helpers =================

    private fun openHomePage(context: Context) {
        // "home" is appended directly to the base URL string.
        val uri = Uri.parse("${LinkPatterns.baseUrl()}home")

        // Limited to this app's package, so only its own activities can resolve the link.
        Intent(Intent.ACTION_VIEW, uri).apply {
            setPackage(context.packageName)
            // CLEAR_TOP reuses an existing instance of the target activity and finishes the
            // activities above it, instead of stacking a new copy.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(this)
        }
    }

    private fun openMyReturnsScreen(context: Context) {
        // Resolved by a custom action string rather than a URI, and again limited to this app's
        // package.
        Intent("com.cysanex.RETURN_ORDER_ACTION").apply {
            setPackage(context.packageName)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(this)
        }
    }

    // ================= Handlers =================

    private object NativeGuidHandler : (Map<String, Any?>?) -> Any? {
        override fun invoke(args: Map<String, Any?>?): Any? {
            // A guid of any type other than String becomes null through the safe cast.
            val sessionGuid = args?.get("guid") as? String

            Logger.info(
                "Received FlutterCommunicationMethods.UPDATE_NATIVE_GUID " +
                    "on native with guid: $sessionGuid",
            )

            // A missing or empty guid leaves the stored cart guid unchanged.
            if (!sessionGuid.isNullOrEmpty()) {
                AppSession.getInstance().baseSharedPreferences.saveCartGuid(sessionGuid)
            }
            return null
        }
    }

    private object ProductPageHandler : (Map<String, Any?>?) -> Unit {
        override fun invoke(args: Map<String, Any?>?) {
            // These are hard casts: a missing key gives null, but a present value that is not a
            // String throws ClassCastException.
            val productId = args?.get("productId") as String?
            val categoryId = args?.get("categoryId") as String?
            val offerId = args?.get("offerId") as String?
            val searchQueryId = args?.get("searchQueryId") as String?
            val serviceProductId = args?.get("serviceProductId") as String?
            val source = args?.get("source") as String?

            val bundle = Bundle().apply {
                putString("product_id", productId)
                // The optional ids default to empty strings, while product_id and search_query_id
                // may be stored as null.
                putString("category_id", categoryId ?: "")
                putString("offer_id", offerId ?: "")
                putString("search_query_id", searchQueryId)
                putString("service_id", serviceProductId ?: "")
                putString("SOURCE", source ?: "")
            }

            Logger.info(
                "productId: $productId" +
                    " categoryId: $categoryId" +
                    " offerId: $offerId" +
                    " searchQueryId: $searchQueryId" +
                    " serviceProductId: $serviceProductId" +
                    " source: $source",
            )

            // The bundle and a fixed flag are posted together for navigator subscribers to handle.
            val navigatorObject = AppNavigatorController.AppNavigatorObject().apply {
                this.bundle = bundle
                flag = 9
            }
            AppNavigatorController.appNavigatorPublishSubject.onNext(navigatorObject)
        }
    }

    private object SearchPageHandler : (Map<String, Any?>?) -> Unit {
        override fun invoke(args: Map<String, Any?>?) {
            val queryText = args?.get("searchQueryText") as String?

            val bundle = Bundle().apply {
                // The same text serves as both the listing name and the query.
                putString("listingName", queryText)
                putString("queryText", queryText)
                putBoolean("extendedSearch", true)
            }
            Logger.info("queryText: $queryText")

            val navigatorObject = AppNavigatorController.AppNavigatorObject().apply {
                this.bundle = bundle
                flag = 37
            }
            AppNavigatorController.appNavigatorPublishSubject.onNext(navigatorObject)
        }
    }

    private object LoginPageHandler : (Map<String, Any?>?) -> Unit {
        override fun invoke(args: Map<String, Any?>?) {
            Logger.info(
                "FlutterMethodCallbacks, " +
                    "FlutterCommunicationNativeRoutes.LOGIN_PAGE",
            )
            // The login source is written to shared preferences before the navigation request is
            // published.
            AppSession.getInstance().baseSharedPreferences.setLoginSource(8)

            val navigatorObject = AppNavigatorController.AppNavigatorObject().apply {
                flag = 12
            }
            AppNavigatorController.appNavigatorPublishSubject.onNext(navigatorObject)
        }
    }

    private object DeepLinkHandler : (Map<String, Any?>?) -> Unit {
        override fun invoke(args: Map<String, Any?>?) {
            val ctaUrl = args?.get("deepLinkUrl") as String?
            val isAdTechCta = args?.get("isAdTechCTA") as Boolean?
            Logger.info("ctaUrl $ctaUrl")
            // A missing URL is passed as an empty string, and a missing ad flag goes through
            // booleanOrFalse.
            DeepLinkNavigator.navigate(
                uri = ctaUrl.orEmpty(),
                isPotentialPromotional = isAdTechCta.booleanOrFalse(),
            )
        }
    }

    @Instrumented
    private object CartDataHandler : (Map<String, Any?>?) -> Any {
        override fun invoke(args: Map<String, Any?>?): Any {
            Logger.info("FlutterMethodCallbacks, FlutterCommunicationMethods.SEND_CART_DATA")

            try {
                // The map is turned into JSON so that Gson can bind it to CartFlutterData. A
                // missing or non-map cartData gives a null string here.
                val cartDataFromFlutter =
                    (args?.get("cartData") as? Map<*, *>)?.let {
                        GsonInstrumentation.toJson(Gson(), it)
                    }

                val cartData = GsonInstrumentation.fromJson(
                    Gson(),
                    cartDataFromFlutter,
                    CartFlutterData::class.java,
                )

                // Nothing is published when parsing yields null, for example when cartData was
                // absent.
                cartData?.let {
                    CartFlutterDataController.cartFlutterDataPublishSubject.onNext(it)
                }
            } catch (e: Exception) {
                // Parse failures are logged and swallowed, so Flutter gets the same reply as on
                // success.
                Logger.error(
                    "FlutterMethodCallbacks, SEND_CART_DATA, Error parsing cart data",
                )
            }
            // true only confirms that the call was handled, not that cart data was published.
            return true
        }
    }

    private object BrazeEventHandler : (Map<String, Any?>?) -> Any? {
        override fun invoke(args: Map<String, Any?>?): Any? {
            val eventName = args?.get("eventName") as? String
            val eventParams = args?.get("eventParams") as? Map<String, Any?>
            // Flutter receives null for every call to this method.
            return null
        }
    }

    private object ProductItemQuantityHandler : (Map<String, Any?>?) -> Any {
        override fun invoke(args: Map<String, Any?>?): Any {
            // The values are hard casts; productItemQuantity must arrive as a Double, or the cast
            // throws.
            val productId = args?.get("productId") as String?
            val offerId = args?.get("offerId") as String?
            val serviceProductId = args?.get("serviceProductId") as String?
            val productItemQuantity = args?.get("productItemQuantity") as Double?

            val bundle = Bundle().apply {
                putString("productId", productId)
                putString("offerId", offerId)
                putString("serviceProductId", serviceProductId)
                // A missing quantity goes through doubleOrZero before it is stored.
                putDouble("productItemQuantity", productItemQuantity.doubleOrZero())
            }

            // Published for quantity subscribers; the reply is always true.
            ProductItemQuantityController
                .productItemQuantityPublishSubject
                .onNext(bundle)

            return true
        }
    }

    private object StringFeatureGetter : (String) -> String? {
        override fun invoke(key: String) =
            FeatureToggleHelperImp.getStringValueFromConfig(key)
    }

    private object IntFeatureGetter : (String) -> Int? {
        override fun invoke(key: String) =
            FeatureToggleHelperImp.getIntValueFromConfig(key)
    }

    /**
     * The "boolean" type is answered by isFeatureSupported rather than by a value reader.
     */
    private object BooleanFeatureGetter : (String) -> Boolean? {
        override fun invoke(key: String) =
            FeatureToggleHelperImp.isFeatureSupported(key)
    }

    private object MapFeatureGetter : (String) -> Map<String, String>? {
        override fun invoke(key: String) =
            FeatureToggleHelperImp.getMapValueFromConfig(key)
    }

    private object ListFeatureGetter : (String) -> List<String>? {
        override fun invoke(key: String) =
            FeatureToggleHelperImp.getListOfStringFromConfig(key)
    }

}

/**
 * Parses the trimmed phone number and returns its national number, or null if it can't be parsed.
 */
private fun formatPhoneNumberValue(value: String, context: Context): String? {
    // Trims every character with a code at or below space from both ends before parsing. If
    // parsing returns null, this returns null; otherwise it returns the national number as a
    // string.
    return PhoneNumberFormatter.parseWithLocale(phoneNumber = value.trim { it <= ' ' }, context = context)
        ?.nationalNumber
        ?.toString()
}
