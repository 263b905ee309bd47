package discover

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalladex.carrefouruae.zalnetix.R

/** The navigation actions of the Food-To-Go graph (ftg_main_nav) that this screen takes, as Safe Args generates them. */
public class DiscoverDirections private constructor() {
  public companion object {
    public fun actionLandingFragmentToOrdersFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_landing_fragment_to_orders_fragment)

    public fun actionLandingFragmentToDiscoverFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_landing_fragment_to_discover_fragment)
  }
}
