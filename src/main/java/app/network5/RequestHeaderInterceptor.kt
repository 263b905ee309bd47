/*
 * Adds identifying, session and device headers to every outgoing OkHttp request, then reacts to
 * what comes back. intercept copies the original request, sets common headers, chooses token
 * headers from the URL class and login state, and proceeds down the chain. On a real response it
 * stores the etag for splash-screen URLs and opens screens on the main thread for status 410, 523
 * or a logged-in 403. Network exceptions are logged, optionally tracked, and turned into
 * empty-body responses (525, 503 or 400) instead of being thrown.
 */
package app.network5

import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import logging.Logger
import app.country.CountryConfigHelper
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.NewRelicCustomEventToggles
import com.cysanex.base.presentation.ForceUpdateDialogActivity
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.utils.UrlClassifier
import com.cysanex.base.utils.runOnMainThread
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.navigation.LoginNavigator
import flavour.FlavourConstants
import session.AppSession
import app.readwrite.booleanOrFalse
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import com.cysanex.base.utils.AppConstants
import app.analytics5.CustomKeyLogger
import app.analytics7.AnalyticsTracker
import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.net.ssl.SSLHandshakeException

@Instrumented
class RequestHeaderInterceptor @Inject constructor(private val application: Application, private val preferenceManager: BaseSharedPreferences, private val crashlytics: CustomKeyLogger) : Interceptor {

    /**
     * Sent under AppConstants.SEQUENCE_KEY as a decimal string, so with this value the header
     * reads "421".
     */
    private var requestSequence = 421
    private val tag: String = RequestHeaderInterceptor::class.java.simpleName
    /**
     * Resolved once, on the first tracked failure; a null model leaves tracking off.
     */
    private val toggles: NewRelicCustomEventToggles? by lazy {
        FeatureToggleHelperImp.getFeatureConfigDataModel(NewRelicCustomEventToggles::class.java, "common.new_relic_custom_tracker.enabled")
    }

    /**
     * Reports only when the toggle model exists and its flag is true, because booleanOrFalse
     * treats a null model or a null flag as false. Store id and language are sent with each
     * report.
     */
    private fun trackNetworkFailure(errorType: String, errorMessage: String?, url: String) {
        if (toggles?.isNetworkFailureTrackerEnabled.booleanOrFalse()) {
            AnalyticsTracker.trackNetworkFailure(
                tag, url, errorType, errorMessage,
                preferenceManager.tryToGetStoreID(), preferenceManager.getCurrentLanguage()
            )
        }
    }

    /**
     * The etag is kept only for splash-screen URLs. OkHttp header lookup ignores case, and a
     * missing header passes null to setEtag.
     */
    private fun saveEtag(response: Response?) {
        val url = response?.request?.url
        if (url != null && UrlClassifier.isSplashScreenUrl(url)) {
            val etag = response?.headers?.get("etag")
            preferenceManager.setEtag(etag)
        }
    }

    /**
     * An empty user token counts as absent, so the guest token is sent under the same key instead.
     */
    private fun addAuthHeader(builder: Request.Builder) {
        val token = preferenceManager.getToken()
        if (!StringUtils.isNullOrEmpty(token)) {
            builder.header(AppConstants.TOKEN_KEY, token)
        } else {
            val guestToken = preferenceManager.getGuestToken()
            builder.header(AppConstants.TOKEN_KEY, guestToken)
        }

    }

    /**
     * A null or empty value adds no header rather than an empty one.
     */
    private fun addPosInfoHeader(builder: Request.Builder) {
        val posInfo = preferenceManager.getPosInfo()
        if (!posInfo.isNullOrEmpty()) {
            builder.header("posInfo", posInfo)
        }
    }

    /**
     * The checks are separate ifs on the code and never alter the response. A 403 navigates only
     * when a user session exists, so anonymous 403s reach the caller untouched.
     */
    private fun handleResponse(response: Response?) {
        if (response != null) {
            Logger.d("response code: " + response.code)
            if (response.message.isNotEmpty()) {
                response.code
            }
            if (response.code == 410) {
                showForceUpdateScreen()
            }
            if (response.code == 523) {
                showMaintenanceScreen()
            }
            if (response.code == 403 && preferenceManager.isLoggedIn()) {
                showLoginPage()
            }
        }
    }

    /**
     * Switches to the main thread because intercept runs on OkHttp's thread. NEW_TASK is needed
     * when starting an activity from the application context. The activity is the same one used
     * for force update, told apart only by the source extra.
     */
    private fun showMaintenanceScreen() {
        runOnMainThread {
            val intent = Intent(AppSession.getInstance().applicationContext, ForceUpdateDialogActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("source", "server_maintenance")
            AppSession.getInstance().applicationContext.startActivity(intent)
        }
    }

    /**
     * Reaches the main thread by sending a message to ForceUpdateHandler; its handleMessage
     * ignores the message's what value.
     */
    private fun showForceUpdateScreen() {
        val mainLooper = Looper.getMainLooper()
        val message = ForceUpdateHandler(mainLooper).obtainMessage(1)
        message.sendToTarget()
    }

    /**
     * The session is cleared before the message is posted, so requests made after this point no
     * longer find a logged-in user. The 403 path passes no argument, so forceLogout is false.
     */
    private fun showLoginPage(forceLogout: Boolean = false) {
        preferenceManager.clearSession()
        val mainLooper = Looper.getMainLooper()
        val message = object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                val loginNavigator = LoginNavigator
                loginNavigator.startActivityInNewTask(application, forceLogout, loginNavigator.loginAction)
            }
        }.obtainMessage()
        message.sendToTarget()
    }

    /**
     * Opens the dialog activity with source "force_update" for any message it receives.
     */
    internal class ForceUpdateHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            val intent = Intent(AppSession.getInstance().applicationContext, ForceUpdateDialogActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("source", "force_update")
            AppSession.getInstance().applicationContext.startActivity(intent)
        }
    }

    /**
     * Builds the header set, sends the request, and converts network failures into responses so
     * callers receive a Response rather than an IOException.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        Logger.d("old request: " + request.url)

        // header() replaces any header of the same name, so later calls for one key overwrite
        // earlier ones.
        var builder = request.newBuilder().header(AppConstants.SEQUENCE_KEY, Integer.toString(requestSequence))
        builder.header(AppConstants.ENV_FLAVOUR_KEY, preferenceManager.getEnvFlavourConfig())
        builder.header("langCode", preferenceManager.getCurrentLanguage())
        builder.header("storeId", preferenceManager.tryToGetStoreID())
        // Logged-in users send their hashed email; everyone else sends "anonymous".
        builder.header(AppConstants.userIdKey, if (preferenceManager.isLoggedIn()) StringUtils2.hashedEmailWithoutWrap(preferenceManager.getEmail()) else "anonymous")

        // USER_KEY starts as the raw email or "anonymous" and can be overwritten below. For
        // example, a logged-out search request leaves with the user ads id under this key.
        val user = if (preferenceManager.isLoggedIn()) preferenceManager.getEmail() else "anonymous"
        builder.header(AppConstants.USER_KEY, user)

        // The feature toggle picks which stored identifier is sent as the device id.
        val deviceId = if (FeatureToggleHelperImp.isFeatureSupported("common.unique_device_id_header.enabled")) preferenceManager.getUniqueDeviceId() else preferenceManager.getTorvoRiaSessionId()
        builder.header(AppConstants.DEVICE_ID_KEY, deviceId)
            .header("appFlavour", FlavourConstants().getBrandCode())
            .header("x-maf-tenant", FlavourConstants().getAppFamily())
            .header("x-maf-account", FlavourConstants().getBrandCode())
            .header(AppConstants.CLIENT_KEY, AppConstants.CLIENT_VALUE)
            .header("osVersion", Build.VERSION.SDK_INT.toString())
        val country = CountryConfigHelper.getCachedCountry()
        // Sent as an empty value when no country is cached.
        builder.header("country-code", country?.code ?: "")

        if (FeatureToggleHelperImp.isFeatureSupported("common.user_agent_header.enabled"))
            builder.header("User-Agent", StringUtils2.getUserAgent())

        // Added after the base headers, so a sensor header with the same name replaces it.
        for (entry in AkamaiInterceptor.sensorHeaders(request).entries) {
            builder.header(entry.key, entry.value)
        }

        addPosInfoHeader(builder)

        if (!preferenceManager.getSelectedCurrency().isNullOrEmpty())
            builder.header("currency", preferenceManager.getSelectedCurrency())

        if (!preferenceManager.getSCNGStoreKey().isNullOrEmpty())
            builder.header("storeKey", preferenceManager.getSCNGStoreKey())


        val urlClassifier = UrlClassifier

        // Restricted URLs always carry a token, falling back to the guest token. Other URLs carry
        // one only when logged in, and loyalty-share URLs send it under AUTH_TOKEN_KEY instead of
        // TOKEN_KEY.
        if (urlClassifier.isRestrictedUrl(request.url.toString())) {
            addAuthHeader(builder)
        } else if (preferenceManager.isLoggedIn()) {
            if (urlClassifier.isLoyaltyShareUrl(chain.request().url.toString())) {
                builder.header(AppConstants.AUTH_TOKEN_KEY, preferenceManager.getToken())
            } else {
                builder.header(AppConstants.TOKEN_KEY, preferenceManager.getToken())
            }
        }

        val isRelevanceUrl = urlClassifier.isRelevanceUrl(chain.request().url)
        if (isRelevanceUrl) {
            builder.header(AppConstants.RICH_RELEVANCE_SESSION_KEY, preferenceManager.getTorvoRiaSessionId())
        }

        val isSearchOrCategoryUrl = urlClassifier.isSearchOrCategoryUrl(chain.request().url)
        if (isRelevanceUrl || urlClassifier.isWishlistUrl(chain.request().url) || isSearchOrCategoryUrl) {
            // For logged-in users on these URLs, the hashed email replaces the raw email set
            // above.
            if (preferenceManager.isLoggedIn()) builder.header(AppConstants.USER_KEY, StringUtils2.hashedEmailWithoutWrap(preferenceManager.getEmail()))
        }
        // visitorid is always sent for these URLs; the hashed-email header is added only for
        // logged-in users.
        if (isSearchOrCategoryUrl || urlClassifier.isSponsoredUrl(chain.request().url)) {
            if (preferenceManager.isLoggedIn()) builder.header("criteoUserId", StringUtils2.hashedEmailWithoutWrap(preferenceManager.getEmail()))
            builder.header("visitorid", preferenceManager.getUniqueDeviceId())
        }
        if (!preferenceManager.isLoggedIn() && urlClassifier.isSearchOrCategoryUrl(chain.request().url)) {
            builder.header(AppConstants.USER_KEY, AppSession.getInstance().baseSharedPreferences.getUserAdsId())
        }

        // Built through the instrumentation wrapper rather than builder.build().
        val newRequest = OkHttp3Instrumentation.build(builder)

        Logger.d("new request: " + newRequest.url)
        return try {
            // The proceeded response passes through chain.interceptResponse first, so etag saving
            // and status handling see that result.
            val response = chain.interceptResponse(newRequest, chain.proceed(newRequest))
            saveEtag(response)
            handleResponse(response)
            response
        } catch (ex: SSLHandshakeException) {
            Logger.e(ex.message)
            trackNetworkFailure("SSLHandshakeException", ex.message, newRequest.url.toString())
            OkHttp3Instrumentation.body(
                Response.Builder()
                    .request(OkHttp3Instrumentation.build(builder))
                    .code(525)
                    .protocol(Protocol.HTTP_2)
                    .message(ex.message ?: ""),
                "".toResponseBody(null)
            ).build()
        } catch (ex: IOException) {
            Logger.e(ex.message)
            trackNetworkFailure("IOException", ex.message, newRequest.url.toString())
            // Timeouts, unknown hosts and refused connections become 503 with crash keys recorded.
            // Any other IOException becomes 400. For example, a failed DNS lookup yields a 503
            // whose request still carries every header set above.
            if (ex is SocketTimeoutException || ex is UnknownHostException || ex is ConnectException) {
                crashlytics.setCustomKey("okhttp_exception_message", ex.message ?: "")
                crashlytics.setCustomKey("okhttp_exception_api_url", newRequest.url.toString())
                return OkHttp3Instrumentation.body(
                    Response.Builder()
                        .request(OkHttp3Instrumentation.build(builder))
                        .code(HttpURLConnection.HTTP_UNAVAILABLE)
                        .protocol(Protocol.HTTP_2)
                        .message(ex.message ?: ""),
                    "".toResponseBody(null)
                ).build()
            }
            Logger.e(ex)
            return OkHttp3Instrumentation.body(
                Response.Builder()
                    .request(OkHttp3Instrumentation.build(builder))
                    .code(HttpURLConnection.HTTP_BAD_REQUEST)
                    .protocol(Protocol.HTTP_2)
                    .message(ex.message ?: ""),
                "".toResponseBody(null)
            ).build()
        }
    }
    companion object
}
