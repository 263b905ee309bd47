package app.cart3

import com.jalladex.persistence.data.product.contract.CommonProductContract
import java.util.Locale

private const val OFFER_PREFIX = "offer_"

/** Words in the category path (or the product type) of a tobacco or nicotine product. */
private val NICOTINE_MARKERS = listOf("nicotine", "tobacco", "cigar", "vape", "e-liquid")

/**
 * A product is a nicotine item when its category path or product type names tobacco or nicotine;
 * such products need the tobacco disclaimer before they go to the cart.
 */
fun isNicotine(contract: CommonProductContract?): Boolean {
    if (contract == null) return false
    val text = (contract.productCategoriesHierarchy.orEmpty() + "/" + contract.productType.orEmpty()).lowercase(Locale.ENGLISH)
    return NICOTINE_MARKERS.any { text.contains(it) }
}

/**
 * The product attributes the analytics events and the cart read. Another seller's offer is known
 * by the offer's product code, which carries the "offer_" prefix; a product sold by the store
 * itself by its own code.
 */
object ProductAttributeUtils {

    fun getProductId(product: CommonProductContract?): String = product?.productId.orEmpty()

    fun resolveProductId(product: CommonProductContract?): String? = product?.productId

    fun getProductIdWithMarketplaceId(product: CommonProductContract?): String = getProductId(product)

    fun getProductIdForEvent(product: CommonProductContract?): String = getProductId(product)

    fun getTrackingId(product: CommonProductContract?): String = getProductId(product)

    fun getOfferTag(product: CommonProductContract?): String? = resolveProductId(product)

    /** An offer's variant is its offer code without the prefix, e.g. "offer_123" gives "123". */
    fun getOfferVariant(product: CommonProductContract?): String = getProductId(product).replace(OFFER_PREFIX, "")

    /** The item variant: the offer code for an offer, otherwise the unit the product is sold in. */
    fun getItemVariant(product: CommonProductContract?): String =
        if (product?.isOffer == true) getOfferVariant(product) else product?.unitType.orEmpty()

    fun getProductVariant(product: CommonProductContract?): String = getItemVariant(product)

    fun getProductGroupKey(product: CommonProductContract?): String = getItemVariant(product)

    /** One key a product and seller: the same product offered by two sellers gives two keys. */
    fun getUniqueKey(product: CommonProductContract?): String =
        product?.productCode.orEmpty() + "|" + product?.offerId.orEmpty()

    /** The top level of the product's category path, e.g. "food/dairy/milk" gives "food". */
    fun getAnalyticsCategory(product: CommonProductContract?): String =
        product?.productCategoriesHierarchy.orEmpty().split("/").firstOrNull().orEmpty()

    fun getBrandTags(product: CommonProductContract?): String = getAnalyticsCategory(product)

    fun isNicotineProduct(product: CommonProductContract?): Boolean = isNicotine(product)
}
