/*
 * A list row that is either a title header (kind 4) or a shop entry (kind 3), plus its position;
 * the field the chosen constructor does not use stays null.
 */
package mall.shops

import com.jalladex.carrefouruae.feature.landingpages.mall.models.Shop

class MallShopItem {

    val kind: Int
    val title: String?
    val shop: Shop?
    val position: Int

    constructor(title: String?, position: Int) {
        kind = 4
        this@MallShopItem.title = title
        shop = null
        this@MallShopItem.position = position
    }

    constructor(shop: Shop?, position: Int) {
        kind = 3
        title = null
        this@MallShopItem.shop = shop
        this@MallShopItem.position = position
    }
}
