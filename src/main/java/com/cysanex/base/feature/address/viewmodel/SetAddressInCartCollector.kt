/*
 * Turns each render state of a set-address-in-cart request into view model live data. Success
 * posts a true success state. A 400 failure is parsed for a known address error code, which goes
 * to a separate error stream. Other failures retry through the view model with one fewer attempt
 * until none remain, then post the error. Loading is ignored.
 */
package com.cysanex.base.feature.address.viewmodel

import app.network4.RenderState

import com.jalladex.persistence.data.deliveryslots.ReserveDeliverySlotResponse
import com.cysanex.base.viewmodel.UiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * The constructor keeps every argument of the view model's setAddressInCart call, so a retry can
 * resend the same request.
 */
internal class SetAddressInCartCollector(
    private val viewModel: AddressViewModel,
    private val retryCount: Int,
    private val storeId: String,
    private val languageCode: String,
    private val addressId: String,
    private val cartId: String,
    private val isNewCartService: Boolean,
    private val paymentArchitectureVersion: String,
    private val sustainabilityConsent: String,
    private val shipmentId: String?,
    private val isCartBundlingFeatureSupported: Boolean
) : FlowCollector<RenderState<ReserveDeliverySlotResponse>> {

    override suspend fun emit(value: RenderState<ReserveDeliverySlotResponse>) {
        when (value) {
            is RenderState.Loading -> Unit
            is RenderState.RenderSuccess -> {
                viewModel.setAddressInCartLiveData.value = UiState.Success(true)
            }
            is RenderState.RenderFailure -> {
                // A 400 response is never retried, whatever retryCount holds.
                if (value.errorEntity.code == 400) {
                    // A 400 body may carry a known address error code
                    val errorResponse = viewModel.getErrorResponse(value.errorEntity.message, ReserveDeliverySlotResponse::class.java)
                    // Only the first error entry in the parsed body is checked.
                    val errors = errorResponse?.errors?.firstOrNull()
                    if (AddressViewModel.SET_ADDRESS_ERROR_LIST.contains(errors?.errorCode ?: "")) {
                        viewModel._setAddressErrorLiveData.value = errors?.errorCode
                    } else{
                        viewModel.setAddressInCartLiveData.value = UiState.Error(errorEntity = value.errorEntity)
                    }
                } else if (retryCount > 0) {
                    viewModel.setAddressInCart(
                        storeId, languageCode, addressId, cartId,
                        isNewCartService, paymentArchitectureVersion, retryCount - 1,
                        sustainabilityConsent, shipmentId, isCartBundlingFeatureSupported
                    )
                } else {
                    viewModel.setAddressInCartLiveData.value = UiState.Error(errorEntity = value.errorEntity)
                }
            }
        }
    }
}
