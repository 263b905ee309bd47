package com.jalladex.carrefouruae.feature.product.list.view.custom

/**
 * The look of a product's add/remove control (AddRemoveProductViewV2.viewType): the basket look
 * (blue pill, left to right, collapses five seconds after the last change), the checkout basket's
 * spaced buttons, the add button and the quantity selector. Only the last two follow the cart's
 * quantity sync.
 */
sealed class AddRemoveViewType {
    sealed class Basket : AddRemoveViewType()
    object CheckoutBasket : AddRemoveViewType()
    sealed class AddToCart : AddRemoveViewType()
    object QuantitySelector : AddRemoveViewType()

    /** The listing product card's control. */
    object DEFAULT : Basket()

    /** The add button standing in a horizontal row of products (AddRemoveProductViewFactory). */
    object HORIZONTAL : AddToCart()
}
