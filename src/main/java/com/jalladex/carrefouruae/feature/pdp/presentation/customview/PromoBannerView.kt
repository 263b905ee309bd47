/*
 * Rebuilds a vertical list of tappable banner rows each time setup is called. Each row holds the
 * banner's image, loaded through ImageUtils with the product page placeholder, and its title, and
 * either one is left out when it is empty. The listener passed to setup is captured by each row's
 * click handler, not stored on the view.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.pdp.domain.model.PromotionBanner
import com.jalladex.carrefouruae.feature.pdp.domain.model.PromotionBannerResponse
import com.cysanex.base.utils.ImageUtils

/**
 * The promotion banners of the product page, one under the other: each its image and title; a
 * tap hands the banner to the page. Hidden when there are none.
 */
class PromoBannerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** Told which banner was tapped. */
    interface PromoBannerClickListener {
        fun onPromoBannerClick(banner: PromotionBanner?)
    }

    init {
        orientation = VERTICAL
    }

    fun setup(response: PromotionBannerResponse?, listener: PromoBannerClickListener?) {
        // Clears the rows of an earlier call, so calling setup again does not stack duplicates.
        removeAllViews()
        val banners = response?.promotionBanners.orEmpty()
        banners.forEach { banner ->
            val row = LinearLayout(context).apply {
                orientation = VERTICAL
                // With a null listener the row still takes taps, but nothing happens.
                setOnClickListener { listener?.onPromoBannerClick(banner) }
            }
            if (!banner.image.isNullOrEmpty()) {
                val image = ImageView(context).apply { adjustViewBounds = true }
                row.addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                ImageUtils.loadImgWithPlaceHolderGlide(context, banner.image, R.drawable.emptystate_placeholder_pdp, image)
            }
            if (!banner.title.isNullOrEmpty()) {
                row.addView(TextView(context).apply { text = banner.title })
            }
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        visibility = if (banners.isEmpty()) GONE else VISIBLE
    }
}
