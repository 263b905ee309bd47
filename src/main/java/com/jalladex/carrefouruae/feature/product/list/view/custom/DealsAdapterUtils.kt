package com.jalladex.carrefouruae.feature.product.list.view.custom

import android.content.Context
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct

/** Texts the deal cards show for a product. */
object DealsAdapterUtils {

    /** The stock line of a product's card: "out of stock" when it is out of stock, none otherwise. */
    @JvmStatic
    fun getStockLabel(product: SingleSourceProduct, context: Context): String? =
        if (product.stock?.stockLevelStatus.equals("outofstock", true)) context.getString(R.string.out_of_stock) else null
}
