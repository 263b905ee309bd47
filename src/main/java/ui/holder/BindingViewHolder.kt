/*
 * Exposes a typed data binding, while the base holder handles item clicks.
 */
package ui.holder

import androidx.databinding.ViewDataBinding

class BindingViewHolder<T : ViewDataBinding>(val binding: T) :
    ComponentViewHolder(binding.root)
