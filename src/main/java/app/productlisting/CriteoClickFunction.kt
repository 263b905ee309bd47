/*
 * Binds a fragment so that forwardCriteoClick can be passed as a callback; each call hands all six
 * arguments unchanged to onCriteoAdClicked.
 */
package app.productlisting

import com.jalladex.persistence.data.criteo.Criteo

/** Forwards a Criteo ad click to the fragment. */
internal class CriteoClickFunction(
    private val fragment: ProductListingFragment,
) {
    fun forwardCriteoClick(
        productId: String,
        productName: String,
        productPrice: String,
        position: String,
        pageName: String,
        criteo: Criteo?,
    ) {
        fragment.onCriteoAdClicked(productId, productName, productPrice, position, pageName, criteo)
    }
}
