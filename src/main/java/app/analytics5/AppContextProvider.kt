package app.analytics5

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import logging.Logger

/**
 * The app's analytics instance id, which attribution events carry so that they can be joined with
 * the Firebase Analytics data of the same install.
 */
class AppContextProvider private constructor(context: Context) {

    @Volatile
    private var appInstanceId: String? = null

    init {
        try {
            FirebaseAnalytics.getInstance(context).appInstanceId
                .addOnSuccessListener { appInstanceId = it }
                .addOnFailureListener { Logger.logException(it) }
        } catch (e: IllegalStateException) {
            // Firebase is not set up in this process; the id stays unknown.
            Logger.error(e)
        }
    }

    /** The event stream's settings (from the feature toggles) and the root events are posted to. */
    @Volatile
    var kafkaConfig: KafkaConfigModel? = null
        private set

    @Volatile
    var kafkaEnvironment: String? = null
        private set

    /** Takes the event stream's settings after each feature refresh. */
    fun initKafka(config: KafkaConfigModel?, environment: String) {
        kafkaConfig = config
        kafkaEnvironment = environment
    }

    /** The Firebase Analytics app instance id, or "" until Firebase has handed it over. */
    fun getAppInstanceId(): String = appInstanceId.orEmpty()

    /**
     * The in-store session as the Scan & Go screens report it: whether one is running, its
     * currency and the store it runs in; events of the session carry them.
     */
    @Volatile
    var isInStoreActive: Boolean = false
        private set

    @Volatile
    var inStoreCurrencyCode: String? = null
        private set

    @Volatile
    var inStoreKey: String? = null
        private set

    fun setActive(active: Boolean) {
        isInStoreActive = active
    }

    fun setCurrencyCode(currencyCode: String?) {
        inStoreCurrencyCode = currencyCode
    }

    fun saveStoreKey(storeKey: String?) {
        inStoreKey = storeKey
    }

    /** Set while an in-store feature is being opened from the in-store landing page. */
    @Volatile
    var isLaunchedFromLanding: Boolean = false
        private set

    fun setLaunchFlag(launched: Boolean) {
        isLaunchedFromLanding = launched
    }

    /** Set when a Scan & Go session is started, so its events are told apart from the app's. */
    @Volatile
    var isFendeMexActive: Boolean = false
        private set

    fun setFendeMexFlag(active: Boolean) {
        isFendeMexActive = active
    }

    companion object {
        @Volatile
        private var instance: AppContextProvider? = null

        @JvmStatic
        fun getInstance(context: Context): AppContextProvider =
            instance ?: synchronized(this) {
                instance ?: AppContextProvider(context.applicationContext ?: context).also { instance = it }
            }
    }
}
