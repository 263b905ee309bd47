/*
 * Runs one address fetch: it optionally marks the list as loading, then sends every state of the
 * wrapped call to the fetch result collector.
 */
package com.cysanex.base.feature.address.viewmodel

import app.network4.performSafeNetworkApiCall
import com.cysanex.base.viewmodel.UiState

/**
 * Action for fetching addresses from server.
 */
internal class FetchAddressAction (
    private val model: AddressViewModel,
    private val showLoader: Boolean,
    private val storeId: String,
    private val languageCode: String,
) {
    suspend operator fun invoke() {
        // When showLoader is false, the current list state stays until the collector replaces it.
        if (showLoader) {
            model.addressesLiveData.value = UiState.Loading()
        }
        val request = FetchAddressRequest(model = model, storeId = storeId,
            languageCode = languageCode)
        performSafeNetworkApiCall(
            apiCall = { request() }
        ).collect(FetchAddressResultCollector(model = model))
    }
}
