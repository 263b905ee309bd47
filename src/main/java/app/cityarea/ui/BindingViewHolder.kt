/*
 * Generic base for view holders tied to a data-binding type; it adds nothing to
 * BaseBindingViewHolder.
 */
package app.cityarea.ui

import android.view.View
import androidx.databinding.ViewDataBinding
import viewholder.BaseBindingViewHolder

abstract class BindingViewHolder<B : ViewDataBinding>(view: View) : BaseBindingViewHolder<B>(view)
