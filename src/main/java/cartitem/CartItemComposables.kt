package cartitem

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import cart.item.ShipmentView
import com.jalladex.persistence.data.checkout.cart.AlmeRoProductsResponse
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.cart.OosSubstitutedItems
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.product.CartProduct
import com.jalladex.persistence.data.checkout.shipment.Shipment

/**
 * The cart page's items: each shipment of the cart (cart.item.ShipmentView) with its items, their
 * quantity steppers and warranties and its out-of-stock replacements. A quantity picked or stepped
 * (0 when an item is swiped away or stepped below its minimum) goes to [onUpdate]; a shipment's own
 * checkout (a multi-cart's) to [fbTitleCart].
 */
object CartItemComposables {

    @Composable
    fun CartItem(
        cartData: CartData,
        isCartScreen: Boolean,
        multiCart: Boolean,
        substitution: State<AlmeRoProductsResponse?>,
        onOosReplacementClicked: (String, List<OosSubstitutedItems>) -> Any?,
        onUpdate: (CartEntry, Double, String) -> Unit,
        fbTitleCart: (String, Shipment) -> Unit,
        onWarrantyAddUpdate: (String?, CartEntry, CartProduct) -> Any?,
        onCartItemClick: (CartEntry) -> Any?,
    ) {
        if (!isCartScreen) return
        Column {
            cartData.shipments.orEmpty().forEach { shipment ->
                ShipmentView(
                    shipment = shipment,
                    isCheckoutEnabled = multiCart,
                    isExpressClosed = false,
                    isExpressUnavailable = false,
                    headerSubtitle = null,
                    almeRoProductsResponse = substitution,
                    onReplaceClick = { type, items -> onOosReplacementClicked(type, items) },
                    onQuantityDropdownClick = { entry, quantity -> onUpdate(entry, quantity, "update") },
                    onQuantityChangeClick = { entry, quantity, _ -> onUpdate(entry, quantity, "update") },
                    onShipmentCheckoutClicked = { id -> fbTitleCart(id, shipment) },
                    onProductWarrantyAddUpdateClick = { code, entry, product -> onWarrantyAddUpdate(code, entry, product) },
                    onCartItemClick = { onCartItemClick(it) },
                    isSubstituteEnabled = true,
                )
            }
        }
    }
}
