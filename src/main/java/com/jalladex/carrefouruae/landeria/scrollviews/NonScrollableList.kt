package com.jalladex.carrefouruae.landeria.scrollviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import adapter.ListItemBinder
import adapter.ListItemCallback

/**
 * Non scrollable list view which does not recycle views (u never recycle non scrollable views).
 */
class NonScrollableList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayoutCompat(context, attrs), ListItemCallback {

    var adapter: ListItemBinder? = null
        set(value) {
            field = value
            if (value != null) {
                attachAdapter(value)
            }
        }

    private fun updateViews() {
        adapter?.also { binder ->
            val itemCount = binder.count
            if (itemCount == 0 && childCount > 0) {
                // remove all views
                removeAllViews()
            } else if (childCount - itemCount > 0) {
                // count of views are more then required, lets remove some of them
                removeViews(itemCount - 1 /* start index */, childCount - itemCount /* count */)
            }

            // lets update existing views
            var childViewCount = childCount
            repeat(childViewCount) { index ->
                binder.getView(index, getChildAt(index), this@NonScrollableList)
            }

            // now, lets add some new views
            while (childViewCount < itemCount) {
                addView(binder.getView(childViewCount, null, this@NonScrollableList))
                childViewCount++
            }
        }
    }
    private fun attachAdapter(adapter: ListItemBinder) {
        adapter.setCallback(this)
        updateViews()
    }

    override fun onDataChanged() {
        updateViews()
    }

    companion object {
        const val maxChildren = 8
    }
}
