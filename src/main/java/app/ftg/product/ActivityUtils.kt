package app.ftg.product

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

// Back stack size of the child fragment manager of the primary navigation fragment
internal fun Activity.countChildBackStack(): Int? = (this as? AppCompatActivity)?.let {
    it.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.backStackEntryCount
}

/**
 * Null when the activity is not an AppCompatActivity, no primary navigation fragment is set, or
 * the fragment list is empty.
 */
internal fun Activity.findTopChildFragment(): Fragment? = (this as? AppCompatActivity)?.let {
    it.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.let { fragments ->
        fragments.lastOrNull()
    }
}
