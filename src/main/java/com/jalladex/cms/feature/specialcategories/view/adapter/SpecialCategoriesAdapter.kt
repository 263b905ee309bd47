/*
 * Keeps its own list of categories, which callers replace or empty, and binds each entry to an
 * inflated card. The holder sets the tap handler again on every bind, so a tap always reports the
 * category that card is showing now.
 */
package com.jalladex.cms.feature.specialcategories.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.utils.ImageUtils
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import components.binding.BaseSpecialCategoriesItemBinding
import ui.ItemClickListener

/**
 * The special categories of a row as cards (image and name); a tap goes to the listener with the
 * category and its position.
 */
class SpecialCategoriesAdapter(
    private val listener: ItemClickListener<PageChildComponent?>
) : RecyclerView.Adapter<SpecialCategoriesAdapter.CategoryHolder>() {

    /**
     * The adapter owns this list. setCategories copies the caller's items into it, so later
     * changes to the caller's list do not reach the rows.
     */
    private val categories = mutableListOf<PageChildComponent>()

    fun setCategories(items: List<PageChildComponent>) {
        categories.clear()
        categories.addAll(items)
        // Every row is redrawn, because the new list may differ in size and in order.
        notifyDataSetChanged()
    }

    fun clearCategories() {
        categories.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder =
        CategoryHolder(BaseSpecialCategoriesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        holder.bind(categories[position])
    }

    inner class CategoryHolder(private val binding: BaseSpecialCategoriesItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(category: PageChildComponent) {
            binding.categoryTitle.text = category.title
            ImageUtils.loadImg(binding.root.context, category.media, binding.categoryImage)
            // The position is read when the card is tapped, not when it is bound, so it follows
            // moves made after binding. It is RecyclerView.NO_POSITION if the row has already been
            // removed.
            binding.categoryCard.setOnClickListener { view ->
                listener.onItemClick(view, category, bindingAdapterPosition)
            }
        }
    }
}
