/*
 * Handles the delete flow for one address id. Loading drives the shared loader. Success broadcasts
 * the id, publishes the response and refetches the list. Failure publishes an error state.
 */
package com.cysanex.base.feature.address.viewmodel

import app.network4.RenderState
import com.jalladex.persistence.data.address.DeleteAddressResponse
import com.cysanex.base.helper.core.AddressController
import com.cysanex.base.viewmodel.UiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Delete address result processor.
 */
internal class DeleteAddressResultCollector(
    private val model: AddressViewModel,
    private val addressId: String,
) : FlowCollector<RenderState<DeleteAddressResponse>> {
    override suspend fun emit(value: RenderState<DeleteAddressResponse>) {
        when(value) {
            is RenderState.Loading -> {
                model.loaderEvent.setValue(value.isLoading)
            }
            is RenderState.RenderSuccess -> {
                AddressController.deleteAddressEvent.onNext(addressId)
                model.deleteAddressLiveData.value = UiState.Success(value.output)
                // The refetch takes its store and language from shared preferences and passes
                // showLoader false, so no loading state is requested.
                model.fetchAddress(model.sharedPreferences.storeID,
                    model.sharedPreferences.currentLanguage,
                    showLoader = false)
                model.isUserAddNewAddress = false
            }
            is RenderState.RenderFailure -> {
                // A missing message becomes an empty string, and the error entity is passed along
                // even when null.
                val errorMessage = value.errorEntity?.message ?: ""
                model.deleteAddressLiveData.value = UiState.Error(errorMessage, errorEntity = value.errorEntity)
            }
        }
    }
}
