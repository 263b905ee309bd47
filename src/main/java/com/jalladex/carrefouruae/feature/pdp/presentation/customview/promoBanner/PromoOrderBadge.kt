/*
 * Order badge that inflates its layout into itself and reports a fixed width instead of measuring.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview.promoBanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.jalladex.carrefouruae.feature.pdp.R
import display.DisplayUtils

class PromoOrderBadge(context: Context, attrs: AttributeSet?) : PrinoNixView(context, attrs) {

    init {
        val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        DataBindingUtil.inflate<ViewDataBinding>(
                inflater, R.layout.pdp_promo_order_amend_badge_item, this, true
        )
    }

    /**
     * Ignores the argument, so PrinoNixContainer always counts this badge as 24 dp converted to
     * pixels.
     */
    override fun measureWidth(width : Int): Int {
        return DisplayUtils.dpToPx(context, 24).toInt()
    }
}
