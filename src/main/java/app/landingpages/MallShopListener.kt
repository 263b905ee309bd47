package app.landingpages

import com.jalladex.carrefouruae.feature.landingpages.mall.models.Shop

interface MallShopListener {

    fun onMessage(message: String)

    /**
     * Shop can be null, so implementations must handle a missing selection.
     */
    fun onShopSelected(shop: Shop?)
}
