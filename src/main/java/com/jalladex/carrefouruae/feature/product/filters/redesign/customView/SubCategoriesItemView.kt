/*
 * Renders one category node of the product filter list as a checkbox row with a nested
 * RecyclerView of its children. The top-level "All Categories" node is drawn instead as a
 * breadcrumb trail of up to three crumbs. bindFilter must run first: it stores the item and the
 * SelectedFilterManager, sets title, count and styling, and wires the child adapter. Taps on the
 * row or on a crumb go through refreshSelection. That method toggles the filter in the manager and
 * rewrites the name of the first child of the "product_category_external_id" filter, which encodes
 * the path with "::" between crumbs and "@#=" between label and tag. It then reports to the
 * CategoryExpandCallback.
 */
package com.jalladex.carrefouruae.feature.product.filters.redesign.customView

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.SubCategoriesItemBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.feature.product.filters.redesign.BaseCategory
import com.jalladex.carrefouruae.feature.product.filters.redesign.FilterModel
import com.jalladex.carrefouruae.feature.product.filters.redesign.PriceRangeFilter
import com.jalladex.carrefouruae.feature.product.filters.redesign.SubCategoryFilter
import com.jalladex.carrefouruae.landeria.R as LanderiaR
import com.cysanex.base.R as BaseR
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.utils.StringUtils2
import app.product.filters.ProductFilterAdapter
import product.filters.callback.CategoryExpandCallback
import product.filters.callback.CategoryExpandable
import product.filters.SelectedFilterManager
import language.LanguageProvider
import app.ui.util.LocalizedStrings
import session.AppSession
import app.widget.ViewUtils

class SubCategoriesItemView(context: Context, attrs: AttributeSet) :
    SelectableFilterItemView<SubCategoryFilter>(context, attrs), CategoryExpandable {
    private val binding =
        SubCategoriesItemBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Tag of the last tapped crumb. refreshSelection passes it to onBreadcrumbClick when the bound
     * item is "All Categories"; it stays empty until a crumb is tapped.
     */
    private var selectedCategoryTag: String = ""
    /**
     * Joins breadcrumb segments inside the encoded category name. setupBreadcrumb splits on the
     * same literal "::", so the two must match.
     */
    private val separator: String = "::"
    private var expandCallback: CategoryExpandCallback? = null
    /**
     * Same object as mSelectableFilterItem after bindFilter; refreshSelection and setExpanded read
     * this field.
     */
    private var selectedFilter: SubCategoryFilter? = null

    /**
     * One value shared by every instance. refreshSelection stores the id of the last clicked item
     * other than "All Categories", and bindFilter compares each item's parentId against it to
     * choose styling. Rows already bound keep their styling until they are bound again.
     */
    object SharedState {
        var value: String = ""
    }

    init {
        // A tap before bindFilter does nothing, because the toggle step and the callback step both
        // start from a null item.
        binding.container.setOnClickListener {
            refreshSelection()
        }
    }

    override fun onFiltersChanged(
        filtersMap: Map<String, List<FilterModel>>,
        filter: PriceRangeFilter?
    ) {

    }

    /**
     * True when the item is already selected or flagged selectable; a null item gives false.
     * toggleSelectedFilter treats true as the deselect case.
     */
    override fun isSelectableItem(): Boolean {
        return mSelectableFilterItem?.let {
            it.isSelected || it.isSelectable
        } ?: false
    }

    /**
     * Flips the bound filter in the manager, and never adds or removes "All Categories". A
     * selected or selectable item is deselected and removed. Otherwise clearCategoryFilters runs
     * first when the item is not active, and then the item is selected and added. Either way
     * countLiveData receives "filterId:name", so id 7 named Milk gives "7:Milk".
     */
    private fun toggleSelectedFilter() {
        mSelectableFilterItem?.let { filter ->
            if (!filter.code.equals("All Categories", ignoreCase = true)) {
                if (isToggleEnabled()) {
                    filter.isSelected = false
                    mFilterDataManager.removeFilter(filter.filterId, filter)
                    mFilterDataManager.countLiveData.value = "${filter.filterId}:${filter.name}"
                } else {
                    if (!filter.isActive) mFilterDataManager.clearCategoryFilters()
                    filter.isSelected = true
                    mFilterDataManager.addFilter(filter.filterId, filter)
                    mFilterDataManager.countLiveData.value = "${filter.filterId}:${filter.name}"
                }
            }
        }
    }

    /**
     * Each crumb tap stores the crumb's tag in selectedCategoryTag, rewrites the first child name
     * of the "product_category_external_id" filter, then calls refreshSelection. Crumbs 1 and 2
     * reset that name to a bare all-categories label, which drops the whole path; crumb 3 removes
     * only its own segment.
     */
    private fun registerBreadcrumClickListener() {
        binding.tvSubcategoryTitle1.setOnClickListener {
            var selectedCategory: String = ""
            if (binding.tvSubcategoryTitle1.tag is String) {
                selectedCategory = binding.tvSubcategoryTitle1.tag as String
            }
            selectedCategoryTag = selectedCategory
            val categoryList = mFilterDataManager.filters as ArrayList<FilterModel>
            for (filter in categoryList) {
                if (filter.code == "product_category_external_id") {
                    (filter as BaseCategory).children?.get(0)?.let { allOption ->
                        (allOption as? BaseCategory)?.name =
                            if (AppSession.getInstance().baseSharedPreferences
                                    .getLanguage() == LanguageProvider.getArabicCode()
                            ) {
                                // Arabic sessions get the localized label; every other language
                                // gets the literal "All Categories".
                                LocalizedStrings.getLocalizedString(
                                    binding.tvSubcategoryTitle1.context,
                                    R.string.filter_all_categories
                                )
                            } else {
                                "All Categories"
                            }
                    }
                    break
                }
            }

            // The breadcrumb exists only for the top-level "All Categories" item. So here
            // toggleSelectedFilter skips, and refreshSelection ends in onBreadcrumbClick with the
            // stored tag.
            refreshSelection()
        }
        // Same steps as the first crumb, reading the second crumb's tag.
        binding.tvSubcategoryTitle2.setOnClickListener {
            var selectedCategory: String = ""
            if (binding.tvSubcategoryTitle2.tag is String) {
                selectedCategory = binding.tvSubcategoryTitle2.tag as String
            }
            selectedCategoryTag = selectedCategory
            val categoryList = mFilterDataManager.filters as ArrayList<FilterModel>
            for (filter in categoryList) {
                if (filter.code == "product_category_external_id") {
                    (filter as BaseCategory).children?.get(0)?.let { allOption ->
                        (allOption as? BaseCategory)?.name =
                            if (AppSession.getInstance().baseSharedPreferences
                                    .getLanguage() == LanguageProvider.getArabicCode()
                            ) {
                                LocalizedStrings.getLocalizedString(
                                    binding.tvSubcategoryTitle2.context,
                                    R.string.filter_all_categories
                                )
                            } else {
                                "All Categories"
                            }
                    }
                    break
                }
            }
            refreshSelection()
        }

        binding.tvSubcategoryTitle3.setOnClickListener {
            var selectedCategory: String = ""
            if (it.tag is String) {
                selectedCategory = it.tag as String
            }
            selectedCategoryTag = selectedCategory
            val categoryList = mFilterDataManager.filters as ArrayList<FilterModel>
            // Rebuilds this crumb's segment from its label and tag: text "< Dairy" with tag "D2"
            // gives "Dairy@#=D2".
            val currentTitle = binding.tvSubcategoryTitle3.text.toString().removePrefix("< ")
                .plus("@#=").plus(selectedCategoryTag)
            // Strips "::" plus that segment from the full title, ignoring case. For example, "All
            // Categories::Food@#=F1::Dairy@#=D2" becomes "All Categories::Food@#=F1".
            for (filter in categoryList) {
                if (filter.code == "product_category_external_id") {
                    (filter as BaseCategory).children?.get(0)?.let { allOption ->
                        (allOption as? BaseCategory)?.name =
                            binding.tvSubcategoryTitle.text.toString()
                                .replace("$separator$currentTitle", "", true)
                    }
                    break
                }
            }
            refreshSelection()
        }
    }

    /**
     * Sets isCategorySelected on the first child of the category root and, while the clicked item
     * is collapsed, rewrites that child's name. If level is above 1 and categoryKey, the clicked
     * item's parentId, is non-empty, the name from findCategoryKey is appended after "::" and the
     * manager's categoryKey is cleared: title A with key K gives "A::K". Otherwise the name resets
     * to the localized all-categories label. An expanded item leaves the name unchanged.
     */
    private fun updateCategoryState(
        isSelected: Boolean,
        level: Int,
        isExpanded: Boolean,
        categoryKey: String
    ) {
        val categoryList = mFilterDataManager.filters as ArrayList<FilterModel>
        for (filter in categoryList) {
            if (filter.code == "product_category_external_id") {
                val subCat = filter as BaseCategory
                val children = subCat.children
                (children?.get(0) as? BaseCategory)?.isCategorySelected = isSelected
                if (!isExpanded) {
                    var categoryTitle = (children?.get(0) as? BaseCategory)?.name ?: ""
                    if (level > 1 && categoryKey.isNotEmpty()) {
                        val keyName =
                            mFilterDataManager.findCategoryKey(categoryKey, mFilterDataManager.filters)
                        mFilterDataManager.categoryKey = ""
                        // This check stops the same segment from being appended twice when a row
                        // is tapped again.
                        if (!categoryTitle.contains(keyName)) {
                            (children?.get(0) as? BaseCategory)?.name =
                                categoryTitle.plus("$separator$keyName")
                        }
                    } else {
                        categoryTitle =
                            LocalizedStrings.getLocalizedString(
                                binding.tvSubcategoryTitle.context,
                                R.string.filter_all_categories
                            ) ?: ""
                        (children?.get(0) as? BaseCategory)?.name = categoryTitle
                    }
                }
                break
            }
        }
    }

    /**
     * Turns the encoded title into up to three crumbs: split on "::", then split each segment on
     * "@#=" into label and tag. "All Categories::Food@#=F1::Dairy@#=D2" yields "< All Categories"
     * tagged with the localized label, "< Food" tagged "F1" and "< Dairy" tagged "D2". Crumb 1 is
     * filled only when its segment has no "@#=", the others only when they have one, and crumb 3
     * needs exactly three segments.
     */
    private fun setupBreadcrumb() {
        binding.clBreadcrumbContainer.setVisible()
        binding.clBreadcrumbContainer.setOnClickListener {
            // No-op listener so taps on the container are consumed here
        }
        binding.tvSubcategoryTitle.setGone()
        val categoryTitles = (binding.tvSubcategoryTitle.text?.toString() ?: "").split("::")
        if (categoryTitles.isNotEmpty()) {
            styleBreadcrumbText(binding.tvSubcategoryTitle1)
            val allCategory = categoryTitles[0].split("@#=")
            if (allCategory.size == 1) setCrumbText(
                binding.tvSubcategoryTitle1,
                allCategory,
                LocalizedStrings.getLocalizedString(
                    binding.tvSubcategoryTitle1.context,
                    R.string.filter_all_categories
                )
            )
        }
        if (categoryTitles.size >= 2) {
            styleBreadcrumbText(binding.tvSubcategoryTitle2)
            val mainTitle = categoryTitles[1].split("@#=")
            if (mainTitle.size > 1) setCrumbText(
                binding.tvSubcategoryTitle2,
                mainTitle,
                mainTitle[1].trim()
            )
        } else {
            // Clearing the text stops a label from an earlier bind with more segments from
            // showing; visibility is left unchanged here.
            binding.tvSubcategoryTitle2.text = ""
        }
        if (categoryTitles.size == 3) {
            styleBreadcrumbText(binding.tvSubcategoryTitle3)
            val subcategoryTitle = categoryTitles[2].split("@#=")
            if (subcategoryTitle.size > 1) setCrumbText(
                binding.tvSubcategoryTitle3,
                subcategoryTitle,
                subcategoryTitle[1].trim()
            )
        } else {
            binding.tvSubcategoryTitle3.text = ""
        }


        // The listeners read the tags at click time, so they act on whatever this call last
        // stored.
        registerBreadcrumClickListener()
    }

    private fun setCrumbText(textView: TextView, list: List<String>, tag: String?) {
        // The label is "< " plus the title-cased first part. Crumb 3's listener strips that "< "
        // back off, so the two must stay in step.
        textView.text = StringUtils2.toDisplayText("< ${StringUtils.toTitleCase(list[0])}").toString()
        textView.tag = tag
    }

    /**
     * Top-level rows show both count and title; nested rows hide both.
     */
    private fun setCategoryVisibility(isTopLevel: Boolean) {
        if (isTopLevel) {
            binding.singleSelectCountTextview.setVisible()
            binding.tvSubcategoryTitle.setVisible()
        } else {
            binding.singleSelectCountTextview.setGone()
            binding.tvSubcategoryTitle.setGone()
        }
    }

    private fun hideBreadcrumbViews() {
        binding.tvSubcategoryTitle1.setGone()
        binding.tvSubcategoryTitle2.setGone()
        binding.tvSubcategoryTitle3.setGone()
        binding.clBreadcrumbContainer.setGone()
    }

    /**
     * Fixed 12sp in the primary color, and also makes the crumb visible.
     */
    private fun styleBreadcrumbText(textView: TextView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        textView.setTextColor(
            ContextCompat.getColor(
                textView.context,
                BaseR.color.color_primary
            )
        )
        textView.setVisible()
    }

    /**
     * layoutType 1 gives a two-column grid and any other value gives a vertical list.
     * GridLayoutManager subclasses LinearLayoutManager, so both fit the return type.
     */
    fun createLayoutManager(forObject: SubCategoryFilter): LinearLayoutManager {
        return if (forObject.layoutType == 1) {
            GridLayoutManager(context, 2)
        } else {
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }

    /**
     * Runs on row and crumb taps and toggles the filter first. For "All Categories" it then
     * reports onBreadcrumbClick with an empty list and the stored tag. Any other item stores its
     * id in SharedState and updates the category root as selected above level 0, unselected at
     * level 0. Then the row collapses if it was expanded, or else the callback is asked to toggle
     * it.
     */
    fun refreshSelection() {
        toggleSelectedFilter()
        selectedFilter?.let { clickedItem ->
            if (clickedItem.code.equals("All Categories", ignoreCase = true)) {
                (expandCallback)?.onBreadcrumbClick(
                    emptyList(),
                    selectedCategoryTag
                )
            } else {
                SharedState.value = clickedItem.id
                if (clickedItem.level > 0) {
                    updateCategoryState(
                        true,
                        clickedItem.level,
                        clickedItem.isExpanded,
                        clickedItem.parentId
                    )
                } else {
                    updateCategoryState(false, 0, clickedItem.isExpanded, clickedItem.parentId)
                }
                if (clickedItem.isExpanded) {
                    // Only collapsing is done here; the expand case goes to onToggle, not to
                    // setExpanded(true).
                    setExpanded(false)
                } else {
                    expandCallback?.onToggle(clickedItem)
                }
            }
        }
    }

    override fun setCategoryExpandCallback(filterCategoryItemsCallback: CategoryExpandCallback) {
        expandCallback = filterCategoryItemsCallback
    }

    /**
     * Stores the flag on the bound item, which bindFilter reads back on the next bind. The child
     * list shows only when the row is expanded and has children, and nothing happens before
     * bindFilter.
     */
    override fun setExpanded(expanded: Boolean) {
        selectedFilter?.let {
            it.isExpanded = expanded
            if (expanded && !it.children.isNullOrEmpty()) {
                binding.rvSubcategories.setVisible()
            } else {
                binding.rvSubcategories.setGone()
            }
        }
    }

    override fun setViewState(visible: Boolean) {

    }

    /**
     * One adapter per view, reused across binds; bindFilter only swaps its items and manager.
     */
    private val adapter = ProductFilterAdapter()
    /**
     * Sets the manager that every later click path uses, so it must run before any tap. It sets
     * title and count, chooses breadcrumb or checkbox styling, then wires the child list and
     * restores the saved expanded state.
     */
    fun bindFilter(item: SubCategoryFilter, filterDataManager: SelectedFilterManager) {
        super.bindItem(item, filterDataManager)
        selectedFilter = item
        layoutManager = createLayoutManager(item)
        this.mFilterDataManager = filterDataManager
        binding.tvSubcategoryTitle.text = StringUtils2.toDisplayText(StringUtils.toTitleCase(item.name)).toString()
        setCategoryVisibility(item.isTopLevel)
        // Only a top-level "All Categories" item gets a breadcrumb; nested ones and all other
        // items hide it.
        if (item.code.equals("All Categories", ignoreCase = true)) {
            if (item.isTopLevel) {
                setupBreadcrumb()
                binding.singleSelectCountTextview.text = ""
            } else {
                hideBreadcrumbViews()
            }
        } else {
            hideBreadcrumbViews()
            if (item.count != 0) {
                // Non-zero counts go through the filter_count format string; zero leaves the count
                // blank.
                binding.singleSelectCountTextview.text =
                    binding.singleSelectCountTextview.context.getString(R.string.filter_count).format(item.count)
            } else {
                binding.singleSelectCountTextview.text = ""
            }
            // Children of the last clicked category get checkbox styling without the start margin
            // that the other branch adds. These are items whose parentId matches SharedState,
            // ignoring case, excluding the category root.
            if (SharedState.value.isNotEmpty() && !item.parentId.isNullOrEmpty() && item.parentId.equals(
                    SharedState.value, true
                ) && item.code != "product_category_external_id"
            ) {
                binding.tvSubcategoryTitle.apply {
                    // Selected items get the blue checkbox, bold text and the primary color;
                    // unselected ones get the grey checkbox, regular text and a dark color.
                    if (item.isSelected) {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(LanderiaR.drawable.ic_selected_checkbox_blue, 0, 0, 0)
                        compoundDrawablePadding = resources.getDimensionPixelOffset(LanderiaR.dimen.layoutMargin8)
                        TextViewCompat.setTextAppearance(this, BaseR.style.fontOnlyBold)
                        setTextColor(ContextCompat.getColor(context, BaseR.color.color_primary))
                    } else {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(LanderiaR.drawable.ic_checkbox_grey, 0, 0, 0)
                        compoundDrawablePadding = resources.getDimensionPixelOffset(LanderiaR.dimen.layoutMargin8)
                        TextViewCompat.setTextAppearance(this, BaseR.style.fontOnlyRegular)
                        setTextColor(ContextCompat.getColor(context, LanderiaR.color.color141414))
                    }
                }
            } else {
                binding.tvSubcategoryTitle.apply {
                    with(ViewUtils) { setMarginsRes(marginStart = LanderiaR.dimen.layoutMargin8) }
                    if (SharedState.value.isNotEmpty()) TextViewCompat.setTextAppearance(this, BaseR.style.fontOnlyBold)
                    if (item.isSelected) {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(
                            LanderiaR.drawable.ic_selected_checkbox_blue, 0, 0, 0
                        )
                        compoundDrawablePadding = resources.getDimensionPixelOffset(LanderiaR.dimen.layoutMargin8)
                        TextViewCompat.setTextAppearance(this, BaseR.style.fontOnlyBold)
                        setTextColor(ContextCompat.getColor(context, BaseR.color.color_primary))
                    } else {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(LanderiaR.drawable.ic_checkbox_grey, 0, 0, 0)
                        compoundDrawablePadding = resources.getDimensionPixelOffset(LanderiaR.dimen.layoutMargin8)
                        TextViewCompat.setTextAppearance(this, BaseR.style.fontOnlyRegular)
                        setTextColor(ContextCompat.getColor(context, LanderiaR.color.color141414))
                    }
                }
            }
        }
        // A fresh manager from createLayoutManager on each bind, so a change of layoutType takes
        // effect on rebind.
        binding.rvSubcategories.layoutManager = layoutManager
        binding.rvSubcategories.adapter = adapter
        adapter.setItems(selectedFilter?.children)
        adapter.setFilterDataManager(mFilterDataManager)
        setExpanded(item.isExpanded)
    }

}
