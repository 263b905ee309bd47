package app.ftg.cart

/**
 * The cart the basket requests name: its basket (empty until the backend has made one), the
 * customer and hashed e-mail it belongs to, and how the order is taken (collected at the store or
 * delivered), as the order preference was chosen.
 */
class CartInfo(
    val cartId: String,
    val customerId: String,
    val cartToken: String,
    private val collection: Boolean
) {
    /** "Collection" when the order is collected at the store, else none. */
    val pickupType: String? get() = if (collection) COLLECTION else null

    /** "Delivery" when the order is delivered, else none. */
    val deliveryType: String? get() = if (collection) null else DELIVERY

    /** The order's type; a collection counts only where the store allows it ([collectionAllowed]). */
    fun getOrderType(collectionAllowed: Boolean): String =
        if (collection && collectionAllowed) COLLECTION else DELIVERY

    private companion object {
        const val COLLECTION = "Collection"
        const val DELIVERY = "Delivery"
    }
}
