/*
 * Shows one dismissible coachmark that points at a given view in the activity. Its close icon,
 * style values, gravity and margins are fixed here, so only the target and the message change
 * between calls.
 */
package more.fragment

import android.app.Activity
import android.view.View
import coachmark.CoachMark
import coachmark.CoachMarkFactory
import coachmark.CoachMarkMargins
import coachmark.CoachMarkStyle
import com.jalladex.carrefouruae.landeria.R

/**
 * Holds the activity that the coachmark factory attaches to; one presenter can show coachmarks on
 * any view inside it.
 */
class CoachmarkPresenter(private val activity: Activity) {

    /**
     * coachmarkMessage is passed straight to message; the target, style and margins are fixed
     * for every call.
     */
    fun showCoachmark(view: View, coachmarkMessage: Int) {
        CoachMarkFactory.forActivity(activity)
                .closeIcon(R.drawable.ic_cross_light_coachmark)
                .coachMarks(
                        CoachMark.Builder()
                                .target(view)
                                .style(CoachMarkStyle(10.0f, 10.0f, 0.0f,
                                        -10, -10, -10, -10))
                                .message(coachmarkMessage)
                                .gravity(2)
                                .dismissible(true)
                                .margins(CoachMarkMargins(0, 0, 10, 10))
                                .build()
                )
                .show()
    }
}
