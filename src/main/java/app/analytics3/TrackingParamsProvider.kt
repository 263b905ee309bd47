package app.analytics3

import com.jalladex.carrefouruae.app.base.BaseActivity
import session.AppSession

class TrackingParamsProvider {
    companion object {

    /**
     * Read afresh from the session on every call; values may be null.
     */
    fun getTrackingParams():Map<String, String?> {
        val preferences = AppSession.getInstance().baseSharedPreferences
        return mapOf(
            "posInfo" to preferences.getPosInfo(),
            "country" to preferences.getCountryCode(),
            "screen_type" to BaseActivity.analyticsScreenType
        )
    }
}
}
