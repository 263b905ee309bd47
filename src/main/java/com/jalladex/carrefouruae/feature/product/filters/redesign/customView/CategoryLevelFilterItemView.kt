package com.jalladex.carrefouruae.feature.product.filters.redesign.customView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.feature.product.filters.redesign.CategoryFilter
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.utils.StringUtils2
import databinding.CategoryLevelFilterItemBinding
import app.product.filters.ProductFilterAdapter
import product.filters.callback.CategoryExpandCallback
import product.filters.SelectedFilterManager

class CategoryLevelFilterItemView(context: Context, attrs: AttributeSet) : SelectableFilterItemView<CategoryFilter>(context, attrs) {

    private val binding: CategoryLevelFilterItemBinding

    private var category: CategoryFilter? = null

    private var expandCallback: CategoryExpandCallback? = null

    private val itemsAdapter = ProductFilterAdapter()

    private var layoutManager: LinearLayoutManager? = null

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).also { inflater ->
            binding = CategoryLevelFilterItemBinding.inflate(inflater, this, true)
            binding.categoryHeader.setOnClickListener(::handleClick)
        }
    }

    override fun isSelectableItem(): Boolean {
        return false
    }

    private fun handleClick(v: View) {
        onCategoryClick()
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so both choices fit the declared return type;
     * level 1 gets two columns.
     */
    fun createLayoutManager(forObject: CategoryFilter): LinearLayoutManager {
        return if (forObject.level == 1) {
            GridLayoutManager(context, 2)
        } else {
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
    }

    /**
     * Unlike the section view, this one has no sort exception; with no callback set, a collapsed
     * header ignores taps.
     */
    fun onCategoryClick() {
        category?.let { category ->
            if (category.isExpanded) {
                setExpanded(false)
            } else {
                expandCallback?.onToggle(category)
            }
        }
    }

    fun bindFilter(item: CategoryFilter, filterDataManager: SelectedFilterManager) {
        this.category = item
        layoutManager = createLayoutManager(item)

        mFilterDataManager = filterDataManager
        // The title is title-cased and then trimmed, with no currency suffix.
        binding.tvCategoryTitle.text = StringUtils2.trim(StringUtils.toTitleCase(category?.name)).toString()
        binding.rvFilterItems.layoutManager = layoutManager
        binding.rvFilterItems.adapter = itemsAdapter
        itemsAdapter.setItems(category?.children)
        itemsAdapter.setFilterDataManager(mFilterDataManager)

        // Runs after category and mFilterDataManager are set, because setExpanded returns early
        // while category is null.
        setExpanded(item.isExpanded)
    }

    override fun setCategoryExpandCallback(filterCategoryItemsCallback: CategoryExpandCallback) {
        this.expandCallback = filterCategoryItemsCallback
    }

    /**
     * A category with no children cannot show as expanded; the call falls through to the collapsed
     * branch, although the model keeps the requested flag.
     */
    override fun setExpanded(expanded: Boolean) {
        if (category == null) return
        category?.updateExpanded(expanded)
        if (expanded) {
            if (category?.children?.isNotEmpty() == true) {
                binding.itemsLayout.setVisible()
                binding.ivExpandCollapse.setImageResource(R.drawable.ic_minus)
                binding.itemsLayout.requestFocus()
                return
            }
        }
        binding.itemsLayout.setGone()
        binding.ivExpandCollapse.setImageResource(R.drawable.ic_plus)
    }

    override fun setViewState(viewState: Boolean) {}
}
