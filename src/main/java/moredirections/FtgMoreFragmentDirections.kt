/*
 * Wraps fixed action ids of the navigation graph as NavDirections with no arguments, which a
 * caller hands to NavController.navigate to leave the more screen.
 */
package moredirections

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalladex.carrefouruae.zalnetix.R

/** The navigation actions of the Food-To-Go graph (ftg_main_nav) that this screen takes, as Safe Args generates them. */
public class FtgMoreFragmentDirections private constructor() {
  /**
   * Each call builds a new ActionOnlyNavDirections that carries only its action id, so no argument
   * bundle travels with the navigation.
   */
  public companion object {
    public fun actionMoreFragmentToFtgPaymentMethodsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_more_fragment_to_ftg_payment_methods_fragment)

    public fun actionMoreFragmentToFtgAboutSettingsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_more_fragment_to_ftg_about_settings_fragment)

    public fun actionMoreFragmentToFtgAboutSettingsFragmentFlutter(): NavDirections = ActionOnlyNavDirections(R.id.action_more_fragment_to_ftg_about_settings_fragment_flutter)

    public fun actionMoreFragmentToFtgBaseOrderHistoryFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_more_fragment_to_ftg_base_order_history_fragment)
  }
}
