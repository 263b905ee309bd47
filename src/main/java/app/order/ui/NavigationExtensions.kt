package app.order.ui

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/**
 * Safe navigation from the current destination.
 * Checks if navController can handle the action ID before performing navigation.
 */
fun NavController.navigateSafely(
    resId: Int,
    fallBackDestination: Int = 0,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    // A zero resId means no action is given, and only then is fallBackDestination used. If the
    // lookup for a nonzero resId finds nothing, the call does nothing and the fallback is not
    // tried.
    if (resId != 0) {
        val currentDestination = this.currentDestination
        val targetAction = currentDestination?.getAction(resId) 
            ?: this.graph.getAction(resId)
        
        if (targetAction != null) {
            // When currentDestination is null, navigation always proceeds. Otherwise it is skipped if
            // its id equals the action's destinationId.
            if (currentDestination == null || 
                currentDestination.id != targetAction.destinationId) {
                this.navigate(resId, args, navOptions, navigatorExtras)
            }
        }
    } else if (fallBackDestination != 0) {
        val currentDestination = this.currentDestination
        if (currentDestination == null || 
            currentDestination.id != fallBackDestination) {
            this.navigate(fallBackDestination, args, navOptions, navigatorExtras)
        }
    }
}
