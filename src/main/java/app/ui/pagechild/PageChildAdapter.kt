/*
 * Shows PageChildComponent items as category-circle rows in a RecyclerView. submitItems swaps in a
 * whole new list and redraws. onCreateViewHolder inflates an ItemCategoryCircleBinding and wraps
 * it, with the constructor's click listener, in a CategoryCircleViewHolder. onBindViewHolder hands
 * the item at each position to that holder's bind.
 */
package app.ui.pagechild

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.category.CategoryCircleViewHolder
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import components.binding.ItemCategoryCircleBinding
import ui.ItemClickListener

class PageChildAdapter(
    private val onItemClickListener: ItemClickListener<PageChildComponent?>
) : RecyclerView.Adapter<CategoryCircleViewHolder>() {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PageChildComponent>() {
            override fun areItemsTheSame(
                oldItem: PageChildComponent,
                newItem: PageChildComponent
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: PageChildComponent,
                newItem: PageChildComponent
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Replaced whole by submitItems, never mutated here; it starts empty, so getItemCount is 0
     * until the first submit.
     */
    private var items: List<PageChildComponent> = arrayListOf()

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(list: List<PageChildComponent>) {
        // Keeps the caller's list reference itself, so later changes the caller makes to that list
        // show up on the next bind.
        this.items = list
        // Rebinds every row at once with no per-item change detection, which is what the lint
        // suppression above allows.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CategoryCircleViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryCircleViewHolder {
        val binding = ItemCategoryCircleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Every holder gets the same listener instance.
        return CategoryCircleViewHolder(binding,onItemClickListener)
    }

}
