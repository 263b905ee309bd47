package helpers

import com.jalladex.carrefouruae.feature.pdp.domain.contract.PdpPriceContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.DeliveryPromise
import com.jalladex.carrefouruae.feature.pdp.domain.model.DosDetail
import com.jalladex.carrefouruae.feature.pdp.domain.model.DosInfo

/**
 * Delivery-promise ("DOS") and shown-price lookups of the product page's title section.
 */
class DosDetailHelper {

    /**
     * One DosInfo per delivery promise of the offer, each stamped with the offer's code; no
     * promises give no detail.
     */
    fun getDosDetail(deliveryPromises: List<DeliveryPromise>?, offerCode: String?): DosDetail? {
        if (deliveryPromises.isNullOrEmpty()) return null
        return DosDetail(deliveryPromises.map { DosInfo(it.type, offerCode, it.promise) })
    }

    /**
     * The amount the page shows: the minimum buying value for products sold by weight, the price
     * value otherwise; a missing or unreadable value counts as 0.
     */
    fun getPriceValue(priceContract: PdpPriceContract, isSoldByWeight: Boolean): Double {
        val value = if (isSoldByWeight) priceContract.minBuyingValue else priceContract.priceValue
        return value?.toDoubleOrNull() ?: 0.0
    }
}
