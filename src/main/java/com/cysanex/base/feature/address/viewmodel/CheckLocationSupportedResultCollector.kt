/*
 * Turns the coverage-check flow into one yes/no callback and mirrors loading on the model's shared
 * loader.
 */
package com.cysanex.base.feature.address.viewmodel

import app.network4.RenderState
import com.jalladex.persistence.data.address.CoverageArea
import kotlinx.coroutines.flow.FlowCollector

internal class CheckLocationSupportedResultCollector (
    private val model: AddressViewModel,
    private val adminArea: String?,
    private val onSuccess: (Boolean) -> Unit
) : FlowCollector<RenderState<CoverageArea>> {
    override suspend fun emit(value: RenderState<CoverageArea>) {
        when (value) {
            is RenderState.Loading -> {
                model.loaderEvent.value = value.isLoading
            }
            is RenderState.RenderSuccess -> {
                // The admin area becomes the town on any success, even when the location is
                // unsupported.
                model.town = adminArea
                onSuccess.invoke(value.output.isSupported)
            }
            is RenderState.RenderFailure -> {
                // A failed request reports false, the same as an unsupported location.
                onSuccess.invoke(false)
            }
        }
    }
}
