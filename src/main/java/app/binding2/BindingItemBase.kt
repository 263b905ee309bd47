package app.binding2

import androidx.databinding.ViewDataBinding

import ui.holder.BindingViewHolder
import ui.item.BaseItem

/**
 * Accepts a BindingViewHolder over any ViewDataBinding subtype, through the out projection.
 */
class BindingItemBase : BaseItem<BindingViewHolder<out ViewDataBinding>>()
