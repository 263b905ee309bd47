package com.jalladex.carrefour.instore.util

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

// Follows the action only when it leads away from the current destination; otherwise falls back to a direct id.
fun NavController.navigateSafely(
    @IdRes targetResId: Int,
    @IdRes fallbackResId: Int = 0,
    args: Bundle? = null,
    navOpts: NavOptions? = null,
    navExtras: Navigator.Extras? = null
) {
    // A target of 0 means go straight to the fallback. That is skipped when the fallback is also 0
    // or is already the current destination, so no duplicate is pushed.
    if (targetResId == 0) {
        if (fallbackResId == 0 || fallbackResId == currentDestination?.id) return
        navigate(fallbackResId, args, navOpts, navExtras)
        return
    }
    // Actions on the current destination win over graph-level global actions.
    val action = currentDestination?.getAction(targetResId)
        ?: graph.getAction(targetResId)

    // Skips actions that would land on the current destination, such as a repeated tap. Unknown
    // actions are ignored, and the fallback is not used.
    if (action != null && currentDestination?.id != action.destinationId) {
        navigate(targetResId, args, navOpts, navExtras)
    }
}
