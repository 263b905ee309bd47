/*
 * Renders a header row of the filter list with a title and a tick. bind sets the title, swapping
 * in a localized view-all text for the categoryLevel entry whose code is VIEW_ALL_CODE. It then
 * sets the tick from whether the SelectedFilterManager's selectedFilters holds a key equal to the
 * item's type. A tap toggles nothing here; it only posts true to resetLiveData.
 */
package com.jalladex.carrefouruae.feature.product.filters.redesign.customView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.feature.product.filters.redesign.HeaderSelectableFilter
import com.cysanex.base.utils.StringUtils2
import databinding.HeaderSelectableFilterItemBinding
import product.filters.SelectedFilterManager
import localization.getLocalizedString

class HeaderSelectableFilterItemView : SelectableFilterView<HeaderSelectableFilter> {

    private val binding: HeaderSelectableFilterItemBinding

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = HeaderSelectableFilterItemBinding.inflate(inflater, this, true)
        binding.itemContainer.setOnClickListener { onItemClicked() }
    }

    /**
     * The tick is shown when selectedFilters has no entry keyed by this item's type and hidden
     * when it has one. A null map also shows the tick, because the null-safe check compares as not
     * true.
     */
    private fun updateViewState() {
        val selectedFilters = mFilterDataManager.selectedFilters
        if (selectedFilters?.containsKey(mSelectableFilterItem?.type) == true) {
            setViewState(false)
        } else {
            setViewState(true)
        }
    }

    override fun isItemSelected(): Boolean {
        return mSelectableFilterItem?.run {
            isSelected || isUserSelected
        } ?: false
    }

    /**
     * The post happens only when an item is bound. Selection flags and the tick are left unchanged
     * by the tap itself.
     */
    fun onItemClicked() {
        mSelectableFilterItem?.let {
            mFilterDataManager.resetLiveData.postValue(true)
        }
    }

    override fun setViewState(selectedFilter: Boolean) {
        if (selectedFilter) {
            binding.selectTickImageview.setVisible()
        } else {
            binding.selectTickImageview.setGone()
        }
    }

    override fun bind(item: HeaderSelectableFilter, filterDataManager: SelectedFilterManager) {
        super.bind(item, filterDataManager)
        var title: String = StringUtils2.trim(mSelectableFilterItem?.name).toString()
        if (
            item.type == "categoryLevel" &&
            item.code == "VIEW_ALL_CODE"
        ) {
            title = context.getLocalizedString(R.string.categories_filter_view_all_text)
        }
        binding.titleTextView.setText(title)
        updateViewState()
    }

}
