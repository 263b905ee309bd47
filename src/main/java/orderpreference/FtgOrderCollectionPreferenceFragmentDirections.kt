/*
 * Builds the NavDirections for the global action to the store list, which carries one boolean
 * argument.
 */
package orderpreference

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalladex.carrefouruae.zalnetix.R

/** The navigation actions of the Food-To-Go graph (ftg_main_nav) that this screen takes, as Safe Args generates them. */
public class FtgOrderCollectionPreferenceFragmentDirections private constructor() {
  private data class GlobalActionStoreListFragment(
    public val clearBackstack: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.global_action_store_list_fragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key "clearBackstack" has to match the argument name the destination reads. The value
        // is written even when it is the default false, so the bundle always holds it.
        result.putBoolean("clearBackstack", this.clearBackstack)
        return result
      }
  }

  public companion object {
    /**
     * Callers go through this factory function because the data class itself is private.
     */
    public fun globalActionStoreListFragment(clearBackstack: Boolean = false): NavDirections = GlobalActionStoreListFragment(clearBackstack)
  }
}
