package app.binding2

import androidx.databinding.r_2

import ui.holder.BindingViewHolder
import ui.item.BaseItem

/**
 * Accepts a BindingViewHolder over any r_2 subtype, through the out projection.
 */
class BindingItemBase : BaseItem<BindingViewHolder<out r_2>>()
