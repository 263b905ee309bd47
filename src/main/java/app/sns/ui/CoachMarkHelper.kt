/*
 * Builds and shows two sets of coach marks that point at views passed in by the caller. Each
 * public method creates a factory tied either to the activity or to a given parent view group,
 * with a shared close icon. It then builds one CoachMark per target from a style, a layout,
 * gravity 2, dismissible set and margins, and hands them to the factory in array order before
 * calling show. The private helpers return a fresh style or margins object on every call.
 */
package app.sns.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import coachmark.CoachMark
import coachmark.CoachMarkFactory
import coachmark.CoachMarkMargins
import coachmark.CoachMarkStyle
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.landeria.R as LanderiaR

class CoachMarkHelper(private val activity: Activity) {

    /**
     * Differs from createDefaultStyle only in its fourth argument, -70 instead of -10, and only
     * the editView mark uses it.
     */
    private fun createEditStyle(): CoachMarkStyle {
        return CoachMarkStyle(10f, 10f, 0f, -70,  -10,  -10,  -10)
    }

    private fun createDefaultStyle(): CoachMarkStyle {
        return CoachMarkStyle(10f, 10f, 0f,  -10,  -10,  -10,  -10)
    }

    /**
     * Every mark in both methods gets these same margins, built anew for each mark.
     */
    private fun createMargins(): CoachMarkMargins {
        return CoachMarkMargins(0, 0, 10, 10)
    }

    /**
     * The marks here are tied to the activity, whereas showPreSubscriptionCoachMarks ties them to
     * a parent view.
     */
    fun showPostSubscriptionCoachMarks(editView: View, cancel: View) {

        val coachMarkFactory = CoachMarkFactory
            .forActivity(activity)
            .closeIcon(LanderiaR.drawable.ic_cross_light_coachmark)

        val coachMarks = arrayOf(
            CoachMark.Builder()
                .target(editView)
                .style(createEditStyle())
                .layout(R.layout.layout_post_subscription_edit_cm)
                .gravity(2)
                .dismissible(true)
                .margins(createMargins())
                .build(),
            CoachMark.Builder()
                .target(cancel)
                .style(createDefaultStyle())
                .layout(R.layout.layout_post_subscription_cancel_cm)
                .gravity(2)
                .dismissible(true)
                .margins(createMargins())
                .build()
        )

        // The spread operator passes the array as varargs, keeping the editView mark ahead of the
        // cancel mark.
        coachMarkFactory
            .coachMarks(*coachMarks)
            .show()
    }

    fun showPreSubscriptionCoachMarks(weeklyMonthlyRadioGroup: View, dateView: View, ctaButton: View, parentView: View) {
        // parentView must really be a ViewGroup, because the cast throws ClassCastException for
        // any other View.
        val coachMarkFactory = CoachMarkFactory
            .forParent(parentView as ViewGroup)
            .closeIcon(LanderiaR.drawable.ic_cross_light_coachmark)

        // All three marks share the same settings and differ only in target and layout, listed in
        // the order they are passed to the factory.
        val coachMarks = arrayOf(
            CoachMark.Builder()
                .target(weeklyMonthlyRadioGroup)
                .style(createDefaultStyle())
                .layout(R.layout.layout_pre_subscription_radio_group_cm)
                .dismissible(true)
                .gravity(2)
                .margins(createMargins())
                .build(),
            CoachMark.Builder()
                .target(dateView)
                .style(createDefaultStyle())
                .layout(R.layout.layout_pre_subscription_selected_date_cm)
                .dismissible(true)
                .gravity(2)
                .margins(createMargins())
                .build(),
            CoachMark.Builder()
                .target(ctaButton)
                .style(createDefaultStyle())
                .layout(R.layout.layout_pre_subscription_cta_cm)
                .dismissible(true)
                .gravity(2)
                .margins(createMargins())
                .build()
        )

        coachMarkFactory
            .coachMarks(*coachMarks)
            .show()

    }
}
