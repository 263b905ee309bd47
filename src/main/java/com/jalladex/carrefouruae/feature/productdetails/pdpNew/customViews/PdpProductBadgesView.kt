/*
 * setUp rebuilds the row from scratch on each call, so a second call replaces the labels rather
 * than adding to them.
 */
package com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract

/**
 * The product's stickers ("new", "best seller", ...) as a row of labels; hidden when the product
 * has none.
 */
class PdpProductBadgesView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    fun setUp(product: ProductContract) {
        removeAllViews()
        val stickers = product.stickers.orEmpty().filter { it.name.isNotBlank() }
        stickers.forEach { sticker ->
            addView(TextView(context).apply {
                text = sticker.name
                // Each label carries its sticker's code as its tag. Stickers with blank names get
                // no label and do not count toward the row's visibility.
                tag = sticker.code
            })
        }
        visibility = if (stickers.isEmpty()) GONE else VISIBLE
    }
}
