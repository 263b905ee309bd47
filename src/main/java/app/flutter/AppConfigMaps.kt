package app.flutter

import app.country.CountryConfigHelper
import com.cysanex.base.feature.featuretoggle.FeatureToggleDataManager
import com.cysanex.base.utils.BaseSharedPreferences
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/**
 * The settings a Flutter route is given before it opens: the country's configuration, the
 * feature toggles as evaluated for this user, and the signed-in user's details.
 */
object AppConfigMaps {

    @JvmStatic
    fun buildCountryConfigs(): Map<String, Any> {
        return hashMapOf(
            "storeId" to CountryConfigHelper.getStoreId(),
            "countryName" to CountryConfigHelper.getCountryName().orEmpty(),
            "currency" to CountryConfigHelper.getCurrencyCode(),
            "currencyDecimal" to (CountryConfigHelper.getCurrencyDecimal() ?: 2),
            "phoneCountryCode" to CountryConfigHelper.getPhoneCountryCode(),
            "phoneNumberLength" to CountryConfigHelper.getPhoneNumberLength(),
            "contactUsSupport" to CountryConfigHelper.getContactUsSupport()
        )
    }

    /** Each feature of the fetched document with its value for this user (features without one are left out). */
    @JvmStatic
    fun buildFeatureToggles(): Map<String, Any> {
        val sdk = FeatureToggleDataManager.getGrowthBookInstance() ?: return emptyMap()
        val toggles = HashMap<String, Any>()
        for (id in sdk.getFeatures().keys) {
            sdk.feature(id).value?.let { toggles[id] = plain(it) }
        }
        return toggles
    }

    /** A toggle's JSON value in a form the channel's codec writes: a primitive as itself, an object or list as its JSON text. */
    private fun plain(value: Any): Any = when (value) {
        is JsonPrimitive -> value.booleanOrNull ?: value.longOrNull ?: value.doubleOrNull ?: value.content
        is JsonElement -> value.toString()
        else -> value
    }

    @JvmStatic
    fun buildUserInfo(preferences: BaseSharedPreferences): Map<String, Any> {
        return hashMapOf(
            "isLoggedIn" to preferences.isUserLoggedIn(),
            "userId" to preferences.userId.orEmpty(),
            "email" to preferences.email.orEmpty(),
            "firstName" to preferences.firstName.orEmpty(),
            "lastName" to preferences.lastName.orEmpty(),
            "mobileNumber" to preferences.mobileNumber.orEmpty(),
            "language" to preferences.currentLanguage.orEmpty(),
            "storeId" to preferences.storeId.orEmpty(),
            "cartId" to preferences.cartId.orEmpty(),
            "accessToken" to preferences.accessToken.orEmpty()
        )
    }
}
