/*
 * Common contract for checking location settings from an activity or a fragment, each passed
 * weakly, with outcomes delivered to a callback.
 */
package app.location.settings

import android.app.Activity
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

interface SettingsResolver {
    fun resolveForActivity(activity: WeakReference<Activity>, responseListener: (SettingsResult) -> Unit)
    fun resolveForFragment(fragment: WeakReference<Fragment>, responseListener: (SettingsResult) -> Unit)
}
