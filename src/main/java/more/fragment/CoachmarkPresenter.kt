package more.fragment

import android.app.Activity
import android.view.View
import coachmark.CoachMark
import coachmark.CoachMarkFactory
import coachmark.CoachMarkMargins
import coachmark.CoachMarkStyle
import com.jalladex.carrefouruae.landeria.R

class CoachmarkPresenter(private val activity: Activity) {

    /**
     * coachmarkMessage is passed straight to setMessage; the target, style and margins are fixed
     * for every call.
     */
    fun showCoachmark(view: View, coachmarkMessage: Int) {
        CoachMarkFactory.with(activity)
                .setCloseIcon(R.drawable.ic_cross_light_coachmark)
                .addCoachMark(
                        CoachMark.CoachMarkBuilder()
                                .setTarget(view)
                                .setStyle(CoachMarkStyle(10.0f, 10.0f, 0.0f,
                                        -10, -10, -10, -10))
                                .setMessage(coachmarkMessage)
                                .setGravity(2)
                                .setDismissible(true)
                                .setMargins(CoachMarkMargins(0, 0, 10, 10))
                                .build()
                )
                .show()
    }
}
