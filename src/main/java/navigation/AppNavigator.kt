package navigation

import android.app.Activity
import app.common.image.IntentRouter

/**
 * Starts the app over on a screen (an IntentRouter screen type) in a new task, as after a switch
 * to another country whose data replaces the current one.
 */
object AppNavigator {

    @JvmStatic
    fun restartApp(screenType: Int, activity: Activity) {
        IntentRouter.launchScreen(screenType, activity, clearTask = true)
    }
}
