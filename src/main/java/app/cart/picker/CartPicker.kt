/*
 * Declares the operations a cart screen can ask of a picker: opening a picker for an entry,
 * editing an entry, confirming removal, adding products and changing quantities. Results come back
 * through the caller's lambdas rather than return values. Several methods hand the cart's updated
 * entries, its price and a Double to an updatePostions callback.
 */
package app.cart.picker

import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.price.CartPrice
import com.jalladex.persistence.data.checkout.product.CartProduct
import com.jalladex.persistence.data.checkout.shipment.Shipment

interface CartPicker {

    /**
     * The chosen configurable entry goes to selectedConfigurable. shipmentsSelection defaults to
     * null, so callers may leave it out.
     */
    fun openPicker(
        cartId: String,
        configurableSelection: CartEntry,
        entryNumber: Int,
        productCode: String,
        updatePostions: (List<CartEntry>, CartPrice, Double) -> Unit,
        quantity: Int,
        selectedConfigurable: (entry: CartEntry) -> Unit,
        shipmentsSelection: ((List<Shipment>) -> Unit)? = null
    )

    fun editEntry(
        cartId: String?, productCode: String?, title: String?, isImpliedPurchaseCode: String?,
        entry: CartEntry, country: String?, itemStoreId: String?,
        sourceString: String?, callback: (entry: CartEntry) -> Unit,
        updatePostions: (List<CartEntry>, CartPrice, Double) -> Unit, comeFrom: Int, quantity: Int, onOpenProduct: Boolean?
    )

    fun confirmRemoval(cartId: String?, productCode: String?, title: String, entry: CartEntry, entryNumber: Int)

    fun addProducts(
        products: List<CartProduct>, fromFav: Boolean, sourceTitle: String?, totalPrice: Double?,
        productListName: String?, country: String?, itemStoreId: String?,
        lastConfiguredConfigurable: CartEntry?, isConfigurable: Boolean
    )

    /**
     * isAdded and showProgress are plain flags here, and quantity is an Int, while
     * showQuantityEditor takes the shown quantity as a String.
     */
    fun updateQuantity(
        cartId: String?, entry: CartEntry, productCode: String?, isAdded: Boolean, showProgress: Boolean, quantity: Int
    )

    /**
     * Lets the customer type the entry's quantity, starting from the text shown ([quantity]); the
     * entry as the cart returns it goes to [receiver], the cart's new entries and price to
     * [updatePostions].
     */
    fun showQuantityEditor(
        cartId: String?, entry: CartEntry, entryNumber: Int, quantity: String,
        updatePostions: (List<CartEntry>, CartPrice, Double) -> Unit, position: Int, receiver: (CartEntry?) -> Unit
    )
}
