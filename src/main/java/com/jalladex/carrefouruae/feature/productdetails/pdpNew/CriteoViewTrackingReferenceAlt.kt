/*
 * Passes each viewed banner straight to the fragment's onCriteoBannerViewed, as a callable object.
 */
package com.jalladex.carrefouruae.feature.productdetails.pdpNew

import com.jalladex.persistence.data.criteo.Criteo

internal class CriteoViewTrackingReferenceAlt(
    private val fragment: ProductDetailFragment,
) : (Criteo) -> Unit {
    override fun invoke(it: Criteo) {
        fragment.onCriteoBannerViewed(it)
    }
}
