package com.jalladex.carrefouruae.feature.pdp.presentation.listeners

import com.jalladex.carrefouruae.feature.pdp.domain.contract.ServiceProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.WarrantyType

/**
 * The product page's warranty and protection-plan choices: a plan picked (or none, null) for a
 * warranty type, and the request to learn more about a warranty type.
 */
interface PdpServiceListener {
    fun onWarrantySelected(serviceProduct: ServiceProductContract?, type: WarrantyType?)

    fun onWarrantyLearnMoreClick(warrantyType: WarrantyType)
}
