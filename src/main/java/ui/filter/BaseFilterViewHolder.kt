/*
 * Generic base for the filter row holders, typed by each row's binding class.
 */
package ui.filter

import android.view.View
import androidx.databinding.ViewDataBinding
import base.BindingViewHolder

abstract class BaseFilterViewHolder<B: ViewDataBinding> (view: View) : BindingViewHolder<B>(view)
