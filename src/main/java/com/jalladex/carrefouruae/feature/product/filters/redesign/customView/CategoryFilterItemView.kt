/*
 * Renders one collapsible category section of the redesigned product filter list: a header with a
 * title and a selected-count badge, and a RecyclerView of the category's children with a keyword
 * search box. bindFilter attaches a CategoryFilter and the shared SelectedFilterManager to the
 * view, picks a wrapping or vertical layout by level, and applies the model's expansion and
 * visibility. The expansion flag is stored on the CategoryFilter itself. Expanding registers the
 * view as a manager callback so onFiltersChanged keeps the badge current, and collapsing
 * unregisters it. Header clicks collapse the section directly but only ask the
 * CategoryExpandCallback to expand it, so bindFilter and setCategoryExpandCallback must run before
 * clicks do anything.
 */
package com.jalladex.carrefouruae.feature.product.filters.redesign.customView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.feature.product.filters.redesign.CategoryFilter
import com.jalladex.carrefouruae.feature.product.filters.redesign.FilterModel
import com.jalladex.carrefouruae.feature.product.filters.redesign.PriceRangeFilter
import com.jalladex.carrefouruae.landeria.R
import com.cysanex.base.utils.StringUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import app.country.CountryConfigHelper
import databinding.CategoryFilterItemBinding
import app.product.filters.ProductFilterAdapter
import product.filters.callback.CategoryExpandCallback
import product.filters.callback.CategoryExpandable
import product.filters.SelectedFilterManager
import app.common.image.FilterKeys
import app.widget.bindTextSearch

class CategoryFilterItemView(
    context: Context,
    attrs: AttributeSet
) : SelectableFilterItemView<CategoryFilter>(context, attrs), CategoryExpandable, LifecycleOwner {

    /**
     * Uses the hosting context's lifecycle, so this view must be created with a Context that is a
     * LifecycleOwner; otherwise reading lifecycle, as lifecycleScope in bindFilter does, throws
     * ClassCastException.
     */
    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle

    private val binding: CategoryFilterItemBinding

    /**
     * Stays null until bindFilter runs; until then, clicks, setExpanded and onFiltersChanged
     * return without doing anything.
     */
    private var category: CategoryFilter? = null

    private var expandCallback: CategoryExpandCallback? = null

    /**
     * Holds the category's full child list, while searchAdapter holds only the matches for the
     * current keyword; the RecyclerView swaps between the two.
     */
    private val itemsAdapter = ProductFilterAdapter()

    private val searchAdapter = ProductFilterAdapter()

    private var layoutManager: RecyclerView.LayoutManager? = null

    private val searchDelayMillis: Long = 300L

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).also { inflater ->
            binding = CategoryFilterItemBinding.inflate(inflater, this, true)
            binding.categoryHeader.setOnClickListener(::handleClick)
        }
    }

    /**
     * Hiding pairs GONE with 0×0 RecyclerView params, and showing restores match-parent width with
     * wrap-content height, so the row's size follows the model's isShown flag.
     */
    private fun setCategoryVisibility(isVisible: Boolean) {
        if (isVisible) {
            visibility = View.VISIBLE
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        } else {
            visibility = View.GONE
            layoutParams = RecyclerView.LayoutParams(0, 0)
        }
    }

    /**
     * The badge shows how many values are selected under this category's code, or 0 when the code
     * is absent; for example, two selected values under the code show 2. The price range argument
     * is not read.
     */
    override fun onFiltersChanged(filtersMap: Map<String, List<FilterModel>>, filter: PriceRangeFilter?) {
        category?.let {
            if (filtersMap.containsKey(it.code)) {
                updateSelectedCount(filtersMap[it.code]?.size ?: 0)
            } else {
                updateSelectedCount(0)
            }

            // A selected category level also counts as a selection for the external category id filter
            if (it.code == "product_category_external_id") {
                // For the external id section, any selected key containing product_category_level
                // sets the badge to 1, whatever count was set just above; this reads the manager's
                // selectedFilters rather than filtersMap.
                for (i in mFilterDataManager.selectedFilters.entries) {
                    if (i.key.contains("product_category_level"))
                        updateSelectedCount(1)
                }
            }
        }
    }

    override fun isSelectableItem(): Boolean {
        return false
    }

    private fun handleClick(v: View) {
        onCategoryClick()
    }

    /**
     * Level 1 children flow in rows from the start edge and wrap onto new rows; deeper levels use
     * a plain vertical list.
     */
    fun createLayoutManager(forObject: CategoryFilter): RecyclerView.LayoutManager {
        if (forObject.level == 1) {
            val flexboxLayoutManager = FlexboxLayoutManager(context)
            flexboxLayoutManager.run {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
                flexWrap = FlexWrap.WRAP
            }
            return flexboxLayoutManager
        }
        return LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    /**
     * The sort section never toggles. Collapsing happens here, but expanding is only requested
     * through expandCallback.onToggle, so with no callback set, tapping a collapsed header does
     * nothing.
     */
    fun onCategoryClick() {
        category?.let { category ->
            if (category.code != "sort_by_id") {
                if (category.isExpanded) {
                    setExpanded(false)
                } else {
                    expandCallback?.onToggle(category)
                }
            }
        }
    }

    /**
     * A count of zero or less clears and hides the badge; a positive count shows the number.
     */
    fun updateSelectedCount(itemCount: Int) {
        if (itemCount <= 0) {
            binding.tvTotalSelectedCategory.text = ""
            binding.tvTotalSelectedCategory.setGone()
        } else {
            binding.tvTotalSelectedCategory.text = itemCount.toString()
            binding.tvTotalSelectedCategory.setVisible()
        }
    }

    /**
     * Runs on every bind and resets the layout manager, adapters, title, expansion, visibility and
     * badge from the given item and manager.
     */
    fun bindFilter(item: CategoryFilter, filterDataManager: SelectedFilterManager) {
        this.category = item
        layoutManager = createLayoutManager(item)

        mFilterDataManager = filterDataManager
        // A selected category gets the currency code appended in parentheses after its title-cased
        // name.
        val title: String = if (category?.isSelected == true) {
            StringUtils.toTitleCase(category?.name) + " (" + CountryConfigHelper.getCurrencyCode2() + ")"
        } else {
            StringUtils.toTitleCase(category?.name)
        }
        binding.rvFilterItems.layoutManager = layoutManager
        binding.rvFilterItems.adapter = itemsAdapter

        // The sort section uses its own title view and has no expand icon.
        if (category?.code == "sort_by_id") {
            binding.ivExpandCollapse.visibility = View.GONE
            binding.tvSortTitle.visibility = View.VISIBLE
            binding.tvCategoryTitle.visibility = View.GONE
            binding.tvSortTitle.text = title
        } else {
            binding.tvSortTitle.visibility = View.GONE
            binding.tvCategoryTitle.visibility = View.VISIBLE
            binding.tvCategoryTitle.text = title
        }
        itemsAdapter.setItems(category?.children)
        itemsAdapter.setFilterDataManager(mFilterDataManager)

        searchAdapter.setItems(category?.children)
        searchAdapter.setFilterDataManager(mFilterDataManager)

        // Must come after mFilterDataManager is assigned, because setExpanded adds or removes this
        // view as a manager callback.
        setExpanded(item.isExpanded)
        setCategoryVisibility(item.isShown)

        // Sets the initial badge from the current selections, since the view only hears later
        // changes while it is expanded.
        if (mFilterDataManager.hasSelectedFilters()) {
            onFiltersChanged(mFilterDataManager.selectedFilters, mFilterDataManager.selectedPriceRange)
        } else {
            updateSelectedCount(0)
        }

        if (category?.code != "sort_by_id") {
            // An empty keyword restores the full list and clears searchAdapter; any other keyword
            // shows searchAdapter, filtered from itemsAdapter's current items.
            binding.brandSearchEditText.bindTextSearch(lifecycleCoroutineScope = lifecycleScope, timeoutMillis = searchDelayMillis.toLong()) { keyword ->
                if (keyword.isNullOrEmpty()) {
                    binding.rvFilterItems.adapter = itemsAdapter
                    searchAdapter.setItems(null)
                } else {
                    binding.rvFilterItems.adapter = searchAdapter
                    searchAdapter.filterBySearchTerm(itemsAdapter.items.orEmpty(), keyword)
                }
            }
        }
    }

    override fun onViewRemoved(view: View?) {
        mFilterDataManager.removeCallback(this)
        super.onViewRemoved(view)
    }

    override fun setCategoryExpandCallback(filterCategoryItemsCallback: CategoryExpandCallback) {
        this.expandCallback = filterCategoryItemsCallback
    }

    /**
     * Writes the state into the CategoryFilter first, so a rebind restores it. Expanding only
     * shows items when the category has children; otherwise it falls through to the collapsed
     * branch and shows the plus icon. The search box appears only for level 1 categories whose
     * code contains FilterKeys.brandKey.
     */
    override fun setExpanded(expanded: Boolean) {
        if (category == null) return
        category?.updateExpanded(expanded)
        if (expanded) {
            if (category?.children?.isNotEmpty() == true) {
                binding.itemsLayout.setVisible()
                binding.ivExpandCollapse.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_minus_black, null))
                category?.let {
                    if (it.level == 1 && it.code.contains(FilterKeys.brandKey)) {
                        binding.brandSearchEditText.setVisible()
                    } else {
                        binding.brandSearchEditText.setGone()
                    }
                }

                binding.itemsLayout.requestFocus()
                mFilterDataManager.addCallback(this@CategoryFilterItemView)
                return
            }
        }
        binding.itemsLayout.setGone()
        mFilterDataManager.removeCallback(this@CategoryFilterItemView)
        binding.ivExpandCollapse.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_plus_black, null))
    }

    override fun setViewState(viewState: Boolean) {}
}
