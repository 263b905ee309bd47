package com.jalladex.carrefouruae.feature.home.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.Logger

/**
 * A grid layout manager for lists whose items are replaced while a layout pass runs: a pass that
 * meets an item index the adapter no longer has is logged and skipped instead of crashing.
 */
class WrapContentGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Logger.d(e)
        }
    }
}
