/*
 * Sealed set of cart events, so a when over them can be exhaustive; only two cases carry data:
 * quantity with price, or UI items.
 */
package app.ftg.product

import com.jalladex.carrefouruae.zalnetix.model.data.response.ui.FtgAddOnsUiItem

sealed class CartEvent {
    object Refreshing : CartEvent()

    object Cleared : CartEvent()

    object Emptied : CartEvent()

    data class QuantityAndPriceUpdated(
        val updatedQuantity: Int,
        val finalPrice: Double
    ) : CartEvent()

    data class UiItems(val items: List<FtgAddOnsUiItem>) : CartEvent()

    object Hidden : CartEvent()
}
