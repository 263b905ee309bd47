/*
 * Builds and sends one Firebase open_screen event: logScreenOpen reads the country config and the
 * stored preferences, puts them into a Bundle beside the screen name, and logs it through the
 * FirebaseAnalytics instance for the given context.
 */
package app.analytics6

import android.content.Context
import androidx.core.os.bundleOf
import analytics.AnalyticsUtils
import app.country.CountryConfigHelper
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils2
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs the open_screen analytics event to Firebase.
 */
object ScreenAnalytics {

    fun logScreenOpen(
        context: Context,
        preferences: BaseSharedPreferences,
        screenName: String
    ) {
        // getCountryConfig may return null, and then market and currency go into the bundle as
        // null values rather than being left out.
        val config = CountryConfigHelper.getCountryConfig()
        // journeyType stays null when the feature toggle is off; otherwise the stored delivery
        // type category picks the label, and any category other than NOW gives "all items".
        val journeyType = if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) {
            if (preferences.deliveryTypeCategory == DeliveryTypeCategory.NOW)
                "NOW items"
            else
                "all items"
        } else null

        // journey_selection is added only when the new Carrefour Now journey is supported.
        FirebaseAnalytics.getInstance(context).logEvent(
            "open_screen",
            bundleOf(
                "screen_type" to screenName,
                "screen_name" to screenName,
                "market" to config?.storeId,
                "language" to preferences.currentLanguage,
                "currency" to config?.defaultCurrency,
                "module_name" to "c4_main",
                "hashed_email" to StringUtils2.hashString(preferences.userEmail),
                "app_id_environment" to AnalyticsUtils.getAppIdEnvironment(context)
            ).apply {
                // The label is passed through AnalyticsUtils.convertSnackCase before it is stored.
                journeyType?.let { putString("journey_selection", AnalyticsUtils.convertSnackCase(it)) }
            }
        )
    }
}
