/*
 * Extends the frame view with a bound filter item and its SelectedFilterManager, which bindItem
 * sets together, plus abstract hooks that subclasses implement for selectability, expansion and an
 * expand callback.
 */
package com.jalladex.carrefouruae.feature.product.filters.redesign.customView

import android.content.Context
import android.util.AttributeSet
import product.filters.callback.CategoryExpandCallback
import product.filters.SelectedFilterManager

abstract class SelectableFilterItemView<T>(context: Context, attrs: AttributeSet) :
    BaseFilterFrameView<T>(context, attrs) {
    protected var mSelectableFilterItem: T? = null

    /**
     * lateinit, so bindItem must run before any subclass code reads it.
     */
    protected lateinit var mFilterDataManager: SelectedFilterManager
    fun isToggleEnabled(): Boolean {
        return isSelectableItem()
    }

    open fun bindItem(item: T, filterDataManager: SelectedFilterManager) {
        mSelectableFilterItem = item
        this.mFilterDataManager = filterDataManager
    }

    abstract fun isSelectableItem(): Boolean
    abstract fun setCategoryExpandCallback(filterCategoryItemsCallback: CategoryExpandCallback)

    abstract fun setExpanded(expanded: Boolean)
    abstract fun setViewState(visible: Boolean)
}
