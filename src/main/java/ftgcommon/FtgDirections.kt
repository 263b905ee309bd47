package ftgcommon

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalladex.carrefouruae.zalnetix.R

/** The navigation actions of the Food-To-Go graph (ftg_main_nav) that this screen takes, as Safe Args generates them. */
public class FtgDirections private constructor() {
  public companion object {
    public fun globalActionCreateBasketApiFragment(): NavDirections = ActionOnlyNavDirections(R.id.global_action_create_basket_api_fragment)

    public fun globalActionHomeFragment(): NavDirections = ActionOnlyNavDirections(R.id.global_action_home_fragment)

    public fun globalActionStoreListFragmentClearBackstack(clearBackstack: Boolean = false): NavDirections =
      orderpreference.FtgOrderCollectionPreferenceFragmentDirections.globalActionStoreListFragment(clearBackstack)
  }
}
