/*
 * Declares the callbacks a product page banner host must handle. It adds product and image clicks,
 * expand state, show and hide events, paging and retry to PdpBannerView.PdpBannerListener.
 */
package feature.pdp.listeners

import android.view.View
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.PdpBannerView

interface PdpBannerCallbacks : PdpBannerView.PdpBannerListener {
    fun onProductClicked(view: View, product: ProductContract)
    fun onImageClicked(view: View, imageUrl: String)
    fun setExpanded(expanded: Boolean)
    fun onBannerShown()
    fun onBannerHidden()
    fun onLoadMore()
    fun onRetry()
}
