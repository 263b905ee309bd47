package navigation

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** Finds the navigation controller of the activity's navigation host with the given id. */
object NavControllerFinder {

    /** Throws when the view with [hostId] holds no NavHostFragment. */
    fun findNavController(activity: FragmentActivity, @IdRes hostId: Int): NavController =
        (activity.supportFragmentManager.findFragmentById(hostId) as NavHostFragment).navController
}
