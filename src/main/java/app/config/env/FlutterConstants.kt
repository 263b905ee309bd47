package app.config.env

import com.jalladex.carrefouruae.BuildConfig

/**
 * The roots of the backend's services that the Retrofit clients and the URL checks use. They all
 * stand on the one root that BuildConfig.BASE_URL names, so one setting points the app at a
 * backend.
 */
object FlutterConstants {

    @JvmField
    val BASE_URL: String = BuildConfig.BASE_URL

    @JvmField
    val DEFAULT_BASE_URL: String = BASE_URL

    @JvmField
    val ALTERNATE_BASE_URL: String = BASE_URL

    @JvmField
    val EXTRA_BASE_URL: String = BASE_URL

    @JvmField
    val SIMPLE_BASE_URL: String = BASE_URL

    @JvmField
    val SERVICE_BASE_URL: String = BASE_URL

    @JvmField
    val QATAR_BASE_URL: String = BASE_URL

    @JvmField
    val LOGGING_BASE_URL: String = BASE_URL

    // The search services' roots (UrlClassifier sends their calls with a token): each its own path
    // on the one root, as the search clients' paths show, so that other calls are not taken for them.
    @JvmField
    val SEARCH_BASE_URL: String = BASE_URL + "search/"

    @JvmField
    val SUGGEST_BASE_URL: String = BASE_URL + "v1/auto-suggest"

    @JvmField
    val CATALOG_BASE_URL: String = BASE_URL + "catalog/"

    @JvmField
    val RELEVANCE_BASE_URL: String = BASE_URL + "relevance/"

    val baseUrl: String get() = BASE_URL

    /** The GrowthBook host that the feature toggles are fetched from (the SDK asks it for api/features/<key>). */
    val growthBookHostUrl: String = BASE_URL

    /** The app's GrowthBook client key. */
    const val growthBookApiKey: String = "sdk-android-app"

    fun imageBaseUrl(): String = BASE_URL

    fun webBaseUrl(): String = BASE_URL

    /** The backend environments the countries' services run in (Lebanon's stand on Kuwait's). */
    fun defaultEnvironment(): String = "default"

    fun alternateEnvironment(): String = "alternate"

    fun kuwaitEnvironment(): String = "kuwait"

    fun pakistanEnvironment(): String = "pakistan"

    fun qatarEnvironment(): String = "qatar"

    /** The root of the event stream's REST proxy that analytics events are posted to. */
    fun getKafkaEnvironment(): String = BASE_URL + "kafka/"

    /**
     * The card payment gateway's pages (on the backend's root) that the payment web views post
     * cards to and watch for: the gateways, processing and 3-D Secure steps, and the response page.
     */
    fun getCyberSourceGatewayUrl(): String = BASE_URL + "payments/gateway/cybersource/pay"

    fun getCheckoutDotComGatewayUrl(): String = BASE_URL + "payments/gateway/checkoutcom/pay"

    fun getPaymentProcessingUrl(): String = BASE_URL + "payments/gateway/processing"

    fun getPaymentAuthenticationUrl(): String = BASE_URL + "payments/gateway/authentication"

    fun getPaymentRedirectUrl(): String = BASE_URL + "payments/gateway/redirect"

    fun getPayerAuthenticationUrl(): String = BASE_URL + "payments/gateway/payer-authentication"

    fun getPaymentChallengeUrl(): String = BASE_URL + "payments/gateway/challenge"

    fun getPaymentResponseUrl(): String = BASE_URL + "payments/gateway/response"

    /** The response page with its query string. */
    fun getPaymentResponseUrlPrefix(): String = getPaymentResponseUrl() + "?"

    /** The card gateway each country's in-store discover page pays through (the Flutter page's payment type). */
    const val defaultPaymentType: String = "CYBERSOURCE"
    const val qatarPaymentType: String = "CHECKOUT"
    const val bahrainPaymentType: String = "CHECKOUT"
    const val kuwaitPaymentType: String = "CHECKOUT"

    /** The page (on the backend's root) where a SHARE member links an Esaad card; it takes token, share_id and lang. */
    fun esaadShareBaseUrl(): String = BASE_URL + "loyalty/esaad/link"
}
