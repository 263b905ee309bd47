/*
 * Callback interface with two events: a text message, or a selected Shop.
 */
package app.landingpages

import com.jalladex.carrefouruae.feature.landingpages.mall.models.Shop

interface MallShopListener {

    fun onMessage(message: String)

    fun onShopSelected(shop: Shop)
}
