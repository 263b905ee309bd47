package fragmentutil

import android.app.Activity

/**
 * The navigation type a screen's activity was started with, from its intent extra [EXTRA_NAV_TYPE]:
 * none when the extra is missing, 0 for a close button, any other value for a back button.
 */
object NavTypeHelper {
    const val EXTRA_NAV_TYPE = "navType"

    fun getNavType(activity: Activity): Int? =
        activity.intent?.takeIf { it.hasExtra(EXTRA_NAV_TYPE) }?.getIntExtra(EXTRA_NAV_TYPE, 0)
}
