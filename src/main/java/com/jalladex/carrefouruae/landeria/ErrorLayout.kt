/*
 * Inflates the error layout into itself when constructed and exposes its image, two message texts
 * and button so callers can fill them in.
 */
package com.jalladex.carrefouruae.landeria

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import app.databinding.CustomErrorBinding

class ErrorLayout(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Passing true as the last argument adds the inflated views as children of this frame.
     */
    var binding: CustomErrorBinding =
        CustomErrorBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    var errorImage: ImageView = binding.errorImage

    var errorMsgText: TextView = binding.errorMsgText

    var errorMsgTwoText: TextView = binding.errorMsgTwoText

    var errorButton: TextView = binding.errorButton
}
