/*
 * Draws the cart screen body for one CartData in Compose. It reads cart flags from the activity's
 * view models and the EventBus config, and hands CartContent a set of handler objects that each
 * route one kind of UI event back to a CartActivity method. The caller's expandedState is passed
 * through unchanged.
 */
package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import cartview.CartContent
import com.jalladex.persistence.data.checkout.cart.CartData
import events.EventBus

internal class CartContentComposable(
    private val activity: CartActivity,
    private val data: CartData,
    private val expandedState: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Runs the body unless the changed flags masked with 0xb equal 2 and the composer is
        // skipping. For example, changed = 2 gives 2, so it may skip; changed = 3 gives 3, so it
        // always recomposes.
        if ((changed and 0x0000000b) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                // The start and end trace calls are both guarded by isTraceInProgress, so they
                // stay paired.
                traceEventStart(
                    212331523,
                    changed,
                    -1,
                    "com.jalladex.carrefouruae.feature.checkout.cart.view.activity.CartActivity.showCartData.<anonymous>.<anonymous>.<anonymous> (CartActivity.kt:1081)"
                )
            }

            // isSubstitutionEnabled() is unwrapped with !! and throws if it returns null. Each run
            // builds new handler instances around the same activity.
            CartContent(
                data,
                activity.cartViewModel.getCartEntries(data).isNotEmpty(),
                expandedState,
                activity.cartDataViewModel.isSubstitutionEnabled()!!,
                EventBus.getConfig().isEnabled(),
                EventBus.getConfig().getText(),
                activity.substitutionLoadingState,
                activity.substitutionSheetState,
                CartDataHandler(activity),
                OosReplacementHandler(activity),
                CartRefreshHandler(activity),
                ProductAddHandler(activity),
                QuantityChangeHandler(activity),
                BooleanToggleHandler(activity),
                ShipmentSelectHandler(activity),
                WarrantyAddUpdateHandler(activity),
                CartItemClickHandler(activity),
                composer,
                392,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
