/*
 * Base card view that inflates a data-binding layout named by the subclass and takes its lifecycle
 * from the hosting context. The binding is created during construction, and the view acts as a
 * LifecycleOwner only when its context is one.
 */
package com.jalladex.carrefour.instore.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

abstract class BaseBindingCardView<B : ViewDataBinding>(
    context: Context,
    attrs: AttributeSet? = null,
    attachToRoot: Boolean,
) : CardView(context, attrs),
    LifecycleOwner {

    var binding: B?

    abstract val layout: Int

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // layout is read in this superclass init, before subclass property initializers run, so a
        // subclass must return it from a getter or a constant rather than a stored field.
        binding = DataBindingUtil.inflate(inflater, layout, this, attachToRoot)
    }

    fun setTextColorSafe(textView: AppCompatTextView?, color: Int) {
        textView?.setTextColor(color)
    }

    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle
}
