package com.jalladex.carrefouruae.feature.pdp.presentation.customview.promoBanner

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import com.jalladex.persistence.data.product.model.PrinoNix

/**
 * One promotion badge (a PrinoNix) as a label, such as the discount badge over the product
 * page's images.
 */
class PrinoNixBadgeView(context: Context, attrs: AttributeSet?) : PrinoNixView(context, attrs) {

    private val label = TextView(context)

    init {
        addView(label)
    }

    /**
     * An RBM badge (one built from the price's discount) shows its text, any other its promo text;
     * both fall back to the badge's name. An applied promotion is set in bold, and a faded badge
     * is drawn half transparent.
     */
    fun bind(badge: PrinoNix, isRBM: Boolean, isAppliedPromo: Boolean, isFadded: Boolean) {
        val text = if (isRBM) badge.text else badge.promoText ?: badge.text
        label.text = text?.text ?: text?.shortText ?: badge.name
        text?.textColor?.let { color ->
            runCatching { Color.parseColor(color) }.getOrNull()?.let { label.setTextColor(it) }
        }
        label.setTypeface(null, if (isAppliedPromo) Typeface.BOLD else Typeface.NORMAL)
        alpha = if (isFadded) 0.5f else 1f
    }
}
