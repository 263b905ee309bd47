/*
 * Answers feature-flag and remote-configuration queries by looking up named entries in the
 * features held by a FeatureToggleViewModel and turning each entry into a boolean, string, number,
 * list, map or model through GrowthBookHelper. The view model must be supplied through
 * setFeatureViewModel first. Until then, and whenever getfeatures() or a looked-up entry is null,
 * each query returns its own fallback: false, true, null, an empty string or collection, or a
 * fixed list, depending on the method. Nothing parsed is cached, so each call looks up and parses
 * its entry again. A separate list of callbacks lets other code be told, through
 * setFeatureFlagsDirty, that flags should be read again.
 */
package com.cysanex.base.feature.featuretoggle

import android.content.Context
import app.readwrite.intOrZero
import com.jalladex.persistence.data.switchcountry.InStoreTestUsers
import com.cysanex.base.feature.featuretoggle.lottiefiles.model.LottieFiles
import com.cysanex.base.feature.featuretoggle.model.AdtechComponent
import com.cysanex.base.feature.featuretoggle.model.BooleanExperiment
import com.cysanex.base.feature.featuretoggle.model.CarrefourNowJourney
import com.cysanex.base.feature.featuretoggle.model.CarrefourSharePriceData
import com.cysanex.base.feature.featuretoggle.model.CartDriverTip
import com.cysanex.base.feature.featuretoggle.model.DynamicPageStructure
import com.cysanex.base.feature.featuretoggle.model.FbcModel
import com.cysanex.base.feature.featuretoggle.model.PaymentCardIcons
import com.cysanex.base.feature.featuretoggle.model.SearchSuggestionComponentItem
import com.cysanex.base.feature.featuretoggle.model.ThirdPartyServiceConfig
import com.cysanex.base.feature.featuretoggle.model.TradeInCategories
import com.cysanex.base.feature.search.mapper.SearchAlgoExperimentMapper
import com.cysanex.base.feature.search.model.SearchExperimentModel
import com.cysanex.base.feature.search.model.SearchSuggestionComponents
import com.google.gson.reflect.TypeToken

/**
 * As an object, a single instance holds the view model and the listener list for the whole
 * process, so every caller reads the same source of flags.
 */
object FeatureToggleHelperImp : FeatureToggleHelper {

    /**
     * This is the source for every lookup. While it is null, each query falls through to its
     * fallback value.
     */
    private var featureToggleViewModel: FeatureToggleViewModel? = null

    /**
     * Callbacks run by setFeatureFlagsDirty, kept in registration order. This object only ever
     * adds entries and never removes them.
     */
    private val featureFlagsDirtyListeners = ArrayList<() -> Unit>()

    /**
     * Replaces the source for all later queries. Values already handed out to callers are
     * unaffected.
     */
    fun setFeatureViewModel(featureToggleViewModel: FeatureToggleViewModel) {
        this.featureToggleViewModel = featureToggleViewModel
    }

    /**
     * Unlike most getters here, the result of feature(key) goes to
     * GrowthBookHelper.getFeatureBoolean even when it is null. False comes back directly only when
     * the view model or its features are missing.
     */
    override fun isFeatureSupported(key: String): Boolean {
        featureToggleViewModel?.getfeatures()?.let {
            return GrowthBookHelper.getFeatureBoolean(it.feature(key))
        }
        return false
    }

    /**
     * Each call appends, so registering the same lambda twice makes it run twice per notification.
     */
    fun registerFlagsDirtyListener(flagDirtyListener: () -> Unit) {
        featureFlagsDirtyListeners.add(flagDirtyListener)
    }

    /**
     * Runs the listeners synchronously on the calling thread, in registration order. An exception
     * thrown by one listener stops the ones after it.
     */
    fun setFeatureFlagsDirty() {
        for (listener in featureFlagsDirtyListeners){
            listener.invoke()
        }
    }

    /**
     * Delegates to isFeatureSupported with a fixed key, so it shares that method's false fallback.
     */
    override fun isAddressesWithMapSupported(context: Context): Boolean {
        return isFeatureSupported("map_location_cx")
    }

    override fun isShareSupported(): Boolean {
        return isFeatureSupported("mshare")
    }

    override fun isProductQuantityPersistency(): Boolean {
        featureToggleViewModel?.getfeatures()?.feature("product_quantity_persistent")?.let {
            return GrowthBookHelper.getFeatureBoolean(it)
        }
        return false
    }

    override fun isNewCarrefourNowCoachMarkSupported(): Boolean {
        featureToggleViewModel?.getfeatures()?.feature("should_show_new_journey_coachmark")?.let {
            return GrowthBookHelper.getFeatureBoolean(it)
        }
        return false
    }

    /**
     * Parses the entry into CarrefourNowJourney. A missing entry, a null parse result or a null
     * newJourney all give false. getNowTabVersion and getAllTabVersion read other fields of the
     * same entry.
     */
    override fun isNewCarrefourNowJourneySupported(): Boolean {
        featureToggleViewModel?.getfeatures()?.feature("new_maf_retail_journey")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(it,
                CarrefourNowJourney::class.java)?.newJourney ?: false
        }
        return false
    }

    override fun isCategoryV2Supported(): Boolean {
        featureToggleViewModel?.getfeatures()?.feature("category_v2")?.let {
            return GrowthBookHelper.getFeatureBoolean(it)
        }
        return false
    }

    override fun isChildCategoryCirclesSupported(): Boolean {
        featureToggleViewModel?.getfeatures()?.feature("child_categories")?.let {
            return GrowthBookHelper.getFeatureBoolean(it)
        }
        return false
    }

    /**
     * Two nullable steps must both succeed: the parsed CompetitiveAttribute and its
     * getCompetitiveAttributes(). If either is null, the inner let does not return and control
     * falls through to the empty string.
     */
    override fun pdpFastestAndCheapestDelivery(): String {
        featureToggleViewModel?.getfeatures()?.feature("pdp_faster_cheaper_delivery")?.let {
            GrowthBookHelper.getFeatureDataFromJson(
                it,
                CompetitiveAttribute::class.java
            )?.getCompetitiveAttributes()?.let { competitiveAttributes ->
                return competitiveAttributes
            }
        }
        return ""
    }

    /**
     * Returns the essadCardDiscount string from the esaad_card entry rather than a flag. It is
     * null when the entry, the parse or the field is missing. getEsaadCardMoreMenuImage parses the
     * same entry.
     */
    override fun isEssadCardEnabled(): String? {
        featureToggleViewModel?.getfeatures()?.feature("esaad_card")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(
                it,
                EssadCardData::class.java
            )?.essadCardDiscount
        }
        return null
    }

    /**
     * Reads hasMadaIcon from the parsed PaymentCardIcons. A null at any step gives false.
     */
    override fun isMadaCardSupported(): Boolean {
        featureToggleViewModel?.getfeatures()?.feature("payment_card_icons")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(
                it,
                PaymentCardIcons::class.java
            )?.hasMadaIcon ?: false
        }
        return false
    }

    /**
     * An absent entry counts as not supported, so this returns true in that case. Only a present
     * entry goes through getFeatureBoolean and gets negated.
     */
    override fun isFeatureNotSupported(key: String): Boolean {
        featureToggleViewModel?.getfeatures()?.feature(key)?.let {
            return !GrowthBookHelper.getFeatureBoolean(it)
        }
        return true
    }

    /**
     * The anonymous TypeToken subclass keeps the List element type available at runtime, which
     * Gson needs because generics are erased. A null parse result becomes an empty list.
     */
    override fun getListOfStringFromConfig(growthBookKey: String): List<String> {
        featureToggleViewModel?.getfeatures()?.feature(growthBookKey)?.let {
            return GrowthBookHelper.getFeatureDataFromJson(it, object : TypeToken<List<String?>?>() {}.type)
                ?: emptyList()
        }
        return emptyList()
    }

    /**
     * Both fallbacks build a new mutable list on each call.
     */
    override fun getInStoreSupportedFeaturesList(): List<String> {
        featureToggleViewModel?.getfeatures()?.feature("instore.features_list.config")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(it, object : TypeToken<List<String?>?>() {}.type)
                ?: mutableListOf()
        }
        return mutableListOf()
    }

    /**
     * Parses a JSON array into InStoreTestUsers objects. The result is empty when nothing is
     * configured or the parse yields null.
     */
    override fun getInStoreTestUsersList(): List<InStoreTestUsers> {
        featureToggleViewModel?.getfeatures()?.feature("instore.test_users.config")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(it, object : TypeToken<List<InStoreTestUsers>?>() {}.type)
                ?: emptyList()
        }
        return emptyList()
    }

    /**
     * Defaults to true, so the delivery note is shown when this flag has not been delivered.
     */
    override fun shouldShowCheckoutDeliveryNote(): Boolean {
        featureToggleViewModel?.getfeatures()?.feature("checkout-express-free-delievery-msg")?.let {
            return GrowthBookHelper.getFeatureBoolean(it)
        }
        return true
    }

    /**
     * The whole entry is parsed into BooleanExperiment. getExperimentValue reads its value field
     * from this result.
     */
    override fun getAbtastyBooleanExperiment(growthBookKey: String): BooleanExperiment? {
        featureToggleViewModel?.getfeatures()?.feature(growthBookKey)?.let {
            return GrowthBookHelper.getFeatureDataFromJson(it, BooleanExperiment::class.java)
        }
        return null
    }

    override fun getTradeInConfig(): TradeInCategories? {
        featureToggleViewModel?.getfeatures()?.feature("pdp.tradein.config")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(it, TradeInCategories::class.java)
        }
        return null
    }

    /**
     * Defaults to true when the view model, features or entry is missing.
     */
    override fun isPlacesPerRequestEnabled(): Boolean {
        featureToggleViewModel?.getfeatures()?.feature("google_places_per_request")?.let {
            return GrowthBookHelper.getFeatureBoolean(it)
        }
        return true
    }

    /**
     * The fbc entry is parsed here for enabled and again in fbcIconUrl for iconUrl. A null at any
     * step here gives false.
     */
    override fun isFBCSupported(): Boolean {
        featureToggleViewModel?.getfeatures()?.feature("fbc")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(it, FbcModel::class.java)?.enabled ?: false
        }
        return false
    }

    /**
     * Hands the raw entry to SearchAlgoExperimentMapper instead of parsing it here.
     */
    override fun searchServiceAbValues(): SearchExperimentModel? {
        featureToggleViewModel?.getfeatures()?.feature("search_service_change")?.let {
            return SearchAlgoExperimentMapper.map(it)
        }
        return null
    }


    override fun getRegistrationConsentAgreement(): RegistrationConsentAgreement? {
        featureToggleViewModel?.getfeatures()?.feature("registration_consent_agreement")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(it,
                RegistrationConsentAgreement::class.java)
        }
        return null
    }

    override fun getMyClubMilestone(): MyClubMilestoneResponse? {
        featureToggleViewModel?.getfeatures()?.feature("milestone_myclub")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(it,
                MyClubMilestoneResponse::class.java)
        }
        return null
    }

    override fun getShareCardMilestone(): ShareMilestoneResponse? {
        featureToggleViewModel?.getfeatures()?.feature("milestone_share")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(it, ShareMilestoneResponse::class.java)
        }
        return null
    }

    /**
     * The dynamic page structure, as [getDynamicPageStructure] gives it.
     */
    @get:JvmName("dynamicPageStructureValue")
    val dynamicPageStructure: DynamicPageStructure?
        get() = getDynamicPageStructure()

    /**
     * The dynamicPageStructure property calls this on every read, so each property access parses
     * the entry again.
     */
    override fun getDynamicPageStructure(): DynamicPageStructure? {
        featureToggleViewModel?.getfeatures()?.feature("dynamic_page_structure.experiment")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(it,
                DynamicPageStructure::class.java)
        }
        return null
    }

    /**
     * Parses the entry's JSON as a String through getFeatureDataFromJson, unlike
     * getStringValueFromConfig, which uses getStringValue. A null result becomes an empty string.
     */
    override fun getFeatureAsString(key: String): String {
        featureToggleViewModel?.getfeatures()?.feature(key)?.let {
            return GrowthBookHelper.getFeatureDataFromJson(
                it, String::class.java) ?: ""
        }
        return ""
    }

    override fun showSplashVideo(): Boolean {
        featureToggleViewModel?.getfeatures()?.feature("splash_intro_video")?.let {
            return GrowthBookHelper.getFeatureBoolean(it)
        }
        return false
    }

    /**
     * The cart and pdp placement lists share the AdtechComponent element type but use separate
     * keys. Both return an empty list when the entry is absent or parses to null.
     */
    override fun getCartSponsoredPlacementId(): List<AdtechComponent> {
        featureToggleViewModel?.getfeatures()?.feature("cart.adtech_placements.config")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(
                it,
                object : TypeToken<List<AdtechComponent>?>() {}.type,
            ) ?: emptyList()
        }
        return emptyList()
    }

    override fun getComponentPlacementIdList(): List<AdtechComponent> {
        featureToggleViewModel?.getfeatures()?.feature("pdp.adtech_placements.config")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(
                it,
                object : TypeToken<List<AdtechComponent>?>() {}.type,
            ) ?: emptyList()
        }

        return emptyList()
    }

    override fun showRamadanDealsIcon(): Boolean {
        featureToggleViewModel?.getfeatures()?.feature("should_show_ramadan_deals_icon")?.let {
            return GrowthBookHelper.getFeatureBoolean(it)
        }
        return false
    }

    override fun isRegistrationAPIV4Supported(): Boolean {
        featureToggleViewModel?.getfeatures()?.feature("registration_flow_v4")?.let {
            return GrowthBookHelper.getFeatureBoolean(it)
        }
        return false
    }

    /**
     * Any exception thrown while reading or parsing is caught and printed, and the method then
     * returns an empty map. Callers therefore cannot tell a failure from a missing entry. The
     * entry from feature(key) is passed on even when null.
     */
    override fun getJSONValueFromConfig(key: String): Map<String, Any> {
        try {
            featureToggleViewModel?.getfeatures()?.let {
                return GrowthBookHelper.getFeatureDataFromJson(
                    it.feature(key),
                    object : TypeToken<Map<String, Any>?>() {}.type,
                ) ?: emptyMap()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return emptyMap()
    }

    /**
     * Same catch-and-empty handling as getJSONValueFromConfig, but the map values are typed as
     * strings.
     */
    override fun getMapValueFromConfig(key: String): Map<String, String> {
        try {
            featureToggleViewModel?.getfeatures()?.let {
                return GrowthBookHelper.getFeatureDataFromJson(
                    it.feature(key),
                    object : TypeToken<Map<String, String>?>() {}.type,
                ) ?: emptyMap()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return emptyMap()
    }

    /**
     * Defaults to true, so the check stays on unless the entry is present and evaluates to false.
     */
    override fun rootedDeviceCheckEnabled(): Boolean {
        featureToggleViewModel?.getfeatures()?.feature("rooted_device_check")?.let {
            return GrowthBookHelper.getFeatureBoolean(it)
        }
        return true
    }

    override fun isSSPRevampEnabled(): Boolean {
        featureToggleViewModel?.getfeatures()?.feature("flutter.search_suggestion_page.enabled")?.let {
            return GrowthBookHelper.getFeatureBoolean(it)
        }
        return false
    }

    /**
     * Passes the possibly null entry to GrowthBookHelper.getStringValue. A null result becomes an
     * empty string.
     */
    override fun getStringValueFromConfig(key: String): String {
        featureToggleViewModel?.getfeatures()?.let {
            return GrowthBookHelper.getStringValue(it.feature(key)) ?: ""
        }
        return ""
    }

    /**
     * Returns null rather than an empty list when the entry, the parse or the tips field is
     * missing.
     */
    override fun getDriverTips(): List<String>? {
        featureToggleViewModel?.getfeatures()?.feature("cart_driver_tip")?.let {
            return GrowthBookHelper
                .getFeatureDataFromJson(
                    it, CartDriverTip::class.java
                )?.tips
        }
        return null
    }

    override fun getBmpTelemetryUrls(): List<String> {
        featureToggleViewModel?.getfeatures()?.feature("bmp_telemetry_urls")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(
                it,
                object : TypeToken<List<String?>?>() {}.type,
            ) ?: emptyList()
        }
        return emptyList()
    }

    override fun fbcIconUrl(): String? {
        featureToggleViewModel?.getfeatures()?.feature("fbc")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(
                it, FbcModel::class.java
            )?.iconUrl
        }
        return null
    }

    /**
     * saveWithShareText, joinShareText and sharePriceText each parse share_price_label afresh and
     * pick one field. Each returns an empty string when any step is null.
     */
    override fun saveWithShareText(): String {
        featureToggleViewModel?.getfeatures()?.feature("share_price_label")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(
                it, CarrefourSharePriceData::class.java
            )?.saveShareBadgeText ?: ""
        }
        return ""
    }
    override fun joinShareText(): String {
        featureToggleViewModel?.getfeatures()?.feature("share_price_label")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(
                it, CarrefourSharePriceData::class.java
            )?.joinShare ?: ""
        }
        return ""
    }

    override fun sharePriceText(): String {
        featureToggleViewModel?.getfeatures()?.feature("share_price_label")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(
                it,
                CarrefourSharePriceData::class.java)?.sharePrice ?: ""
        }
        return ""
    }

    /**
     * Reads the entry's raw value and calls toString on it instead of parsing JSON, so the caller
     * receives whatever text toString produces. The result is null when the entry or its value is
     * null.
     */
    override fun discountBadgePercentageThreshold() : String? {
        featureToggleViewModel?.getfeatures()?.let {
            val discountPercentageThreshold = it.feature("discount_badge_percentage_threshold")
            if (discountPercentageThreshold != null) {
                return discountPercentageThreshold.value?.toString()
            }
        }
        return null
    }

    /**
     * Same entry as isNewCarrefourNowJourneySupported, returning shopNowTabsPageVersion, or null
     * when it is missing.
     */
    override fun getNowTabVersion(): String? {
        featureToggleViewModel?.getfeatures()?.feature("new_maf_retail_journey")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(
                it, CarrefourNowJourney::class.java
            )?.shopNowTabsPageVersion
        }
        return null
    }

    /**
     * Same entry again, returning shopAllTabsPageVersion.
     */
    override fun getAllTabVersion(): String? {
        featureToggleViewModel?.getfeatures()?.feature("new_maf_retail_journey")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(
                it, CarrefourNowJourney::class.java
            )?.shopAllTabsPageVersion
        }
        return null
    }

    /**
     * Parses esaad_card like isEssadCardEnabled but returns the moreMenuBannerIamge field.
     */
    override fun getEsaadCardMoreMenuImage(): String? {
        featureToggleViewModel?.getfeatures()?.feature("esaad_card")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(
                it, EssadCardData::class.java
            )?.moreMenuBannerIamge
        }
        return null
    }

    /**
     * Returns false both when the experiment is missing and when its value is null, so neither
     * case can be told apart from an explicit false.
     */
    fun getExperimentValue(growthBookKey: String): Boolean {
        return getAbtastyBooleanExperiment(growthBookKey)?.value ?: false
    }

    /**
     * Same list-of-strings parsing as getListOfStringFromConfig, bound to a fixed key. The MFTG
     * variant below differs only in its key.
     */
    override fun getSCNGDashboardOptionsList(): List<String> {
        featureToggleViewModel?.getfeatures()?.feature("scng.dashboard_options.config")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(it
                , object : TypeToken<List<String?>?>() {}.type) ?: emptyList()
       }
       return emptyList()
    }

    override fun getMFTGDashboardOptionsList(): List<String> {
        featureToggleViewModel?.getfeatures()?.feature("mftg.dashboard_options.config")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(it
                , object : TypeToken<List<String?>?>() {}.type) ?: emptyList()
        }
        return emptyList()
    }

    /**
     * The let yields null when the view model or features are missing, and that nullable result is
     * passed to intOrZero. The entry itself goes to getIntValue even when null.
     */
    override fun getIntValueFromConfig(key: String): Int {
        return featureToggleViewModel?.getfeatures()?.let {
            GrowthBookHelper.getIntValue(it.feature(key))
        }.intOrZero()
    }

    override fun getLongValueFromConfig(key: String): Long? {
        featureToggleViewModel?.getfeatures()?.let {
            // The value is parsed as a Long, so it keeps its full range, and it is null when the
            // key is absent.
            return it.feature(key)?.let { feature ->
                GrowthBookHelper.getFeatureDataFromJson(feature, Long::class.java)
            }
        }
        return null
    }

    override fun getLottieFiles(): LottieFiles? {
        featureToggleViewModel?.getfeatures()?.feature("lottie_files")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(it, LottieFiles::class.java)
        }
        return null
    }

    /**
     * Generic form of the typed getters, where the caller's Class drives the parse. A Class object
     * carries no type arguments, so generic targets need a TypeToken, as the list getters use.
     */
    override fun <T> getFeatureConfigDataModel(classType: Class<T>, featureKey: String): T? {
            featureToggleViewModel?.getfeatures()?.feature(featureKey)?.let {
                return GrowthBookHelper.getFeatureDataFromJson(
                    it,classType
                )
            }
            return null
    }

    /**
     * Parses a JSON array of ThirdPartyServiceConfig. The result is empty when the entry is absent
     * or parses to null.
     */
    override fun getThirdPartyServiceConfigList(): List<ThirdPartyServiceConfig> {
            featureToggleViewModel?.getfeatures()?.feature("common.third_party_urls.config")?.let {
                return GrowthBookHelper.getFeatureDataFromJson(it
                    ,object : TypeToken<List<ThirdPartyServiceConfig?>?>() {}.type) ?: emptyList()
            }
            return emptyList()
    }

    /**
     * Unlike getMapValueFromConfig, this returns null rather than an empty map when the entry is
     * absent, the parse yields null or an exception is caught.
     */
    override fun getRemoteLocalizationMap(): Map<String, String>? {
        try {
            featureToggleViewModel?.getfeatures()?.feature("common.remote_localization.config")?.let {
                return GrowthBookHelper.getFeatureDataFromJson(
                    it,
                    object : TypeToken<Map<String, String>?>() {}.type,
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Falls back to SearchSuggestionComponents.fallbackComponentsList both when the entry is
     * absent and when it parses to null, so callers always receive that list instead of an empty
     * one.
     */
    override fun getSearchSuggestionComponentsList() : List<SearchSuggestionComponentItem> {
        featureToggleViewModel?.getfeatures()?.feature("ssp.ui_placements.config")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(
                it,
                object : TypeToken<List<SearchSuggestionComponentItem>?>() {}.type,
            ) ?: SearchSuggestionComponents.fallbackComponentsList
        }
        return SearchSuggestionComponents.fallbackComponentsList
    }

    /**
     * Has no override, so it is not declared by FeatureToggleHelper and callers must reach it
     * through this object directly. The target class is supplied by the caller, as in
     * getFeatureConfigDataModel.
     */
    fun <T> getKafkaConfig(clazz: Class<T>) : T? {
        featureToggleViewModel?.getfeatures()?.feature("common.kafka_analytics.config")?.let {
            return GrowthBookHelper.getFeatureDataFromJson(
                it,clazz
            )
        }
        return null
    }
}
