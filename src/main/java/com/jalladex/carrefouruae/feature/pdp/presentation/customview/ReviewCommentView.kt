/*
 * A review entry form with two states, WRITE and SUCCESS, that also receives the result of its own
 * submission as a ReviewCommentCallback. setupReview must run first: it wires the input listeners
 * and captures name, language and productId in the submit listener. Each text or rating change
 * rechecks isReviewValid to restyle the submit button. Submitting builds a ReviewBody and starts
 * ReviewSubmitTask with this view as its callback. onSuccess switches to SUCCESS and clears the
 * inputs, while onError only notifies the listener, so the form stays in WRITE.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import callback.ReviewCommentCallback
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.model.AddReviewResponse
import com.jalladex.carrefouruae.feature.pdp.domain.model.ReviewBody
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import app.country.CountryConfigHelper
import databinding.ReviewCommentBinding
import app.ui.util.LocalizedStrings
import task.ReviewSubmitTask

class ReviewCommentView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), ReviewCommentCallback {

    private val binding: ReviewCommentBinding
    /**
     * Sent as the type field of every ReviewBody built here.
     */
    private val reviewType: String = "Review"
    private var commentListener: ReviewCommentListener? = null

    private val ratingChangeListener = RatingBar.OnRatingBarChangeListener { _, _, _ ->
        updateSubmitState()
    }

    /**
     * Only onTextChanged acts; the other two callbacks are required by the interface.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            updateSubmitState()
        }
        override fun afterTextChanged(s: Editable?) {}
    }

    // Highlights the submit button only when both a rating and a comment are entered
    private fun updateSubmitState() {
        if (isReviewValid()) {
            binding.commentLayout.btnSubmit.setBackgroundResource(LandeRiaR.drawable.button_blue_background)
            binding.commentLayout.btnSubmit.setTextColor(Color.WHITE)
        } else {
            binding.commentLayout.btnSubmit.setBackgroundResource(LandeRiaR.drawable.button_grey_background)
            binding.commentLayout.btnSubmit.setTextColor(
                ContextCompat.getColor(
                    context,
                    LandeRiaR.color.color_B2B2B2
                )
            )
        }
    }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.review_comment_layout, this, true)
    }

    /**
     * showState keeps only one of the two child layouts visible at a time.
     */
    private enum class ReviewCommentState {
        WRITE, SUCCESS
    }

    private fun createSubmitClickListener(
        name: String,
        language: String,
        productId: String
    ): View.OnClickListener {
        return View.OnClickListener {
            // The validity check is repeated so a tap on the grey button sends nothing, and an
            // empty productId also blocks sending.
            if (!TextUtils.isEmpty(productId) && isReviewValid()) {
                val body = ReviewBody(
                    name,
                    reviewType,
                    binding.commentLayout.ratingBar.getRating().toString(),
                    binding.commentLayout.edtReview.getText().toString().trim()
                )

                val country = CountryConfigHelper.getSelectedCountry(context)
                // Null when no country is selected, and passed on as is.
                val storeId = country?.storeId

                // Passing this makes the task report back through onSuccess or onError.
                ReviewSubmitTask(this, storeId, language, productId, body).execute()
                // Fired as soon as the task starts, before any result; onRequestFinished marks the
                // end of the request in both outcomes.
                commentListener?.onReviewSubmitted()
            }
        }
    }

    private fun isReviewValid(): Boolean {
        val reviewText = binding.commentLayout.edtReview.getText().toString().trim()
        val rating = binding.commentLayout.ratingBar.getRating()
        return reviewText.isNotEmpty() && rating > 0
    }

    private fun showState(state: ReviewCommentState) {
        hideAllStates()
        when (state) {
            ReviewCommentState.WRITE -> binding.commentLayout.root.visibility = VISIBLE
            ReviewCommentState.SUCCESS -> binding.successLayout.root.visibility = VISIBLE
        }
    }

    private fun hideAllStates() {
        binding.successLayout.root.visibility = GONE
        binding.commentLayout.root.visibility = GONE
    }

    override fun onError(errorMessage: String?) {
        // The entered rating and text are kept, so the user can retry.
        commentListener?.onRequestFinished()
        commentListener?.onReviewError(errorMessage)
    }

    override fun onSuccess(reviewResponse: AddReviewResponse?, code: Int) {
        showState(ReviewCommentState.SUCCESS)
        // With false, this hides the empty alert and the writeReview child.
        setEmptyMess(false)
        commentListener?.onRequestFinished()
        binding.commentLayout.ratingBar.setRating(0f)
        // setText("") fires textWatcher, so the button turns grey again.
        binding.commentLayout.edtReview.setText("")
    }

    fun setupReview(name: String, language: String, productId: String) {
        // Each call resets the view to WRITE and replaces the click listeners, which capture the
        // new arguments.
        showState(ReviewCommentState.WRITE)
        binding.commentLayout.ratingBar.onRatingBarChangeListener = ratingChangeListener
        binding.commentLayout.edtReview.addTextChangedListener(textWatcher)
        binding.commentLayout.btnSubmit.setOnClickListener(createSubmitClickListener(name, language, productId))
        binding.successLayout.btnCancel.setOnClickListener {
            commentListener?.onCancel()
        }

        // The leading space lets the name slot into the format string: "Sam" becomes " Sam", and
        // an empty name adds nothing.
        val userNameDisplay = if (name.isEmpty()) "" else " $name"
        binding.successLayout.successMess.setText(
            String.format(
                LocalizedStrings.getLocalizedString(context, R.string.pdp_thanks_feedback),
                userNameDisplay
            )
        )
    }

    /**
     * true only shows the alert; false also hides binding.writeReview, a view inside this layout.
     */
    fun setEmptyMess(isEmpty: Boolean) {
        if (isEmpty) {
            binding.emptyAlert.visibility = VISIBLE
        } else {
            binding.emptyAlert.visibility = GONE
            binding.writeReview.visibility = GONE
        }
    }

    interface ReviewCommentListener {
        fun onReviewSubmitted()
        fun onReviewError(errorMessage: String?)
        fun onRequestFinished()
        fun onCancel()
    }

    /**
     * Nullable, so passing null detaches the listener and all its callbacks become no-ops.
     */
    fun setReviewCommentListener(listener: ReviewCommentListener?) {
        commentListener = listener
    }
}
