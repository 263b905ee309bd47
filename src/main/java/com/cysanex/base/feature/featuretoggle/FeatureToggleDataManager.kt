package com.cysanex.base.feature.featuretoggle

import android.annotation.SuppressLint
import session.AppSession
import events.EventBus
import com.sdk.growthbook.GrowthBookSDK
import express.LocalizationConfig

object FeatureToggleDataManager {

    @SuppressLint("StaticFieldLeak")  // Suppressing the warning since "growthBookManager" not storing activity reference and this is the case when we use AppContext
    private var growthBookManager: GrowthBookManager? = null
    const val KEY_ID = "id"
    const val KEY_LOGGED_IN = "loggedIn"
    const val KEY_USERNAME = "username"
    const val KEY_COUNTRY = "country"
    const val KEY_LANGUAGE = "language"
    const val KEY_CURRENCY = "currency"
    const val KEY_APP_VERSION = "appVersion"
    const val KEY_OS_VERSION = "osVersion"
    const val KEY_APP_FLAVOUR = "appFlavour"
    const val KEY_PLATFORM = "platform"
    const val KEY_AREA_CODE = "areaCode"
    const val KEY_MAF_TENANT = "x-maf-tenant"
    const val KEY_MAF_ACCOUNT = "x-maf-account"
    const val maf_env = "x-maf-env"
    const val KEY_IP_ADDRESS = "ip_address"
    const val VALUE_PLATFORM_LOWER_CASE = "android"
    const val VALUE_PLATFORM = "Android"
    internal var initializeCompleteCallBack: (() -> Unit)? = null

    /**
     * persistDataInAppState() is a method used to load all the remote configuration data from GrowthBook and store it in localization state of the App
     *
     */
    internal fun persistDataInAppState() {
        // An empty map is dispatched when no remote localization is available, so the state is
        // still updated rather than skipped.
        EventBus.dispatch(
            LocalizationConfig(
                FeatureToggleHelperImp.getRemoteLocalizationMap() ?: emptyMap()
            )
        )
    }

    /**
     * fetchOrRefreshFeatureToggleData() initilize the SDK if it is not initilised else refresh the SDK to fetch all the latest value from GB server.
     * Once the SDK code is  executed successfully it will persist the data in App localisation  state
     * what ever call back function is defined to intilize it will get triggered
     */
    fun fetchOrRefreshFeatureToggleData() {
        // The manager is built only once, and later calls refresh it instead. The completion
        // lambda is created here once, so it reads initializeCompleteCallBack when it runs and
        // picks up listeners set afterwards.
        if (growthBookManager == null) {
            val preferenceManger = AppSession.getInstance().baseSharedPreferences
            val context = AppSession.getInstance().applicationContext
            growthBookManager = GrowthBookManager(
                preferenceManger,
                context
            ) {
                // The listener is invoked before the localization map is dispatched, so it cannot
                // assume the new LocalizationConfig has been sent yet.
                initializeCompleteCallBack?.invoke()
                persistDataInAppState()
            }
        } else {
            growthBookManager?.refreshGrowthBook()
        }
    }

    /**
     * Retrieves the GrowthBookSDK instance associated with the current FeatureToggleDataManager.
     *
     * @return The GrowthBookSDK instance, or null if it has not been initialized.
     */
    fun getGrowthBookInstance(): GrowthBookSDK? {
        // Null until fetchOrRefreshFeatureToggleData has created the manager.
        return growthBookManager?.growthBookSDK
    }

    /**
     * setInitializeListener() is a method to set a callback function trigger when GB is Initialize or Refresh successfully
     *
     * @param callBack a lambda function to create callback and trigger upon success completion of GB Initialization and Refresh
     */
    fun setInitializeListener(callBack: () -> Unit) {
        // Only one listener is held: a new call replaces the previous one, and it stays set for
        // every later refresh.
        initializeCompleteCallBack = callBack
    }
}
