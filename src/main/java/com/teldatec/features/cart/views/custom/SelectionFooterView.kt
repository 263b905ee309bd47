/*
 * Wraps the selection footer layout in a frame view. Its binding is inflated and attached in the
 * constructor, so callers can use binding and updateCountText right after creation.
 */
package com.teldatec.features.cart.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.jalladex.persistence.data.checkout.cart.CartData
import databinding.SelectionFooterBinding

class SelectionFooterView : FrameLayout {

    lateinit var binding: SelectionFooterBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initBinding()
    }

    private fun initBinding() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = SelectionFooterBinding.inflate(inflater, this, true)
    }

    fun setData(data: CartData?) {

    }

    /**
     * The text is shown exactly as given, with no formatting or localization here.
     */
    fun updateCountText(updatedCountText: String) {
        binding.tvCount.text = updatedCountText
    }
}
