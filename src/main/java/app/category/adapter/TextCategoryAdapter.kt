/*
 * Renders CmsCategories as text-only rows and claims them only while selectionLocked is false, the
 * reverse of the image adapter's flag. As there, selection is read from the shared
 * SelectionTracker by category id at bind time, and bind tags the text view with that id so that
 * keyProvider can return it as the selection key.
 */
package app.category.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.delegate.AdapterDelegate
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.SelectionTracker
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.CmsCategories
import components.binding.ComponentBinding

class TextCategoryAdapter(
    private val selectionTracker: SelectionTracker<String>,
    private val selectionLocked: Boolean
) : AdapterDelegate() {

    override fun onBindViewHolder(item: Any, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any?>) {
        bindItem(item as CmsCategories, viewHolder as CategoryViewHolder, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return CategoryViewHolder(
            ComponentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun isForViewType(item: Any, items: MutableList<*>, position: Int): Boolean {
        // The cast of item throws for non-CmsCategories input, while the list cast is unchecked
        // and its result goes unused because matchesItem ignores it.
        return matchesItem(item as CmsCategories, items as List<CmsCategories>, position)
    }

    /**
     * Item and position are ignored, so the answer is the same for every row: all rows are claimed
     * while selectionLocked is false and none while it is true.
     */
    protected fun matchesItem(item: CmsCategories, items: List<CmsCategories>, position: Int): Boolean {
        return !selectionLocked
    }

    protected fun bindItem(item: CmsCategories, viewHolder: CategoryViewHolder, payloads: List<Any?>) {
        viewHolder.bind(item, selectionTracker.isSelected(item.id))
    }

    companion object {

        class CategoryViewHolder(private val binding: ComponentBinding) :
        RecyclerView.ViewHolder(binding.root) {

            fun bind(item: CmsCategories, selected: Boolean) {
                item.let {
                    binding.categoryText.setText(it.name)

                    // getSelectionKey reads back the tag stored here under the view's id; until
                    // this bind runs, the key stays null.
                    binding.categoryText.setTag(binding.categoryText.id, it.id)
                    // Activated state and text appearance are both set on every bind, so a
                    // recycled row never keeps the previous row's selected look.
                    binding.categoryText.setActivated(selected)
                    if (selected) {
                        binding.categoryText.setTextAppearance(binding.root.context, R.style.aggregator_text_activated)
                    } else {
                        binding.categoryText.setTextAppearance(binding.root.context, R.style.aggregator_text_deactivated)
                    }
                }
            }

            fun getBinding(): ComponentBinding {
                return binding
            }

            /**
             * getSelectionKey() is null until bind has stored a String tag. getPosition() may be
             * RecyclerView.NO_POSITION (-1) while the holder is not attached to adapter data.
             */
            fun keyProvider(): ItemDetailsLookup.ItemDetails<String> {
                return object : ItemDetailsLookup.ItemDetails<String>() {
                    override fun getPosition(): Int = adapterPosition
                    override fun getSelectionKey(): String? = binding.categoryText.getTag(
                            binding.categoryText.id
                    ) as? String
                }
            }
        }
    }

}
