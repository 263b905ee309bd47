/*
 * Shows a dismissible coach-mark tooltip pointing at a view, using the activity it was built with.
 */
package app.ui.common

import android.app.Activity
import android.view.View

import coachmark.CoachMark
import coachmark.CoachMarkFactory
import coachmark.CoachMarkMargins
import coachmark.CoachMarkStyle

class TooltipPresenter(private val activity: Activity) {
    fun showTooltip(anchor: View, gravity: Int, layout: Int) {
        // Each call builds and shows a new coach mark. The caller picks the anchor, gravity and
        // layout resource, while the style and margins stay fixed.
        CoachMarkFactory.forActivity(activity)
            .coachMarks(
                CoachMark.Builder()
                    .target(anchor)
                    .layout(layout)
                    .style(CoachMarkStyle(10f, 10f, 0f, -10, -10, -10, -10))
                    .gravity(gravity)
                    .dismissible(true)
                    .margins(CoachMarkMargins(0, 0, 10, 10))
                    .build()
            )
            .show()
    }
}
