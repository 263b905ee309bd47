package config

import android.content.Context
import app.country.CountryConfigHelper
import com.jalladex.persistence.data.switchcountry.Country
import session.AppSession

/** Settings of the running app that the listing screens read: the user's state, the stores, the recommendation placement. */
object AppConfig {

    /** "logged_in" or "guest", as analytics events carry it. */
    @JvmStatic
    fun getUserLoginStatus(): String =
        if (AppSession.getInstance().baseSharedPreferences.isUserLoggedIn()) "logged_in" else "guest"

    /** The store that express (deep-linked) searches run against: the stored store of the session. */
    @JvmStatic
    fun getExpressStoreId(): String = CountryConfigHelper.getStoredStoreId()

    /** The country's recommendations key; without one no recommendations are shown. */
    @JvmStatic
    fun getRecommendationWidgetId(): String? =
        CountryConfigHelper.getRecommendationsKey()

    @JvmStatic
    fun getStoreId(): String = CountryConfigHelper.getStoreId()

    @JvmStatic
    fun getSelectedCountry(context: Context): Country? = CountryConfigHelper.getSelectedCountry(context)

    /** A guest's cart takes no items into placed orders. */
    @JvmStatic
    fun isCartRestricted(): Boolean = !AppSession.getInstance().baseSharedPreferences.isUserLoggedIn()
}
