package app.ftg.product

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import utils.CollectionUtils

// Back stack size of the child fragment manager of the primary navigation fragment
internal fun Activity.countChildBackStack(): Int? = (this as? AppCompatActivity)?.let {
    it.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.backStackEntryCount
}

/**
 * Null when the activity is not an AppCompatActivity, no primary navigation fragment is set, or
 * elementOrNull returns null.
 */
internal fun Activity.findTopChildFragment(): Fragment? = (this as? AppCompatActivity)?.let {
    it.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.let { fragments ->
        CollectionUtils.elementOrNull(fragments)
    }
}
