/*
 * Lists a product's reviews, collapsing them to the first two when there are more and showing a
 * "show all" control that hands the full list to the listener. setUpView chooses the list, wraps
 * it in a ReviewAdapter and sets it on the inflated RecyclerView. The listener is read only at
 * click time, so it may be set before or after setUpView.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview

import app.pdp.adapters.ReviewAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ReviewContract
import databinding.ReviewViewLayoutBinding
import app.ui.util.LocalizedStrings

class PdpReviewView(context: Context, set: AttributeSet?) : LinearLayout(context, set) {
    private val binding: ReviewViewLayoutBinding
    private var listener: ((List<ReviewContract>) -> Unit)? = null
    private val maxCollapsedLines: Int = 2

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.review_view_layout,
            this,
            true
        )
    }

    /**
     * Takes the first maxCollapsedLines items by index without a bounds check; setUpView calls it
     * only when the list is longer than that, so those indices exist.
     */
    private fun limitReviews(list: List<ReviewContract>): List<ReviewContract> {
        val sublist: ArrayList<ReviewContract> = arrayListOf()
        for (index in 0..maxCollapsedLines - 1) {
            if (list[index] != null) {
                sublist.add(list[index])
            }
        }
        return sublist
    }

    private fun setRecycler(adapter: ReviewAdapter) {
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = adapter
    }

    private fun setUpViewMore(reviews: List<ReviewContract>) {
        val textString = LocalizedStrings.getLocalizedString(context, R.string.pdp_show_all_review_text)
        binding.showMoreView.setShowMoreText(textString)
        binding.showMoreView.setShowMoreIcon(0)
        binding.showMoreView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        binding.showMoreView.setOnClickListener {
            listener?.invoke(reviews)
            false
        }
    }

    fun setPdpReviewListener(listener: ((List<ReviewContract>) -> Unit)?) {
        this.listener = listener
    }

    fun setUpView(list: List<ReviewContract>) {
        val ada: ReviewAdapter
        // For example, 5 reviews exceed 2, so the adapter gets the first 2, the control shows and
        // a click passes all 5; with 2 or fewer, all are shown and the control is hidden.
        if (list.size > maxCollapsedLines) {
            val sublist: List<ReviewContract> = limitReviews(list)
            ada = ReviewAdapter(context, sublist)
            binding.showMoreView.visibility = View.VISIBLE
            setUpViewMore(list)
        } else {
            ada = ReviewAdapter(context, list)
            binding.showMoreView.visibility = View.GONE
        }
        // Replaces any layout manager and adapter from an earlier call.
        setRecycler(ada)
    }
}
