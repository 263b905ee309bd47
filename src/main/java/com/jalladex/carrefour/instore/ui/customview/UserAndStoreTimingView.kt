/*
 * A frame that inflates the user and store timing layout into itself, then applies the shared
 * timing style through InStoreHelper. The style is applied only after inflation, once the children
 * exist.
 */
package com.jalladex.carrefour.instore.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.jalladex.carrefour.instore.util.InStoreHelper
import databinding.UserAndStoreTimingBinding

class UserAndStoreTimingView : FrameLayout {

    private val binding:UserAndStoreTimingBinding
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater : LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding =  UserAndStoreTimingBinding.inflate(inflater, this, true)
        InStoreHelper.applyTimingStyle(this)
    }

}
