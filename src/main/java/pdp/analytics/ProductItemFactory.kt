/*
 * Declares how product data becomes analytics events. Each method takes a ProductContract and
 * returns an AnalyticsEvent or a text attribute map. The builders also take the page name, the
 * previous screen and a list position. Some also take a quantity or PLP, category and brand
 * details.
 */
package pdp.analytics

import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import app.search.model.AnalyticsEvent

interface ProductItemFactory {
    fun createItemModel(product: ProductContract, pageName: String, prevScreen: String, position: String): AnalyticsEvent
    fun createItemModelWithFlag(product: ProductContract, pageName: String, prevScreen: String, isPlp: Boolean, categoryName: String, brandName: String, position: String): AnalyticsEvent
    fun createBasketItem(product: ProductContract, pageName: String, prevScreen: String, position: String, quantity: String): AnalyticsEvent
    fun createWishlistItem(product: ProductContract, pageName: String, prevScreen: String, position: String): AnalyticsEvent
    /**
     * Returns the product's attributes as text pairs, separate from the event builders; what goes
     * in the map depends on the implementation.
     */
    fun toAttributeMap(product: ProductContract): HashMap<String, String>
    fun createQuantityItem(product: ProductContract, quantity: String): AnalyticsEvent
}
