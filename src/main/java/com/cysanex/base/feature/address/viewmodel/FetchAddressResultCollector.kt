/*
 * Consumes the fetch-addresses flow. Success cleans the street names and hands the response to the
 * model. Failure sets an argument-less error state. Loading changes nothing here, because
 * FetchAddressAction sets that state itself when asked.
 */
package com.cysanex.base.feature.address.viewmodel

import app.network4.RenderState
import com.jalladex.persistence.data.address.AddressResponse
import com.cysanex.base.utils.removeLineBreaks
import com.cysanex.base.viewmodel.UiState
import kotlinx.coroutines.flow.FlowCollector

//Collector that will consume updates from fetch addresses request.
internal class FetchAddressResultCollector(
    private val model: AddressViewModel,
) : FlowCollector<RenderState<AddressResponse>> {
    override suspend fun emit(value: RenderState<AddressResponse>) {

        when (value) {
            is RenderState.Loading -> {
            }

            is RenderState.RenderSuccess -> {
                // Street names are edited in place before the model sees the response, so every
                // later reader gets them without line breaks.
                value.output.addresses.forEach {
                    it.streetName = it.streetName.removeLineBreaks()
                }
                model.onFetchAddress(value.output)
                model.resetValueAfterAddressAction()
            }

            is RenderState.RenderFailure -> {
                model.addressesLiveData.value = UiState.Error()
            }
        }
    }
}
