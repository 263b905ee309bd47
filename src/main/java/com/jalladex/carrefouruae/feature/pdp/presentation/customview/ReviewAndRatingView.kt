/*
 * A product-page section that holds a write-review form and, when reviews exist, a rating summary
 * and a review list. showReviews is the entry point. It always prepares the form first, then
 * either shows the form with its empty-state message, or reveals the list and a "write review"
 * link that swaps to the form when tapped. Set the listeners before calling showReviews, because
 * bindReviews passes on whatever reviewListener holds at that moment.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ReviewContract
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpEventUtil
import com.jalladex.carrefouruae.feature.pdp.domain.viewLogic.ReviewRatingViewModel
import databinding.ReviewAndRatingBinding

class ReviewAndRatingView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Inflated in init with attachToRoot true, so the layout's views become children of this
     * LinearLayout.
     */
    private val binding: ReviewAndRatingBinding
    /**
     * Read only inside bindReviews, so a listener set after showReviews never reaches
     * binding.reviews.
     */
    private var reviewListener: ((List<ReviewContract>) -> Unit)? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.rating_and_review_layout, this, true)
    }

    private fun bindReviews(reviewList: List<ReviewContract>) {
        // A fresh view model is made for each bind; the rating data is derived from the list, and
        // the total is derived from that data.
        val viewModel = ReviewRatingViewModel()
        val ratingData = viewModel.getRatingData(reviewList)
        val totalReview = viewModel.getTotalReview(ratingData)

        // The rating summary is only shown when there is at least one review
        if (totalReview > 0) {
            binding.ratingBarLayout.visibility = VISIBLE
            binding.ratingBarLayout.setUpRating(viewModel, ratingData)
        }
        // The list is set up even when the total is 0; only the rating bar depends on the total.
        binding.reviews.setUpView(reviewList)
        binding.reviews.setPdpReviewListener(reviewListener)
    }

    fun showReviews(name: String, language: String, productId: String, reviewList: List<ReviewContract>?) {
        binding.writeReview.setupReview(name, language, productId)

        // For a null or empty list, the form opens with its empty alert, and the list and link are
        // not made visible here.
        if (reviewList.isNullOrEmpty()) {
            binding.writeReview.setEmptyMess(true)
            binding.writeReview.visibility = VISIBLE
        } else {
            binding.txtWriteReview.visibility = VISIBLE
            binding.reviews.visibility = VISIBLE
            bindReviews(reviewList)

            // A tap hides the link and opens the form with its empty alert switched off.
            binding.txtWriteReview.setOnClickListener {
                binding.writeReview.setEmptyMess(false)
                binding.writeReview.visibility = VISIBLE
                binding.txtWriteReview.visibility = GONE
                context?.let {
                    PdpEventUtil().sendAnalyticsEvent(it, "reviewList_clicked", productId)
                }
            }
        }
    }

    fun setPdpReviewListener(listener: (List<ReviewContract>) -> Unit) {
        reviewListener = listener
    }

    fun setReviewCommentListener(listener: ReviewCommentView.ReviewCommentListener) {
        binding.writeReview.setReviewCommentListener(listener)
    }
}
