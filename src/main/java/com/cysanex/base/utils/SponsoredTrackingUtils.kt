package com.cysanex.base.utils

import com.jalladex.persistence.data.product.contract.CommonProductContract

/**
 * Sponsored products in a list.
 */
object SponsoredTrackingUtils {

    /**
     * Reports the showing of each sponsored product of the list.
     */
    @JvmStatic
    fun trackImpressions(products: List<CommonProductContract>) =
        products.filter { it.trackingUrlForSponsored() != null }.sendViewTrackingForAll()
}
