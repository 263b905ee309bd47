package com.jalladex.carrefouruae.feature.pdp.presentation.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import com.jalladex.carrefouruae.feature.pdp.domain.viewLogic.ReviewRatingViewModel
import java.util.Locale

/**
 * The rating summary of the product page's reviews: the average score with its stars and the
 * number of reviews, then one row per star level (5 down to 1) with the share of reviews that
 * gave it as a bar and the count.
 */
class RatingNumberView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** How many reviews gave each star level. */
    data class RatingCounts(
        val oneStarCount: Int,
        val twoStarCount: Int,
        val threeStarCount: Int,
        val fourStarCount: Int,
        val fiveStarCount: Int
    )

    private val averageText = TextView(context).apply { textSize = 28f }
    private val averageStars = RatingBar(context, null, android.R.attr.ratingBarStyleSmall).apply {
        numStars = 5
        stepSize = 0.1f
        setIsIndicator(true)
    }
    private val totalText = TextView(context)
    private val rows = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val summary = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(averageText)
            addView(averageStars)
            addView(totalText)
        }
        addView(summary, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(rows, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setUpRating(viewModel: ReviewRatingViewModel, data: RatingCounts) {
        val total = viewModel.getTotalReview(data)
        val average = viewModel.getTotalAveragePercent(data)
        averageText.text = String.format(Locale.ENGLISH, "%.1f", average)
        averageStars.rating = average
        totalText.text = total.toString()

        rows.removeAllViews()
        val counts = listOf(
            5 to data.fiveStarCount,
            4 to data.fourStarCount,
            3 to data.threeStarCount,
            2 to data.twoStarCount,
            1 to data.oneStarCount
        )
        val labels = ArrayList<View>()
        for ((stars, count) in counts) {
            val label = TextView(context).apply { text = stars.toString() }
            val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                max = 100
                // With no reviews the share is NaN; the bar then stays empty.
                val percent = viewModel.getAveragePercent(total, count)
                progress = if (percent.isNaN()) 0 else percent.toInt()
            }
            val countText = TextView(context).apply { text = count.toString() }
            val row = LinearLayout(context).apply {
                orientation = HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
                addView(bar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                addView(countText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            }
            labels.add(label)
            rows.addView(row)
        }
        // The star labels share the widest label's width, so that the bars line up.
        labels.forEach { it.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED) }
        val width = viewModel.getMaxViewWidth(labels.toTypedArray())
        labels.forEach { it.minimumWidth = width }
    }
}
