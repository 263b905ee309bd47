package app.postorder.display

import android.app.Activity
import android.view.View
import app.ui.coachmark.CoachMark
import app.ui.coachmark.CoachMarkFactory
import app.ui.coachmark.CoachMarkStyle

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
        return CoachMarkFactory.from(activity).addHighlight(
            CoachMark.CoachMarkBuilder().setView(view).setStyle(
                CoachMarkStyle(
                    coachMarkwidth,
                    coachMarkheight, coachMarkredius,
                    bottomMargin, leftMargin, rightMargin, topMargin
                )
            ).setTimesDisplayed(noOfTimesDisplay).setMaxDisplayCount(MAX_DISPLAY_COUNT).build()
        )
    }
}
