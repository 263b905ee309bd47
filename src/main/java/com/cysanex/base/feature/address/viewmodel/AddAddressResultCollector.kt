/*
 * Applies each state of the add-address request flow to the view model. Loading toggles the add
 * loader. Success publishes and broadcasts the new address, then resets the form state. Failure
 * re-enables saving and sets one of two error flags.
 */
package com.cysanex.base.feature.address.viewmodel

import app.network4.RenderState
import com.jalladex.persistence.data.address.AddAddressResponse
import com.cysanex.base.helper.core.AddressController
import com.cysanex.base.viewmodel.UiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Add address result processor.
 */
internal class AddAddressResultCollector(
    private val model: AddressViewModel,
) : FlowCollector<RenderState<AddAddressResponse?>> {
    override suspend fun emit(value: RenderState<AddAddressResponse?>) {
        when (value) {
            is RenderState.Loading -> {
                model.addLoaderEvent.value = value.isLoading
            }
            is RenderState.RenderSuccess -> {
                model.addAddressesLiveData.value = UiState.Success(value.output)
                AddressController.addAddressEvent.onNext(value.output)
                // After a success, the new-address flag is cleared, cached data is dropped and the
                // form values are reset, in that order. Only then is saving re-enabled.
                model.isUserAddNewAddress = false
                model.clearCachedDataList()
                model.resetValueAfterAddressAction()
                model.forceDisableSaveButton.value = false
            }
            is RenderState.RenderFailure -> {
                model.forceDisableSaveButton.value = false
                // 409 means the chosen area is not supported
                if (value.errorEntity?.code == 409) {
                    model._uiState.value = model._uiState.value.copy(
                        isShowLoader = false,
                        showConflictError = true,
                        showAddEditAddressError = false
                    )
                } else {
                    model._uiState.value = model._uiState.value.copy(
                        isShowLoader = false,
                        showConflictError = false,
                        showAddEditAddressError = true
                    )
                }
            }
        }
    }
}
