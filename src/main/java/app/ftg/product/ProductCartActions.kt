/*
 * Turns numeric cart actions into FtgSharedViewModel calls. The barcode and order-summary entry
 * points wrap a bare barcode in a new FtgProductItem and reuse updateCartItem's dispatch. Action
 * codes other than 1, 2 and 11 do nothing.
 */
package app.ftg.product

import app.ftg.cart.FtgSharedViewModel
import com.jalladex.carrefouruae.zalnetix.feature.home.ui.AddOnsFragmentDirections
import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem
import order.InstoreOrder.Item as OrderItem

object ProductCartActions {

    fun updateCartItem(
        sharedViewModel: FtgSharedViewModel,
        ftgProductItem: FtgProductItem,
        action: Int
    ) {
        // 1 adds the item (or opens the add-ons screen), 2 decreases and 11 increases its quantity
        when (action) {
            1 -> {
                val product = ftgProductItem.product

                // A product with add-ons is not added directly. Instead it is stored as the
                // selected product and the add-ons screen is opened. A null product or empty
                // add-ons list adds one unit straight away.
                if (product != null && product.addons.isNotEmpty()) {
                    sharedViewModel.setSelectedProduct(product)

                    sharedViewModel.navigate(AddOnsFragmentDirections.globalActionAddOnsFragment())
                } else {
                    sharedViewModel.addItemIntoCart(ftgProductItem, 1)
                }
            }

            2 -> {
                sharedViewModel.updateItemIntoCart(ftgProductItem, -1)
            }

            11 -> {
                sharedViewModel.updateItemIntoCart(ftgProductItem, 1)
            }
        }
    }

    fun updateCartItemByBarcode(sharedViewModel: FtgSharedViewModel, barcode: String, action: Int) {
        val ftgProductItem = FtgProductItem(barcode = barcode)
        updateCartItem(sharedViewModel, ftgProductItem, action)
    }

    /**
     * Only the order item's barcode is carried over; no other field of the summary item reaches
     * the cart call.
     */
    fun updateCartItemFromSummary(
        sharedViewModel: FtgSharedViewModel,
        item: OrderItem,
        action: Int
    ) {
        val ftgProductItem = FtgProductItem(barcode = item.itemBarcode)
        updateCartItem(sharedViewModel, ftgProductItem, action)
    }
}
