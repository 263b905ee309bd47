package com.jalladex.carrefouruae.feature.product.list.view.custom

/**
 * The mode of a product's quantity control: the add button, the quantity being edited, at rest
 * after a cart update, or failed.
 */
sealed class QuantityState {
    object ADD_TO_CART : QuantityState()
    object EDITING : QuantityState()
    object IDLE_STATE : QuantityState()
    object ERROR : QuantityState()
}

/**
 * What a product card's add-to-cart control shows, as AddRemoveProductHelper publishes it: the
 * quantity box with its text, the loader, and which buttons are enabled.
 */
data class ProductUiState(
    val state: QuantityState = QuantityState.ADD_TO_CART,
    val quantity: String = "",
    val isQuantityBoxVisible: Boolean = false,
    val isLoading: Boolean = false,
    val isEnabled: Boolean = false,
    val isMaxReached: Boolean = false,
    val isIncreaseValueState: Boolean = true,
    val isAtMinQuantity: Boolean = false,
    val isAddToCartBtnState: Boolean = false,
) {
    /** The control is expanded while its quantity box shows. */
    fun isExpanded(): Boolean = isQuantityBoxVisible
}
