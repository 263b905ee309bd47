/*
 * Computes layout and summary numbers for the review rating breakdown. getRatingData tallies
 * reviews into per-star counts, which feed getTotalReview and the weighted average in
 * getTotalAveragePercent; getAveragePercent gives one star level's share of the total, and
 * getMaxViewWidth finds the widest measured view.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.viewLogic

import android.view.View
import androidx.lifecycle.ViewModel
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ReviewContract
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpUtils
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.RatingNumberView.RatingCounts
import kotlin.math.roundToInt

class ReviewRatingViewModel : ViewModel() {

    /**
     * Reads measuredWidth, so the views must already be measured; an empty array returns
     * Int.MIN_VALUE.
     */
    fun getMaxViewWidth(array: Array<View>): Int {
        var maxWidth = Int.MIN_VALUE
        for (v in array) {
            if (maxWidth < v.measuredWidth) {
                maxWidth = v.measuredWidth
            }
        }
        return maxWidth
    }

    // Weighted average star rating, rounded to one decimal place.
    fun getTotalAveragePercent(data: RatingCounts) : Float {
        val pdpUtils = PdpUtils()
        val totalReview = getTotalReview(data)
        // The mean is scaled by 1000 and truncated to an Int before PdpUtils.roundOff, then
        // multiplied by 0.1; for example, counts 0, 0, 1, 1, 1 give 12 / 3 = 4.0, which becomes
        // 4000 before rounding.
        val ratingScoreValue =  pdpUtils.roundOff(((data.oneStarCount * 1 + data.twoStarCount * 2 + data.threeStarCount * 3 + data.fourStarCount * 4 + data.fiveStarCount * 5).toFloat() / totalReview * 1000).toInt())/1000.0 * 100.0
        // The value is divided by 100 and rounded to one decimal, which brings it back to the star
        // scale.
        val ratingData = (pdpUtils.roundOff(ratingScoreValue.toInt()).toDouble()/100.0 * 10.0).roundToInt()/10.0f

        return ratingData

    }

    fun getTotalReview(data: RatingCounts): Int{
        return data.oneStarCount + data.twoStarCount + data.threeStarCount + data.fourStarCount + data.fiveStarCount
    }

    /**
     * A zero total gives NaN or infinity; 3 reviews out of 12 give 25.0.
     */
    fun getAveragePercent(total: Int, reviewTotal: Int): Float {
        return (reviewTotal.toFloat() / total.toFloat()) * 100
    }

    fun getRatingData(list: List<ReviewContract?>): RatingCounts {

        var ratingOneCount = 0
        var ratingTwoCount = 0
        var ratingThreeCount = 0
        var ratingFourCount = 0
        var ratingFiveCount = 0

        list.forEach {
            // Null reviews, null ratings, and ratings that do not convert to 1 through 5 are not
            // counted.
            when (it?.rating?.toInt()) {
                1 -> ratingOneCount = ratingOneCount.plus(1)
                2 -> ratingTwoCount = ratingTwoCount.plus(1)
                3 -> ratingThreeCount = ratingThreeCount.plus(1)
                4 -> ratingFourCount = ratingFourCount.plus(1)
                5 -> ratingFiveCount = ratingFiveCount.plus(1)
            }
        }

        return RatingCounts(
            ratingOneCount,
            ratingTwoCount,
            ratingThreeCount,
            ratingFourCount,
            ratingFiveCount
        )

    }

}
