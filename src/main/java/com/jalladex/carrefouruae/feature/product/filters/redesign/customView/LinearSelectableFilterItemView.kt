/*
 * Renders one filter option as a list row with a name, a count and a tick or radio icon. It serves
 * plain filters, category levels and the sort option whose filterId is sort_by_id. bind fills the
 * row and shows or collapses nested category rows. A tap runs toggleSelection, which updates the
 * item's flags and adds or removes it in the shared SelectedFilterManager under facetName or
 * filterId. It then posts to selectionLiveData or countLiveData. setViewState picks colours,
 * fonts, icons and margins from the item's type, filterId and level and from the
 * SubCategoriesItemView.SharedState value.
 */
package com.jalladex.carrefouruae.feature.product.filters.redesign.customView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import product.filters.callback.FilterItemStateChangeCallback
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.feature.product.filters.redesign.LinearSelectableFilter
import com.cysanex.base.utils.StringUtils2
import databinding.LinearSelectableFilterItemBinding
import product.filters.SelectedFilterManager
import localization.getLocalizedString
import textutils.StringUtils
import app.widget.ViewUtils

class LinearSelectableFilterItemView : SelectableFilterView<LinearSelectableFilter> {

    private val binding: LinearSelectableFilterItemBinding

    /**
     * Stored by bind alongside the inherited item; setViewState reads filterId, level and parentId
     * from this field.
     */
    private var filterItem: LinearSelectableFilter? = null

    /**
     * Lateinit: setFilterItemStateChangedCallback must run before a choice is made in a group that
     * is not multi-selectable. Otherwise toggleSelection throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mFilterItemStateChanged: FilterItemStateChangeCallback

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = LinearSelectableFilterItemBinding.inflate(inflater, this, true)
        binding.itemContainer.setOnClickListener { toggleSelection() }
    }

    /**
     * Hides the count for category rows. Other rows leave the count's visibility as it is.
     */
    private fun updateCountVisibility() {
        if (mSelectableFilterItem?.type == "categoryLevel") {
            binding.singleSelectCountTextview.setGone()
        } else {
            StringUtils.equalsString(mSelectableFilterItem?.filterId, "sort_by_id")
        }
    }

    /**
     * Hides a row by setting GONE and a 0x0 RecyclerView.LayoutParams, so it takes no room in the
     * list. Showing restores full width and wrap-content height. Replacing the layout params
     * assumes the row sits in a RecyclerView.
     */
    private fun setCategoryVisibility(visible: Boolean) {

        if (visible) {
            visibility = VISIBLE
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            visibility = GONE
            layoutParams = RecyclerView.LayoutParams(0, 0)
        }
    }

    override fun isItemSelected(): Boolean {
        return mSelectableFilterItem?.run {
            isSelected || isUserSelected
        } ?: false
    }

    /**
     * With no bound item a tap does nothing. A selected sort_by_id row returns early, so tapping
     * the chosen sort option leaves it selected and skips the repaint.
     */
    fun toggleSelection() {
        mSelectableFilterItem?.run {
            if (isSelectedFilter) {
                if (StringUtils.equalsString(mSelectableFilterItem?.filterId, "sort_by_id")) {
                    return@run
                }

                // Deselecting clears both flags, so isItemSelected turns false for the repaint
                // below. A row with a non-empty facetName also clears the manager's category
                // filters before the removal.
                isSelected = false
                isUserSelected = false
                if (facetName.isNotEmpty()) {
                    mFilterDataManager.clearCategoryFilters()
                }
                mFilterDataManager.removeFilter(filterId, this)
                mFilterDataManager.countLiveData.postValue(filterId + ":" + name)

            } else {
                // In a group that is not multi-selectable, three steps happen before the new
                // choice is added. Category filters are cleared when facetName is set, the group's
                // existing choices are removed, and the callback gets this item.
                if (!isParentMultiSelectable) {
                    if (facetName.isNotEmpty()) {
                        mFilterDataManager.clearCategoryFilters()
                    }
                    mFilterDataManager.removeFilterGroup(filterId)
                    mFilterItemStateChanged.onItemStateChanged(this)
                }
                isSelected = true
                // Rows with a facetName are stored under facetName and other rows under filterId.
                // For example, an empty facetName and filterId size store the item under size.
                if (facetName.isNotEmpty()) {
                    mFilterDataManager.addFilter(facetName, this)
                } else {
                    mFilterDataManager.addFilter(filterId, this)
                }
                // Sort and category choices are reported on selectionLiveData with the item
                // itself. Other choices post "filterId:name" to countLiveData instead.
                if (StringUtils.equalsString(mSelectableFilterItem?.filterId, "sort_by_id")) {
                    mFilterDataManager.selectionLiveData.postValue(this)
                }
                if (this.type == "categoryLevel") {
                    mFilterDataManager.selectionLiveData.postValue(this)
                } else {
                    if (!StringUtils.equalsString(mSelectableFilterItem?.filterId, "sort_by_id")) {
                        mFilterDataManager.countLiveData.postValue(filterId + ":" + name)
                    }
                }
            }
            setViewState(this@LinearSelectableFilterItemView.isItemSelected())
        }
    }

    /**
     * super.bind runs first. filterItem is stored before setViewState so that the level, parentId
     * and filterId checks there see this item.
     */
    override fun bind(item: LinearSelectableFilter, filterDataManager: SelectedFilterManager) {
        super.bind(item, filterDataManager)
        filterItem = item
        var title: String = StringUtils2.trim(mSelectableFilterItem?.name).toString()
        // For category rows, the "View all" substring is replaced with the localized text, so
        // "View all Fruits" becomes the localized phrase followed by " Fruits". Other names are
        // only trimmed.
        if (item.type == "categoryLevel" && StringUtils.containsText(item.name, "View all")) {
            title = StringUtils.replace(item.name, "View all", context.getLocalizedString(R.string.categories_filter_view_all_text))
        }
        TextViewCompat.setTextAppearance(binding.singleSelectCountTextview, com.cysanex.base.R.style.fontOnlyRegular)
        binding.nameTextView.setText(title)
        // The count text is set only for a non-zero count; its visibility is left to
        // updateCountVisibility and the layout.
        if (mSelectableFilterItem?.resultCount != 0) {
            binding.singleSelectCountTextview.setText(String.format(binding.singleSelectCountTextview.context.getString(R.string.filter_count), mSelectableFilterItem?.resultCount))
        }
        setViewState(isSelectedFilter)
        updateCountVisibility()
        // Only nested category rows (level above 0) are shown or collapsed by isVisible. Top-level
        // rows keep their current visibility.
        if (item.level > 0) {
            setCategoryVisibility(item.isVisible)
        }
    }

    fun setFilterItemStateChangedCallback(filterItemStateChangeCallback: FilterItemStateChangeCallback) {
        this.mFilterItemStateChanged = filterItemStateChangeCallback
    }

    /**
     * Draws the row for the given state in three groups: category rows, the sort_by_id row and all
     * other rows. The tick view is made visible in every branch. What changes is its drawable, the
     * name colour and font, and for some branches the row margins.
     */
    override fun setViewState(selectedFilter: Boolean) {
        // For category rows: a blue checked box with a bold primary-colour name when selected, and
        // an unchecked box with a regular dark name otherwise.
        if (mSelectableFilterItem?.type == "categoryLevel") {
            if (selectedFilter) {
                binding.selectTickImageview.setVisible()
                binding.nameTextView.setTextColor(ContextCompat.getColor(context, com.cysanex.base.R.color.color_primary))
                binding.selectTickImageview.setImageDrawable(ResourcesCompat.getDrawable(resources, com.jalladex.carrefouruae.landeria.R.drawable.ic_selected_checkbox_blue, null))
                TextViewCompat.setTextAppearance(binding.nameTextView, com.cysanex.base.R.style.fontOnlyBold)
            } else {
                binding.selectTickImageview.setVisible()
                binding.nameTextView.setTextColor(ContextCompat.getColor(context, com.jalladex.carrefouruae.landeria.R.color.color141414))
                binding.selectTickImageview.setImageDrawable(ResourcesCompat.getDrawable(resources, com.teldatec.common.checkout.R.drawable.ic_unchecked_blue, null))
                TextViewCompat.setTextAppearance(binding.nameTextView, com.cysanex.base.R.style.fontOnlyRegular)
            }

        } else {
            // The selected sort option uses the radio-on icon, a primary-colour name and count,
            // and dp_16/dp_8 margins. Other selected rows get a bold primary-colour name and the
            // blue checked box.
            if (selectedFilter) {
                binding.selectTickImageview.setVisible()
                if(StringUtils.equalsString(filterItem?.filterId, "sort_by_id")){
                    with(ViewUtils) { binding.rowLayout.setMarginsRes(
                        com.cysanex.base.R.dimen.dp_16,
                        R.dimen.dp_8,
                        com.cysanex.base.R.dimen.dp_16,
                        R.dimen.dp_8
                    ) }
                    binding.nameTextView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            com.cysanex.base.R.color.color_primary
                        )
                    )
                    binding.singleSelectCountTextview.setTextColor(
                        ContextCompat.getColor(
                            context,
                            com.cysanex.base.R.color.color_primary
                        )
                    )
                    binding.selectTickImageview.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            com.jalladex.carrefouruae.landeria.R.drawable.ic_radio_on_design_library,
                            null
                        )
                    )
                }else{ binding.nameTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.cysanex.base.R.color.color_primary
                    )
                )
                binding.singleSelectCountTextview.setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.cysanex.base.R.color.color_primary
                    )
                )
                TextViewCompat.setTextAppearance(binding.nameTextView, com.cysanex.base.R.style.fontOnlyBold)
                binding.selectTickImageview.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        com.jalladex.carrefouruae.landeria.R.drawable.ic_selected_checkbox_blue,
                        null
                    )
                )}
            } else {
                binding.selectTickImageview.setVisible()
                // Some unselected nested rows (level above 0) get dp_40 as the first margin
                // argument instead of dp_16. This applies when the
                // SubCategoriesItemView.SharedState value is non-empty and the non-empty parentId
                // matches it through StringUtils.containsIgnoreCase. Otherwise both nested
                // branches draw the same grey box and regular dark name.
                if (filterItem != null && (filterItem?.level ?: 0) > 0) {
                    if (SubCategoriesItemView.SharedState.value.isNotEmpty() &&
                        filterItem?.parentId.isNullOrEmpty().not() &&
                        filterItem?.parentId?.let { StringUtils.containsIgnoreCase(it, SubCategoriesItemView.SharedState.value, true) } == true
                    ) {
                        binding.nameTextView.setTextColor(
                            ContextCompat.getColor(
                                context,
                                com.jalladex.carrefouruae.landeria.R.color.color141414
                            )
                        )
                        TextViewCompat.setTextAppearance(binding.nameTextView, com.cysanex.base.R.style.fontOnlyRegular)
                        binding.selectTickImageview.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                com.jalladex.carrefouruae.landeria.R.drawable.ic_checkbox_grey,
                                null
                            )
                        )
                        with(ViewUtils) { binding.rowLayout.setMarginsRes(
                            com.jalladex.carrefouruae.landeria.R.dimen.dp_40,
                            R.dimen.dp_8,
                            com.cysanex.base.R.dimen.dp_16,
                            R.dimen.dp_8
                        ) }
                    } else {
                        binding.nameTextView.setTextColor(
                            ContextCompat.getColor(
                                context,
                                com.jalladex.carrefouruae.landeria.R.color.color141414
                            )
                        )
                        TextViewCompat.setTextAppearance(binding.nameTextView, com.cysanex.base.R.style.fontOnlyRegular)
                        binding.selectTickImageview.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                com.jalladex.carrefouruae.landeria.R.drawable.ic_checkbox_grey,
                                null
                            )
                        )
                    }
                } else {
                    binding.nameTextView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            com.jalladex.carrefouruae.landeria.R.color.color141414
                        )
                    )
                    TextViewCompat.setTextAppearance(binding.nameTextView, com.cysanex.base.R.style.fontOnlyRegular)
                    binding.selectTickImageview.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            com.jalladex.carrefouruae.landeria.R.drawable.ic_checkbox_grey,
                            null
                        )
                    )
                    binding.selectTickImageview.setVisible()
                }

                // The sort option is checked last, so it overrides the branches above. It gets the
                // radio-off icon, a black name and the same dp_16/dp_8 margins as when selected.
                if (StringUtils.equalsString(filterItem?.filterId, "sort_by_id")) {
                    binding.selectTickImageview.setVisible()
                    with(ViewUtils) { binding.rowLayout.setMarginsRes(
                        com.cysanex.base.R.dimen.dp_16,
                        R.dimen.dp_8,
                        com.cysanex.base.R.dimen.dp_16,
                        R.dimen.dp_8
                    ) }
                    binding.nameTextView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            com.jalladex.carrefouruae.landeria.R.color.black
                        )
                    )
                    binding.selectTickImageview.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            com.jalladex.carrefouruae.landeria.R.drawable.ic_radio_off_design_library,
                            null
                        )
                    )
                }
            }

        }
    }

}
