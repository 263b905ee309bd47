/*
 * Answers OkHttp authentication challenges by deciding, from the failed request's URL, whether to
 * give up, retry with a stored token, fetch a new guest token or refresh the signed-in user's
 * token. authenticate routes each response using UrlClassifier and the "jwt_token" feature toggle.
 * Guest and refresh calls run synchronously through a separate Retrofit client built by
 * createRetrofit. On some user paths the OkHttp thread posts the response to pendingRequests and
 * blocks on the shared lock until setRefreshSucceededAndNotify stores an outcome and wakes it.
 * Every path that ends the session clears stored session data and posts a main-looper message that
 * opens the login screen.
 */
package app.network5

import app.analytics5.FirebaseCrashlyticsLogger
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import api.TokenService
import com.jalladex.carrefouruae.app.CarrefourApplication as BaseApplication
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.LegacyTlsUtils
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.utils.UrlClassifier
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.newrelic.agent.android.instrumentation.Instrumented
import app.config.env.FlutterConstants
import com.cysanex.base.utils.AppConstants
import java.io.IOException
import java.net.HttpURLConnection
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import model.TokenResponse
import app.navigation.LoginNavigator
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Tokens are read from and saved to baseSharedPrefs. The only per-instance state is
 * refreshResponse; the refresh outcome and the lock live in the companion object.
 */
@Instrumented
class TokenAuthenticator @Inject constructor(private val application: Application, private val baseSharedPrefs: BaseSharedPreferences) :
        Authenticator {

    /**
     * Holds the last refresh body. It is written only inside refreshToken, which is synchronized
     * on this instance.
     */
    private var refreshResponse: TokenResponse? = null

    /**
     * Returns null on an empty refresh URL, a null body or an IO error, so OkHttp stops retrying.
     * Each of these clears the session, opens login with showLogin true and records a failed
     * refresh.
     */
    private fun refreshGuestToken(response: Response): Request? {
        val guestTokenUrl= baseSharedPrefs.getRefreshUrl()
        if (TextUtils.isEmpty(guestTokenUrl)) {
            postLogoutMessage(true)
            setRefreshSucceededAndNotify(false)
            return null
        }
        val call: Call<TokenResponse> =createRetrofit(FlutterConstants.BASE_URL, false).create(TokenService::class.java)
                .fetchGuestToken(guestTokenUrl,baseSharedPrefs.getDeviceId())
            try {
                val tokenResponseAPIResponse = call.execute()
                if (tokenResponseAPIResponse.body() != null) {
                    // A non-null body with a code other than 200 skips the save, but still retries
                    // with the guest token already stored and reports success.
                    if (tokenResponseAPIResponse.code() == HttpURLConnection.HTTP_OK) {
                        baseSharedPrefs.saveGuestToken(tokenResponseAPIResponse.body()?.accessToken)
                    }

                    // OkHttp sends the returned request as the retry, so only the auth header on a
                    // copy of the original is replaced.
                    val newOriginalRequest = response.request.newBuilder()
                            .header(AppConstants.AUTH_HEADER, baseSharedPrefs.getGuestToken()).build()
                    setRefreshSucceededAndNotify(true)
                    return newOriginalRequest
                } else {
                    postLogoutMessage(true)
                    setRefreshSucceededAndNotify(false)
                    return null
                }
            } catch (e: IOException) {
                postLogoutMessage(true)
                setRefreshSucceededAndNotify(false)
                return null
            }
    }


    /**
     * Builds a client with TLS 1.2 enabled, the request header interceptor and one-minute connect,
     * read and write timeouts. The authenticator is attached only when b is true and the user is
     * logged in. Both callers here pass false, so token calls do not re-enter this authenticator.
     */
    private fun createRetrofit(baseUrl:String, b: Boolean): Retrofit {

        val builder = LegacyTlsUtils.enableTls12(OkHttpClient.Builder())
        val hampSettings: BaseSharedPreferences =  (application as BaseApplication).getAppPreferences()
        val logger = FirebaseCrashlyticsLogger()
        builder.addInterceptor(
            RequestHeaderInterceptor(
                application,
                hampSettings,
                logger
            )
        )

        builder.connectTimeout((1).toLong(), TimeUnit.MINUTES).readTimeout((1).toLong(), TimeUnit.MINUTES).writeTimeout(
            (1).toLong(), TimeUnit.MINUTES)
        val okHttpClient = builder.build()

        if(BaseApplication.getInstance().getAppPreferences().isUserLoggedIn() && b)
        builder.authenticator(this@TokenAuthenticator).build()

        val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        return retrofit
    }
    /**
     * Ends the session without asking the login screen to show login, and records a failed
     * refresh, which also wakes one waiting request.
     */
    private fun logout() {

        postLogoutMessage(false)
        setRefreshSucceededAndNotify(false)
    }

    @Synchronized
    @Throws(IOException::class)
    private fun refreshToken(response: Response): Request? {

        val refreshUrl=baseSharedPrefs.getRefreshUrl()
        if (TextUtils.isEmpty(refreshUrl)) {
            postLogoutMessage(false)
            return null
        }
        val existingRefreshToken = baseSharedPrefs.getRefreshToken()
        if(existingRefreshToken=="")
        {
            return null
        }

        // Another request already refreshed the token: retry with the stored one
        if (baseSharedPrefs.getToken() !=
                response.request.headers.get(AppConstants.AUTH_HEADER)) {
            val newOriginalRequest = response.request.newBuilder()
                    .header(AppConstants.AUTH_HEADER, StringUtils.getNonNullString(baseSharedPrefs.getToken())).build()
            setRefreshSucceededAndNotify(true)
            return newOriginalRequest
        }
        // Form body for a refresh_token grant: fixed app and client fields plus the stored refresh
        // token.
        val bodyObject = HashMap<String, String>()
        bodyObject[APP_ID_KEY] = "Android"
        bodyObject[CLIENT_ID_KEY] = "mobile_android"
        bodyObject[CLIENT_SECRET_KEY] = "CLIENT_SECRET_PLACEHOLDER"
        bodyObject[GRANT_TYPE_KEY] = "refresh_token"
        bodyObject[REFRESH_TOKEN_KEY] = baseSharedPrefs.getRefreshToken()

        val call: Call<TokenResponse> = createRetrofit( FlutterConstants.BASE_URL,false).create(TokenService::class.java).refreshAccessToken(refreshUrl ,bodyObject)
        try {
            val tokenResponseAPIResponse = call.execute()
            // Outcomes: a 200 body with an access token saves both tokens and retries. A 200 body
            // without a token, a null body with 400, or a null body with any other code logs out.
            // A non-null body with any other code falls through to the failure report at the end.
            if (tokenResponseAPIResponse.body() != null) {
                if (tokenResponseAPIResponse.code() == HttpURLConnection.HTTP_OK) {
                    refreshResponse = tokenResponseAPIResponse.body()
                    val newOriginalRequest: Request
                    if (refreshResponse?.accessToken != null) {
                        baseSharedPrefs.saveToken(refreshResponse?.accessToken)
                        // Stores the refresh token returned alongside it, replacing the one just
                        // sent.
                        baseSharedPrefs.saveRefreshToken(refreshResponse?.refreshToken)
                        newOriginalRequest = response.request.newBuilder()
                                .header(AppConstants.AUTH_HEADER, StringUtils.getNonNullString(refreshResponse?.accessToken)).build()
                        setRefreshSucceededAndNotify(true)
                    } else {
                        // A 200 with no access token ends the session, and the refresh is reported
                        // as failed.
                        logout()
                        return null
                    }

                    return newOriginalRequest
                }
            }else if (tokenResponseAPIResponse.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                logout()
                return null
            } else {
                logout()
                return null
            }

        } catch (e: IOException) {
            logout()
            return null
        }
        // Reached only when a non-null body arrived with a code other than 200; the session is
        // kept, but the refresh is reported as failed.
        setRefreshSucceededAndNotify(false)
        return null
    }

    /**
     * Clears session data on the calling thread, then posts to a handler on the main looper. The
     * login activity therefore starts from the UI thread even though authenticate runs on a
     * network thread.
     */
    private fun postLogoutMessage(showLogin: Boolean) {
        baseSharedPrefs.clearSession()
        val handler = object : Handler(Looper.getMainLooper()) {
            override
            fun handleMessage(message: Message) {
                LoginNavigator.startActivityInNewTask(
                    getApplication(),
                    showLogin,
                    LoginNavigator.loginAction
                )
            }
        }
        // handleMessage does not check the what value, so any message sent to this handler opens
        // login.
        handler.obtainMessage(messageLogout).sendToTarget()
    }

    /**
     * Checks run in order: auth URLs; jwt_token on; user-only URLs; restricted URLs; anything
     * else. A null return makes OkHttp hand the 401 response to the caller unchanged.
     */
    @Throws(IOException::class)
    @Synchronized override fun authenticate(route: Route?, response: Response): Request? {
        if (UrlClassifier.isAuthUrl(response.request.url.toString())) {
            return null
        } else if (FeatureToggleHelperImp.isFeatureSupported(
                "jwt_token"
            )) {
            // A guest on a restricted URL always gets a fresh guest token, without comparing
            // headers first.
            if (UrlClassifier.isRestrictedUrl(response.request.url.toString())
                && !BaseApplication.getInstance().getAppPreferences().isUserLoggedIn()) {
                return refreshGuestToken(response)
            }
            else if (baseSharedPrefs.getToken() ==
                response.request.headers.get(AppConstants.AUTH_HEADER)) {
                val authToken = baseSharedPrefs.getRefreshToken()
                if (authToken.isNullOrEmpty()) {
                    postLogoutMessage(false)
                    return null
                }
                // Whatever observes pendingRequests must end by calling
                // setRefreshSucceededAndNotify; until then, the wait below keeps this thread
                // blocked.
                pendingRequests.postValue(response)
                // Block until the refresh reports its result through setRefreshSucceededAndNotify
                synchronized(lock) {
                    (lock as Object).wait()
                }
                // refreshSucceeded is read only after waking. false ends the session and stops
                // retries.
                if (!refreshSucceeded) {
                    postLogoutMessage(false)
                    return null
                }
                return response.request.newBuilder()
                        .header(AppConstants.AUTH_HEADER, baseSharedPrefs.getToken()).build()
            } else {
                return response.request.newBuilder()
                        .header(AppConstants.AUTH_HEADER, baseSharedPrefs.getToken()).build()
            }
        } else if (UrlClassifier.isUserOnlyUrl(response.request.url.toString())) {
            // Same stale-header test as above, without the refresh-token check first.
            if (baseSharedPrefs.getToken() ==response.request.headers.get(AppConstants.AUTH_HEADER)) {
                pendingRequests.postValue(response)
                synchronized(lock) {
                    (lock as Object).wait()
                }
                if (!refreshSucceeded) {
                    postLogoutMessage(false)
                    return null
                }
                return response.request.newBuilder()
                        .header(AppConstants.AUTH_HEADER, baseSharedPrefs.getToken()).build()
            } else {
                return response.request.newBuilder()
                        .header(AppConstants.AUTH_HEADER, baseSharedPrefs.getToken()).build()
            }
        } else if (UrlClassifier.isRestrictedUrl(response.request.url.toString())) {
            // Refreshes in place only if a refresh token exists and the header still carries the
            // stored token. No refresh token means logout; otherwise the token changed meanwhile,
            // and the request is retried with it.
            if(BaseApplication.getInstance().getAppPreferences().isUserLoggedIn()) {
                return if (!StringUtils.isNullOrEmpty(baseSharedPrefs.getRefreshToken())
                    && (baseSharedPrefs.getToken() == response.request.headers.get(AppConstants.AUTH_HEADER))) {
                    refreshToken(response)

                } else if (StringUtils.isNullOrEmpty(baseSharedPrefs.getRefreshToken())) {
                    logout()
                    return null
                } else {
                    return response.request.newBuilder()
                        .header(AppConstants.AUTH_HEADER, baseSharedPrefs.getToken()).build()
                }
            }
            else{
                // Same stale-header test against the guest token: equal means fetch a new one,
                // different means retry with the current guest token.
                return if (baseSharedPrefs.getGuestToken() == response.request.headers.get(AppConstants.AUTH_HEADER)) {
                    refreshGuestToken(response)
                }else{
                    return response.request.newBuilder()
                        .header(AppConstants.AUTH_HEADER, baseSharedPrefs.getGuestToken()).build()
                }
            }

        } else {
            // URLs in no known class are never retried.
            return null
        }
    }

    /**
     * State shared across all instances: the pending-response event, the lock that waiting
     * requests block on, and the last refresh outcome.
     */
    companion object {
        val autoLogoutKey = "auto_logout"

        /** The extra that tells the sign-in screen it was opened because the session expired. */
        const val TOKEN_EXPIRED = "token_expired"
        val pendingRequests = SingleLiveEvent<Response>()
        val lock = Object()
        /**
         * Written before notify and read by the thread that wakes.
         */
        private var refreshSucceeded = false
        val messageLogout = 1

        private const val APP_ID_KEY = "app_id"
        private const val CLIENT_ID_KEY = "client_id"
        private const val CLIENT_SECRET_KEY = "client_secret"
        private const val GRANT_TYPE_KEY = "grant_type"
        private const val REFRESH_TOKEN_KEY = "refresh_token"

        @JvmName("setRefreshSucceeded1")
        fun setRefreshSucceeded(refreshSucceeded: Boolean) {
            this.refreshSucceeded = refreshSucceeded
        }

        // Stores the refresh result and wakes a request waiting on the lock
        fun setRefreshSucceededAndNotify(refreshSucceeded: Boolean) {
            setRefreshSucceeded(refreshSucceeded)
            // notify wakes a single thread waiting on lock, and that thread reads the value set on
            // the line above.
            synchronized(lock) { (lock as Object).notify() }
        }
    }

    /**
     * Used by the handler in postLogoutMessage as the context for starting the login activity.
     */
    fun getApplication(): Application {
        return application;

    }
}
