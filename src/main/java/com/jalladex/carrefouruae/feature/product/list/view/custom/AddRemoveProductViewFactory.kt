/*
 * Builds a horizontal add/remove quantity view for a given Context, sized to its content and given
 * the shared helper, then starts its quantity-sync observation.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import android.content.Context
import android.view.ViewGroup

private class AddRemoveProductViewFactory(
    private val helper: AddRemoveProductHelper
) : (Context) -> AddRemoveProductViewV2 {
    override fun invoke(context: Context): AddRemoveProductViewV2 {
        val view = AddRemoveProductViewV2(context)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        view.viewType.value = AddRemoveViewType.HORIZONTAL
        view.addRemoveProductHelper = helper
        // Runs last, once the view type and helper are already set on the view.
        view.observeQuantitySync()
        return view
    }
}
