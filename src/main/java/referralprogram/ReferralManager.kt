package referralprogram

import android.app.Application

/**
 * The referral program of the session: started once (when the program is on for the country) with
 * the application, dropped when the country changes so that the next country starts it anew.
 */
object ReferralManager {

    @Volatile
    private var application: Application? = null

    @JvmStatic
    fun isInitialized(): Boolean = application != null

    @JvmStatic
    fun initialize(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun clear() {
        application = null
    }
}
