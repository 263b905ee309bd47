/*
 * Shows page child components as tappable circles and reports taps to an ItemClickListener.
 * submitItems replaces the whole list and redraws every row. Each holder sets its title, image and
 * click handler when bound.
 */
package com.jalladex.cms.feature.categorycircle.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.utils.ImageUtils
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import components.binding.BaseCategoryCircleItemBinding
import ui.ItemClickListener

/**
 * The categories of a category-circle component, each a round image over its name; a tap goes to
 * the listener with the category and its position.
 */
class CategoryCircleComponentAdapter(
    private val listener: ItemClickListener<PageChildComponent?>
) : RecyclerView.Adapter<CategoryCircleComponentAdapter.CircleHolder>() {

    private val items = mutableListOf<PageChildComponent>()

    fun submitItems(children: List<PageChildComponent>) {
        // Items are copied into this adapter's own list, so later changes to the caller's list do
        // not show until submitItems is called again.
        items.clear()
        items.addAll(children)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CircleHolder =
        CircleHolder(BaseCategoryCircleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CircleHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class CircleHolder(private val binding: BaseCategoryCircleItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PageChildComponent) {
            binding.circleTitle.text = item.title
            ImageUtils.loadImg(binding.root.context, item.media, binding.circleImage)
            // bindingAdapterPosition is read when the tap happens, so it reflects moves since
            // binding. It can be RecyclerView.NO_POSITION, for example after the item has been
            // removed.
            binding.circleContainer.setOnClickListener { view ->
                listener.onItemClick(view, item, bindingAdapterPosition)
            }
        }
    }
}
