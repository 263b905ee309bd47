package app.ui.common

import android.app.Activity
import android.view.View

import app.coachmark.CoachMarkConfig
import app.coachmark.CoachMarkFactory
import app.coachmark.CoachMarkMargins
import app.coachmark.CoachMarkStyle

class TooltipPresenter(private val activity: Activity) {
    fun showTooltip(anchor: View, gravity: Int, layout: Int) {
        // Builds and shows a coach mark attached to anchor. It dismisses on any touch, so callers
        // do not need to close it themselves.
        CoachMarkFactory.create(activity)
            .setLayout(layout)
            .attach(
                CoachMarkConfig.CoachMarkBuilder()
                    .anchor(anchor)
                    .style(CoachMarkStyle(10f, 10f, 0f, -10, -10, -10, -10))
                    .gravity(gravity)
                    .arrowPosition(2)
                    .dismissOnTouch(true)
                    .margins(CoachMarkMargins(0, 0, 10, 10))
                    .build()
            )
            .show()
    }
}
