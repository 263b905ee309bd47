package listeners

import com.jalladex.carrefouruae.feature.pdp.domain.contract.ServiceProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.WarrantyType
import com.jalladex.carrefouruae.feature.pdp.presentation.listeners.PdpServiceListener

/**
 * A warranty picker's listener in its own terms: a plan picked (or cleared) for a warranty type,
 * the selection reset, a warranty type asked about. The warranty list reports through
 * PdpServiceListener, which this maps onto those calls.
 */
interface ServiceProductListener : PdpServiceListener {
    fun onWarrantyTypeSelected(warrantyType: WarrantyType)

    fun onSelectionReset()

    fun onServiceProductSelected(serviceProduct: ServiceProductContract?, type: WarrantyType?)

    /** A cleared pick (null) is also a reset of the selection. */
    override fun onWarrantySelected(serviceProduct: ServiceProductContract?, type: WarrantyType?) {
        if (serviceProduct == null) onSelectionReset()
        onServiceProductSelected(serviceProduct, type)
    }

    override fun onWarrantyLearnMoreClick(warrantyType: WarrantyType) = onWarrantyTypeSelected(warrantyType)
}
