/*
 * Applies each render state of an edit-address request to the view model. Loading toggles the
 * loader, success clears cached data and publishes the response, and failure resets the OTP flags
 * and marks a timeout. Both outcomes re-enable the save button, and every state, loading included,
 * clears isUserAddNewAddress.
 */
package com.cysanex.base.feature.address.viewmodel

import app.network4.RenderState

import com.jalladex.persistence.data.address.EditAddressResponse
import com.cysanex.base.viewmodel.UiState

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateAddressCollector(private val viewModel: AddressViewModel) :
    FlowCollector<RenderState<EditAddressResponse>> {
    override suspend fun emit(value: RenderState<EditAddressResponse>) {
        when (value) {
            is RenderState.Loading -> {
                viewModel.loaderEvent.value = value.isLoading
            }
            is RenderState.RenderSuccess -> {
                viewModel.clearCachedDataList()
                viewModel.editAddressesLiveData.value = UiState.Success(value.output)
                viewModel.forceDisableSaveButton.value = false
            }
            is RenderState.RenderFailure -> {
                viewModel.forceDisableSaveButton.value = false
                // Copies the current UI state so that only the three OTP fields change.
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    isOtpSent = false,
                    isOtpVerified = false,
                    isOtpTimeOut = true
                )
            }
        }
        viewModel.isUserAddNewAddress = false
    }
}
