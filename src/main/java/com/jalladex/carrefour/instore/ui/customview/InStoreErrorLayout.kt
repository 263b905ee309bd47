/*
 * An error panel that inflates its layout into itself. It exposes the image, the two message texts
 * and the retry button as properties for callers to fill. Taps are taken on the retry container,
 * not on the button view itself.
 */
package com.jalladex.carrefour.instore.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import databinding.InStoreErrorBinding

class InStoreErrorLayout : FrameLayout {

    var binding:InStoreErrorBinding
    var errorImage: ImageView
    var errorMsgText: TextView
    var errorMsgTwoText: TextView
    var errorButton: TextView

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater:LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, the inflated views are added under this FrameLayout, so no
        // addView is needed.
        binding =  InStoreErrorBinding.inflate(inflater, this, true)

        errorImage = binding.ivError
        errorMsgText = binding.tvErrorMsgOne
        errorMsgTwoText = binding.tvErrorMsgTwo
        errorButton = binding.btnRetry

        binding.retryContainer.setOnClickListener{  onRetryClick(it) }
    }

    private fun onRetryClick(view: View?) {
    }
}
