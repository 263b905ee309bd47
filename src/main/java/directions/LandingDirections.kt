/*
 * Builds the navigation actions that leave the landing screen. The payment action carries no
 * arguments. The more action is a private data class that packs its single flag into a new Bundle
 * each time its arguments are read.
 */
package directions

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalladex.carrefouruae.zalnetix.R

/** The navigation actions of the Food-To-Go graph (ftg_main_nav) that this screen takes, as Safe Args generates them. */
public class LandingDirections private constructor() {
  private data class ActionLandingFragmentToMoreFragment(
    public val isNewCustomer: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_landing_fragment_to_more_fragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isNewCustomer", this.isNewCustomer)
        return result
      }
  }

  public companion object {
    public fun actionLandingFragmentToPaymentFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_landing_fragment_to_payment_fragment)

    /**
     * Calling this without an argument sends false, which is the default in both this factory and
     * the data class.
     */
    public fun actionLandingFragmentToMoreFragment(isNewCustomer: Boolean = false): NavDirections = ActionLandingFragmentToMoreFragment(isNewCustomer)
  }
}
