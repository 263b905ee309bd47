/*
 * A LinearLayoutManager that asks RecyclerView to lay out extra space beyond the visible area. It
 * also catches any exception thrown during child layout and logs its message instead.
 */
package com.jalladex.carrefouruae.util.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.Logger

class PreCachingLayoutManager constructor(context: Context, extraLayoutSpace: Int) : LinearLayoutManager(context) {
    private var context: Context? = null
    private val defaultLayoutSpace = 600
    private var extraLayoutSpace = -1

    init {
        this.context = context
        this.extraLayoutSpace = extraLayoutSpace
    }

    /**
     * A positive constructor value is used as given, and zero or a negative value falls back to
     * 600: 300 gives 300, while 0 or -1 gives 600.
     */
    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        return if (extraLayoutSpace > 0) {
            extraLayoutSpace
        } else defaultLayoutSpace
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            Logger.error(e.message)
        }
    }

}
