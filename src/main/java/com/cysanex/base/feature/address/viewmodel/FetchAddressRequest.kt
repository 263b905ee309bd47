/*
 * Requests the address list for a store and language. It adds a flag that the feature toggle
 * helper reads from the application on each call, telling whether map-based addresses are
 * supported.
 */
package com.cysanex.base.feature.address.viewmodel

import android.app.Application
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

/**
 * Request for getting addresses.
 */
internal class FetchAddressRequest(
    private val model: AddressViewModel,
    private val storeId: String,
    private val languageCode: String,
) {
    suspend operator fun invoke() = model.addressApi.getAddress(
        storeId,
        languageCode,
        FeatureToggleHelperImp.isAddressesWithMapSupported(model.getApplication<Application>())
    )
}
