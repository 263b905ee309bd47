/*
 * Adds app, user, location and token headers to each request passing through this OkHttp
 * interceptor, then acts on the response before returning it up the chain. intercept rebuilds the
 * request from values read fresh from BaseSharedPreferences on every call, proceeds, and hands the
 * first response to handleResponse. handleResponse may open the force-update screen, open a
 * maintenance screen or clear the session and open login, and it posts that UI work to the main
 * looper because intercept runs on OkHttp's calling thread. Most network IOExceptions come back as
 * synthetic 503 or 400 responses with empty bodies instead of being thrown.
 */
package app.network5

import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.NewRelicCustomEventToggles
import com.cysanex.base.presentation.ForceUpdateDialogActivity
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.HeaderValueFormatter
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.utils.UrlClassifier
import com.cysanex.base.utils.runOnMainThread
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.inject.Inject
import javax.net.ssl.SSLHandshakeException

import app.analytics5.CustomKeyLogger
import app.analytics7.AnalyticsTracker
import app.navigation.LoginNavigator
import app.readwrite.booleanOrFalse
import com.cysanex.base.utils.AppConstants
import flavour.FlavourConstants
import logging.Logger
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import session.AppSession

/**
 * Open for subclassing. The three injected objects supply the header values (preferenceManager),
 * the context for login navigation (application) and the custom keys recorded on connection
 * failures (crashlytics).
 */
@Instrumented
open class ApiInterceptor @Inject constructor(
    private val application: Application,
    private val preferenceManager: BaseSharedPreferences,
    private val crashlytics: CustomKeyLogger
) : Interceptor {
    /**
     * Not reassigned anywhere in this class, so every request carries this same value in the
     * APP_VERSION_KEY header and in the debug log.
     */
    private var appVersion: Int = 421
    private val tag = ApiInterceptor::class.java.simpleName

    /**
     * The lazy delegate reads the toggle model on first use in trackNetworkFailure and keeps that
     * value afterwards, so later toggle changes are not seen by this instance.
     */
    private val networkToggles: NewRelicCustomEventToggles? by lazy {
        FeatureToggleHelperImp.getFeatureConfigDataModel(
            NewRelicCustomEventToggles::class.java,
            "common.new_relic_custom_tracker.enabled"
        )
    }


    /**
     * Called only from the SSL handshake and generic IOException paths in intercept. Timeouts,
     * unknown hosts and refused connections return before reaching it, so they are never tracked
     * here.
     */
    private fun trackNetworkFailure(exceptionName: String, message: String?, url: String) {
        if (networkToggles?.isNetworkFailureTrackerEnabled.booleanOrFalse()) {
            AnalyticsTracker.trackNetworkFailure(
                tag = tag,
                apiUrl = url,
                eventName = exceptionName,
                description = message,
                country = preferenceManager.tryToGetStoreID(),
                language = preferenceManager.currentLanguage
            )
        }
    }

    /**
     * Used for a 523 response. It opens the same activity as the force-update path, and only the
     * "source" extra differs between the two launches.
     */
    private fun showServerMaintenance() {
        runOnMainThread {
            val notLoggedInIntent = Intent(
                AppSession.getInstance().applicationContext,
                ForceUpdateDialogActivity::class.java
            )
            // The intent is started from the application context rather than an activity, which
            // requires a new task.
            notLoggedInIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            notLoggedInIntent.putExtra("source", "server_maintenance")
            AppSession.getInstance().applicationContext.startActivity(notLoggedInIntent)
        }
    }

    /**
     * Nested, not inner, so it holds no reference to the interceptor. It launches the force-update
     * screen for any message it receives on its looper.
     */
    class ForceUpdateHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(message: Message) {
            val notLoggedInIntent =
                Intent(
                    AppSession.getInstance().applicationContext,
                    ForceUpdateDialogActivity::class.java
                )
            notLoggedInIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            notLoggedInIntent.putExtra("source", "force_update")
            AppSession.getInstance().applicationContext.startActivity(notLoggedInIntent)
        }
    }

    private fun showForceUpdate() {
        // A new handler bound to the main looper is created for each call, so the activity starts
        // on the main thread even when the 410 arrives on an OkHttp worker thread. The message
        // code 1 is never read by handleMessage.
        val handler = ForceUpdateHandler(Looper.getMainLooper())
        val message = handler.obtainMessage(1)
        message.sendToTarget()
    }

    /**
     * The session is cleared on the calling thread before this returns, while the navigation runs
     * later on the main thread. handleResponse uses the default clearAllPage of false.
     */
    private fun showLoginPage(clearAllPage: Boolean = false) {

        preferenceManager.clearSession()

        val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(message: Message) {
                LoginNavigator.apply {
                    startActivityInNewTask(
                        application,
                        clearAllPage,
                        loginAction
                    )
                }
            }
        }
        // handleMessage ignores the message code, so the message carries none.
        val message = handler.obtainMessage()
        message.sendToTarget()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        Logger.debug("old request: " + chain.request().url.toString())

        // Values are read per request, so a change of language, store or login state applies from
        // the next call. For a logged-out user, the hashed-email header is derived from the string
        // "anonymous".
        val requestBuilder: Request.Builder = originalRequest.newBuilder()
            // Request Customization: add request headers (header() sets each name once, so the
            // USER_KEY set again below replaces this one)
            .header(AppConstants.APP_VERSION_KEY, appVersion.toString())
            .header(AppConstants.ENV_FLAVOUR_KEY, preferenceManager.envFlavourConfig)
            .header("langCode", preferenceManager.currentLanguage)
            .header("storeId", preferenceManager.tryToGetStoreID())
            .header("appFlavour", FlavourConstants().getBrandCode())
            .header("x-maf-account", FlavourConstants().getBrandCode())
            .header("x-maf-tenant", FlavourConstants().getAppFamily())
            .header(AppConstants.USER_KEY, if (preferenceManager.isLoggedIn()) preferenceManager.email else "anonymous")
            .header(AppConstants.DEVICE_ID_KEY, if (FeatureToggleHelperImp.isFeatureSupported("common.unique_device_id_header.enabled")) preferenceManager.uniqueDeviceId else preferenceManager.getDeviceId())
            .header(AppConstants.SOURCE_KEY, AppConstants.SOURCE_VALUE)
            .header(AppConstants.HASHED_EMAIL_KEY_PROVIDER.key(), StringUtils2.hashedEmailWithoutWrap(if (preferenceManager.isLoggedIn()) preferenceManager.email else "anonymous"))
            .header("userLatitude", StringUtils.getNonNullString(preferenceManager.userLatitude))
            .header("userLongitude", StringUtils.getNonNullString(preferenceManager.userLongitude))
            .header("osVersion", android.os.Build.VERSION.SDK_INT.toString())


        // The currency header is omitted entirely when no currency is selected, rather than sent
        // empty.
        if (!preferenceManager.selectedCurrency.isNullOrEmpty()) {
            requestBuilder.header("currency", preferenceManager.selectedCurrency)
        }

        // The store key gates all four headers. The names go through HeaderValueFormatter, but the
        // phone number is sent as stored.
        if (!preferenceManager.getScngStoreKey().isNullOrEmpty()) {
            requestBuilder.header("storeKey", preferenceManager.getScngStoreKey())
            requestBuilder.header("firstName", HeaderValueFormatter.format(preferenceManager.firstName))
            requestBuilder.header("lastName", HeaderValueFormatter.format(preferenceManager.lastName))
            requestBuilder.header("phone", preferenceManager.phoneNumber)
        }

        // Token placement: a restricted URL gets the "accessToken" header whatever the login
        // state. Otherwise a token is sent only when logged in, under REFRESH_TOKEN_KEY for a
        // loyalty-share URL and under TOKEN_KEY for every other URL.
        if (UrlClassifier.isRestrictedUrl(originalRequest.url.toString())) {
            addAccessToken(requestBuilder)
        } else {
            if (preferenceManager.isLoggedIn()) {
                if (UrlClassifier.isLoyaltyShareUrl(chain.request().url.toString())) {
                    requestBuilder.header(AppConstants.REFRESH_TOKEN_KEY, preferenceManager.getToken())
                } else {
                    requestBuilder.header(AppConstants.TOKEN_KEY, preferenceManager.getToken())
                }
            }
        }

        if(preferenceManager.isLoggedIn()) {
            requestBuilder.header(AppConstants.USER_KEY, preferenceManager.email)
        } else {
            requestBuilder.header(AppConstants.USER_KEY, "anonymous")
        }
        // The receiver is a Request.Builder, so the request is built through
        // OkHttp3Instrumentation.build.
        val request: Request = requestBuilder.run {
            if (this !is Request.Builder) {
                build()
            } else {
                OkHttp3Instrumentation.build(this)
            }
        }
        Logger.debug("appVersion: $appVersion")
        Logger.debug("new request: " + request.url);

        var response: Response? = null
        try {
            response = chain.proceed(request)
            // Only this first attempt is passed to handleResponse.
            handleResponse(response)
        } catch (e: SSLHandshakeException) {
            Logger.warn("Retrying for SSL Handshake=" + e.message)
            trackNetworkFailure(
                exceptionName = "SSLHandshakeException",
                message = e.message,
                url = request.url.toString()
            )
            response = chain.proceed(request)
        } catch (e: IOException) {
            // These three failures are recorded as two custom keys, with the message falling back
            // to "" when null, and are returned as a synthetic 503 without any tracking or
            // logging.
            if (e is SocketTimeoutException || e is UnknownHostException || e is ConnectException) {
                crashlytics.setCustomKey(
                    "okhttp_exception_message",
                    e.message ?: ""
                )
                crashlytics.setCustomKey(
                    "okhttp_exception_api_url",
                    request.url.toString()
                )
                // requestBuilder is not changed after the request is built, so the rebuilt request
                // matches the one that failed. The protocol is set to HTTP_2 whatever protocol was
                // actually attempted.
                return Response.Builder()
                    .request(
                        requestBuilder.run {
                            if (this !is Request.Builder) {
                                build()
                            } else {
                                OkHttp3Instrumentation.build(this)
                            }
                        }
                    )
                    .code(503)
                    .protocol(Protocol.HTTP_2)
                    .message(e.message ?: "")
                    .run {
                        val emptyBody = "".toResponseBody()
                        if (this !is Response.Builder) {
                            body(emptyBody)
                        } else {
                            OkHttp3Instrumentation.body(this, emptyBody)
                        }
                    }
                    .build()
            }
            // Any other IOException is tracked, logged and returned as a 400 with an empty body,
            // so callers receive a response instead of an exception.
            trackNetworkFailure(
                exceptionName = "IOException", message = e.message,
                url = request.url.toString()
            )
            Logger.error(e)
            return Response.Builder()
                .request(
                    requestBuilder.run {
                        if (this !is Request.Builder) {
                            build()
                        } else {
                            OkHttp3Instrumentation.build(this)
                        }
                    }
                )
                .code(400)
                .protocol(Protocol.HTTP_2)
                .message(e.message ?: "")
                .run {
                    val emptyBody = "".toResponseBody()
                    if (this !is Response.Builder) {
                        body(emptyBody)
                    } else {
                        OkHttp3Instrumentation.body(this, emptyBody)
                    }
                }
                .build()
        }
        // Both paths that reach this line set response or throw first, and the generic IOException
        // path always returns earlier, so response is non-null here.
        return response!!
    }

    /**
     * The response is only inspected and returned unchanged. Each status code triggers at most one
     * side effect.
     */
    private fun handleResponse(response: Response?) {
        response?.let {
            Logger.debug("response code: ${response.code}")
            val responseBody = response.message
            if (response.code == 410 || (responseBody != null && responseBody.isNotEmpty())) {
                // The force-update screen opens for any 410, whether or not its status text
                // (response.message, not the body) is empty.
                if (response.code != 200 && response.code == 410) {
                    showForceUpdate()
                }
            }
            // Each 523 response launches the maintenance screen again.
            if (response.code == 523) {
                showServerMaintenance()
            }
            if (response.code == 403) {
                // A 403 while logged out has no effect here, so the login page is not reopened
                // once the session has been cleared.
                if (preferenceManager.isLoggedIn()) {
                    showLoginPage()
                }
            }
        }
    }

    /**
     * Uses the header name "accessToken", unlike the TOKEN_KEY header that intercept sends for
     * logged-in calls to other URLs.
     */
    private fun addAccessToken(requestBuilder: Request.Builder) {
        val token = preferenceManager.getToken()
        token.let {
            requestBuilder.header("accessToken", it)
        }
    }

    companion object
}
