/*
 * Composable content for one cart's data. It reads state from the fragment and from the current
 * EventBus, then renders CartItemComposables.CartItem. Each callback it passes is a small wrapper
 * from this package that holds the fragment, so every user action on the item lands on one of that
 * fragment's methods. The saveCardEnabled state is handed through unchanged as the save-card click
 * state.
 */
package cart

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.jalladex.persistence.data.checkout.cart.CartData
import cartitem.CartItemComposables
import events.EventBus

internal class CartDataComposable(
    private val cartFragment: CartFragment,
    private val cartData: CartData,
    private val saveCardEnabled: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            traceEventStart(
                229624202,
                changed,
                -1,
                "com.example.shop.feature.checkout.cart.view.activity.CartFragment.showCartData.<anonymous>.<anonymous>.<anonymous> (CartFragment.kt:1080)"
            )
        }
        // The item counts as being on the cart screen only when the helper finds at least one
        // entry in this cart data, so an empty cart gives false.
        val isCartScreen = cartFragment.getCartHelper().getEntries(cartData).size > 0
        // This value is unwrapped with !! at the call below, so the config must return a non-null
        // flag whenever this content composes.
        val multiCart = cartFragment.getCartConfig().isMultiCart()
        // Subtitle and theme come from whichever EventBus is current at composition time.
        val subtitle = EventBus.current().showSubtitle()
        val theme = EventBus.current().theme()
        val warrantyReference = ProductWarrantyAddUpdateReference(cartFragment)
        val cartItemClickReference = CartItemClickReference(cartFragment)
        val oosReplacementReference = OosReplacementClickReference(cartFragment)
        // Both fragment values are read again on every composition that is not skipped.
        val clearFocuse = cartFragment.clearFocusFields
        val itemCount = cartFragment.cartItemCount

        CartItemComposables.CartItem(
            cartData = cartData,
            isCartScreen = isCartScreen,
            saveCardClick = saveCardEnabled,
            multiCart = multiCart!!,
            subtitle = subtitle,
            theme = theme,
            clearFocusFields = clearFocuse,
            cartItemCount = itemCount,
            cartFBDisplay = CartDataConsumer(
                cartFragment = cartFragment,
            ),
            onOosReplacementClicked = oosReplacementReference,
            onReloadPage = CartRefreshAction(cartFragment),
            onAddAction = CartEntryAddAction(cartFragment),
            onUpdate = CartEntryUpdateAction(cartFragment),
            isFromNext = BooleanConsumer(cartFragment),
            fbTitleCart = ShipmentIdConsumer(cartFragment),
            onWarrantyAddUpdate = warrantyReference,
            onCartItemClick = cartItemClickReference,
            composer = composer,
            // Compose change flags for the call
            i = 392,
            i2 = 0x0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
