package app.postorder.display

import android.app.Activity
import android.view.View
import coachmark.CoachMark
import coachmark.CoachMarkFactory
import coachmark.CoachMarkStyle

/**
 * This class highlights a view object by showing a coach mark.
 * Using this helper class is an alternative to calling CoachMarkFactory
 * directly
 */
class HighlightHelper(private val activity: Activity) {
    /**
     * Style dimensions and margins shared by every highlight this helper creates.
     */
    private val coachMarkheight = 10f
    private val coachMarkwidth = 10f
    private val coachMarkredius = 8f
    private val bottomMargin = -20
    private val leftMargin = -20
    private val rightMargin = -15
    private val topMargin = -15
    private val MAX_DISPLAY_COUNT = 3

    /**
     * Every highlight gets the same style and a display cap of three, along with the caller's
     * display count.
     */
    fun showHighlight(view: View, noOfTimesDisplay: Int): CoachMarkFactory {
        return CoachMarkFactory.forActivity(activity).coachMarks(
            CoachMark.Builder().target(view).style(
                CoachMarkStyle(
                    coachMarkwidth,
                    coachMarkheight, coachMarkredius,
                    bottomMargin, leftMargin, rightMargin, topMargin
                )
            ).timesDisplayed(noOfTimesDisplay).maxDisplayCount(MAX_DISPLAY_COUNT).build()
        )
    }
}
