/*
 * Builds the receipts list screen's views in code. The frame uses the given context, or the
 * fragment's when that is null. The note is added after the list, so it draws over it, and it
 * stays hidden until showCount reports zero receipts.
 */
package com.jalladex.carrefouruae.feature.storereceiptslist

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.R

/** The receipts list screen's views: the list, and the note shown over it when there are no receipts. */
class ReceiptsView(context: Context?, private val fragment: ReceiptsListFragment) {

    val root: FrameLayout = FrameLayout(context ?: fragment.requireContext())
    val list: RecyclerView = RecyclerView(root.context).apply { layoutManager = LinearLayoutManager(root.context) }
    private val empty: TextView = TextView(root.context).apply {
        text = root.context.getString(R.string.more_store_receipts)
        setPadding(48, 40, 48, 40)
        visibility = View.GONE
    }

    init {
        root.addView(list)
        root.addView(empty)
    }

    fun showCount(count: Int) {
        // Any count above zero, e.g. 3, hides the note again, so calling this after each load
        // keeps it in step.
        empty.visibility = if (count == 0) View.VISIBLE else View.GONE
    }
}
