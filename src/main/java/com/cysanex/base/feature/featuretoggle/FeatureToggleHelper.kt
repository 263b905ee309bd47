/*
 * Declares the read-only contract through which the app asks for remote feature-toggle values:
 * on/off switches, scalars, strings, maps and parsed config models. It holds no state and sets no
 * call order. In this package, FeatureToggleDataManager calls getRemoteLocalizationMap on
 * FeatureToggleHelperImp after GrowthBook setup and dispatches the result as LocalizationConfig.
 * It passes an empty map when the result is null.
 */
package com.cysanex.base.feature.featuretoggle

import android.content.Context
import com.jalladex.persistence.data.switchcountry.InStoreTestUsers
import com.cysanex.base.feature.featuretoggle.lottiefiles.model.LottieFiles
import com.cysanex.base.feature.featuretoggle.model.AdtechComponent
import com.cysanex.base.feature.featuretoggle.model.BooleanExperiment
import com.cysanex.base.feature.featuretoggle.model.DynamicPageStructure
import com.cysanex.base.feature.featuretoggle.model.SearchSuggestionComponentItem
import com.cysanex.base.feature.featuretoggle.model.ThirdPartyServiceConfig
import com.cysanex.base.feature.featuretoggle.model.TradeInCategories
import com.cysanex.base.feature.search.model.SearchExperimentModel

/**
 * Most members return nullable values, so callers must handle absence. The Boolean checks and
 * getIntValueFromConfig always return a value instead.
 */
interface FeatureToggleHelper {
    fun isSSPRevampEnabled(): Boolean
    fun isFeatureSupported(featureName: String): Boolean
    /**
     * This is declared separately from isFeatureSupported, so the interface itself does not make
     * the two results exact opposites.
     */
    fun isFeatureNotSupported(featureName: String): Boolean
    fun isFBCSupported(): Boolean
    fun isMadaCardSupported(): Boolean
    fun fbcIconUrl(): String?
    fun getFeatureAsString(key: String): String?
    fun getIntValueFromConfig(key: String): Int
    /**
     * Unlike getIntValueFromConfig, this long lookup is nullable, so callers must handle a missing
     * value.
     */
    fun getLongValueFromConfig(key: String): Long?
    fun <T> getFeatureConfigDataModel(clazz: Class<T>, key: String): T?
    fun pdpFastestAndCheapestDelivery(): String?
    fun getDriverTips(): List<String>?
    fun sharePriceText(): String?
    fun saveWithShareText(): String?
    fun joinShareText(): String?
    fun showRamadanDealsIcon(): Boolean
    fun shouldShowCheckoutDeliveryNote(): Boolean
    fun rootedDeviceCheckEnabled(): Boolean
    fun getStringValueFromConfig(key: String): String?
    fun getJSONValueFromConfig(key: String): Map<String, Any>?
    fun getMapValueFromConfig(key:String): Map<String, String>?
    fun getListOfStringFromConfig(key:String):List<String>?
    fun getAbtastyBooleanExperiment(key: String): BooleanExperiment?
    fun getThirdPartyServiceConfigList(): List<ThirdPartyServiceConfig>?
    fun getSearchSuggestionComponentsList(): List<SearchSuggestionComponentItem>?
    fun getRemoteLocalizationMap(): Map<String, String>?
    fun getComponentPlacementIdList(): List<AdtechComponent>?
    fun getCartSponsoredPlacementId(): List<AdtechComponent>?
    fun getBmpTelemetryUrls(): List<String>?
    fun getDynamicPageStructure(): DynamicPageStructure?
    fun isCategoryV2Supported(): Boolean
    fun getNowTabVersion(): String?
    fun isChildCategoryCirclesSupported(): Boolean
    fun discountBadgePercentageThreshold(): String?
    fun isProductQuantityPersistency():Boolean
    fun getAllTabVersion(): String?
    fun isRegistrationAPIV4Supported(): Boolean
    fun showSplashVideo(): Boolean
    fun searchServiceAbValues(): SearchExperimentModel?
    fun isPlacesPerRequestEnabled(): Boolean
    fun getShareCardMilestone(): ShareMilestoneResponse?
    fun getMyClubMilestone(): MyClubMilestoneResponse?
    fun isShareSupported(): Boolean
    fun getInStoreTestUsersList(): List<InStoreTestUsers>?
    fun getInStoreSupportedFeaturesList(): List<String>?
    fun isNewCarrefourNowJourneySupported(): Boolean
    fun isEssadCardEnabled(): String?
    fun getEsaadCardMoreMenuImage(): String?
    fun isNewCarrefourNowCoachMarkSupported(): Boolean
    /**
     * This is the only member that takes a Context, so callers must have one available at the call
     * site.
     */
    fun isAddressesWithMapSupported(context: Context): Boolean
    fun getRegistrationConsentAgreement(): RegistrationConsentAgreement?
    fun getTradeInConfig(): TradeInCategories?
    fun getMFTGDashboardOptionsList(): List<String>?
    fun getSCNGDashboardOptionsList(): List<String>?
    fun getLottieFiles(): LottieFiles?
}
