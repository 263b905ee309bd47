package com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract

/**
 * The product's marketing labels: its own marketing message and its brand's, one line each;
 * hidden when the product has neither.
 */
class PdpProductLabelsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setUp(product: ProductContract) {
        removeAllViews()
        val labels = listOf(product.mMarketingMessage, product.brandMarketingMessage).filter { !it.isNullOrBlank() }
        labels.forEach { label -> addView(TextView(context).apply { text = label }) }
        visibility = if (labels.isEmpty()) GONE else VISIBLE
    }
}
