/*
 * Fills a small message section with an optional logo and up to two text lines. Each line is
 * normalized and shown only when it is non-empty. Otherwise it is set to GONE, so it takes no
 * space.
 */
package com.teldatec.features.cart.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.widget.ViewUtils
import app.widget.setImageDrawableRes
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.StringUtils as StringHelper
import databinding.NowMessageSectionBinding

class NowMessageSectionView : FrameLayout {

    lateinit var binding: NowMessageSectionBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initBinding()
    }

    private fun initBinding() {
        // Inflates the binding and attaches it to this view, so the binding's root becomes this
        // frame's child.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = NowMessageSectionBinding.inflate(inflater, this, true)
    }

    fun showMessages(
        showLogo: Boolean,
        line1: String,
        line2: String
    ) {
        binding.ivNowLogo.visibility = if (showLogo) VISIBLE else GONE
        // The icon resource is picked by ViewUtils.nowIconRes from a feature toggle, and it is set
        // even when the logo is hidden.
        binding.ivNowLogo.setImageDrawableRes(context, ViewUtils.nowIconRes(FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()))
        // Only an empty string hides the line; a string of spaces is not empty, so it is still
        // shown after normalizing.
        if (line1.isNotEmpty()) {
            binding.tvLine1.visibility = VISIBLE
            binding.tvLine1.text = StringHelper.normalize(line1)
        } else {
            binding.tvLine1.visibility = GONE
        }
        if (line2.isNotEmpty()) {
            binding.tvLine2.visibility = VISIBLE
            binding.tvLine2.text = StringHelper.normalize(line2)
        } else {
            binding.tvLine2.visibility = GONE
        }
    }
}
