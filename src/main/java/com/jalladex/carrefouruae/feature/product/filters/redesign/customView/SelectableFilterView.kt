/*
 * Base for filter views that show one item of type T. bind stores the item and the shared
 * SelectedFilterManager, and subclasses answer isItemSelected, which isSelectedFilter exposes, and
 * draw the result in setViewState.
 */
package com.jalladex.carrefouruae.feature.product.filters.redesign.customView

import android.content.Context
import android.util.AttributeSet
import product.filters.SelectedFilterManager

abstract class SelectableFilterView<T> constructor(
    context: Context,
    attrs: AttributeSet,
) : BaseFilterFrameView<T>(context, attrs) {

    protected var mSelectableFilterItem: T? = null

    /**
     * Lateinit, so any read before bind throws.
     */
    protected lateinit var mFilterDataManager: SelectedFilterManager

    val isSelectedFilter: Boolean
        get() = isItemSelected()

    open fun bind(item: T, filterDataManager: SelectedFilterManager) {
        this.mSelectableFilterItem = item
        this.mFilterDataManager = filterDataManager
    }

    abstract fun isItemSelected(): Boolean

    abstract fun setViewState(active: Boolean)

}
