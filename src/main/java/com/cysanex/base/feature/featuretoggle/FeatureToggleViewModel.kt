package com.cysanex.base.feature.featuretoggle

import com.cysanex.base.viewmodel.SingleLiveEvent
import com.sdk.growthbook.GrowthBookSDK
import javax.inject.Inject

class FeatureToggleViewModel @Inject constructor() {


    val growthBookRefreshEvent = SingleLiveEvent<Boolean>()

    fun fetchFeatureToggleData() {
        FeatureToggleDataManager.fetchOrRefreshFeatureToggleData()
        // Registers this instance with FeatureToggleHelperImp on every fetch, after the fetch or
        // refresh has been started.
        FeatureToggleHelperImp.setFeatureViewModel(this@FeatureToggleViewModel)
    }


    fun getfeatures(): GrowthBookSDK? {
        return FeatureToggleDataManager.getGrowthBookInstance()
    }

    fun refreshFeatureToggleData() {
        fetchFeatureToggleData()
        // Flags are marked dirty only after the fetch or refresh has been started.
        FeatureToggleHelperImp.setFeatureFlagsDirty()
    }

    fun refreshGrowthBookWithCallBack() {
        // The listener is set before refreshing so that completion posts the event. It also stays
        // registered for later refreshes.
        setInitializeListener {
            growthBookRefreshEvent.postValue(true)
        }
        refreshFeatureToggleData()
    }

    /**
     * setInitializeListener() is a method to set a callback function onCompletion of GB Initialization and Refresh
     *
     * @param initializeCompleteCallBack a lambda function to create callback  upon success completion of GB Initialization and Refresh
     */
    fun setInitializeListener(initializeCompleteCallBack: () -> Unit) {
        FeatureToggleDataManager.setInitializeListener(initializeCompleteCallBack)
    }
}
