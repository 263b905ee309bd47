/*
 * Renders one filter option as a grid tile with its name, an optional result count and, for colour
 * filters, a swatch, and toggles the option on tap. bind fills the views from the bound item and
 * paints the tile through setViewState. Each tap goes through toggleSelection, which flips the
 * item's isSelected flag, adds or removes it in the shared SelectedFilterManager, posts a change
 * notice on countLiveData and repaints. In a group that is not multi-selectable, the group is
 * cleared and the FilterItemStateChangeCallback is notified before the new option is added.
 */
package com.jalladex.carrefouruae.feature.product.filters.redesign.customView

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import product.filters.callback.FilterItemStateChangeCallback
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.product.filters.redesign.GridSelectableFilter
import databinding.GridSelectableFilterItemBinding
import product.filters.SelectedFilterManager
import app.common.image.FilterKeys
import logging.Logger
import textutils.StringUtils
import app.widget.hide
import app.widget.show

class GridSelectableFilterItemView : SelectableFilterView<GridSelectableFilter> {

    private val binding: GridSelectableFilterItemBinding

    /**
     * Set only through setFilterItemStateChangedCallback. Because it is lateinit, reading it
     * before that call throws UninitializedPropertyAccessException, which toggleSelection does
     * when selecting in a group that is not multi-selectable.
     */
    private lateinit var mFilterItemStateChanged: FilterItemStateChangeCallback

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = GridSelectableFilterItemBinding.inflate(inflater, this, true)
        binding.itemContainer.setOnClickListener { toggleSelection() }
    }

    /**
     * The item counts as selected if either flag is set; with no bound item the result is false.
     */
    override fun isItemSelected(): Boolean {
        return mSelectableFilterItem?.run {
            isSelected || isUserSelected
        } ?: false
    }

    /**
     * Deselects when isSelectedFilter holds and selects otherwise. Both paths post "filterId:name"
     * to countLiveData, so filterId size and name XL give "size:XL". Both finish by repainting
     * from the new isSelected value. With no bound item, a tap does nothing.
     */
    fun toggleSelection() {
        mSelectableFilterItem?.run {
            if (isSelectedFilter) {
                isSelected = false
                mFilterDataManager.removeFilter(filterId, this)
                mFilterDataManager.countLiveData.postValue(filterId + ":" + name)
            } else {
                // In a group that is not multi-selectable, the group's existing choices are
                // removed first and the callback is handed this item, before it is added below.
                if (!isParentMultiSelectable) {
                    mFilterDataManager.removeFilterGroup(filterId)
                    mFilterItemStateChanged.onItemStateChanged(this)
                }
                isSelected = true
                mFilterDataManager.addFilter(filterId, this)
                mFilterDataManager.countLiveData.postValue(filterId + ":" + name)
            }
            setViewState(isSelected)
        }
    }

    override fun bind(item: GridSelectableFilter, filterDataManager: SelectedFilterManager) {
        super.bind(item, filterDataManager)
        binding.run {
            nameTextView.setText(mSelectableFilterItem?.name)
            // The count label shows only for a non-zero resultCount. For example, 12 is formatted
            // through the filter_count string resource. A count of zero sets the label to GONE so
            // it takes no space.
            if (mSelectableFilterItem?.resultCount != 0) {
                countTextView.setText(String.format(countTextView.context.getString(R.string.filter_count), mSelectableFilterItem?.resultCount))
                countTextView.visibility = View.VISIBLE
            } else {
                countTextView.visibility = View.GONE
            }
            try {
                // The swatch only appears when filterId contains the colour key. A missing
                // colorCode falls back to the literal string here. IndexOutOfBoundsException and
                // IllegalArgumentException are caught and logged.
                if (mSelectableFilterItem?.filterId?.let { StringUtils.contains(it, FilterKeys.colorKey) } == true) {
                    colourTextview.show()
                    colourTextview.setBackgroundColor(Color.parseColor(mSelectableFilterItem?.colorCode ?: "#0000ffff"))
                } else {
                    colourTextview.hide()
                }
            } catch (exception: IndexOutOfBoundsException) {
                Logger.logError(exception)
            } catch (exception: IllegalArgumentException) {
                Logger.logError(exception)
            }

        }
        setViewState(isSelectedFilter)
    }

    fun setFilterItemStateChangedCallback(filterItemStateChangeCallback: FilterItemStateChangeCallback) {
        mFilterItemStateChanged = filterItemStateChangeCallback
    }

    /**
     * Selected tiles get the filled blue background with white name and count. Unselected tiles
     * get the light-blue rounded background with primary-colour text. Both branches set all three
     * properties, so a reused view never keeps the previous look.
     */
    override fun setViewState(selectedFilter: Boolean) {
        if (selectedFilter) {
            binding.itemContainer.setBackgroundResource(R.drawable.filter_bg_blue)
            binding.nameTextView.setTextColor(ContextCompat.getColor(context, com.cysanex.base.R.color.white))
            binding.countTextView.setTextColor(ContextCompat.getColor(context, com.cysanex.base.R.color.white))
        } else {
            binding.itemContainer.setBackgroundResource(R.drawable.filter_rounded_corner_light_blue)
            binding.nameTextView.setTextColor(ContextCompat.getColor(context, com.cysanex.base.R.color.color_primary))
            binding.countTextView.setTextColor(ContextCompat.getColor(context, com.cysanex.base.R.color.color_primary))
        }
    }

}
