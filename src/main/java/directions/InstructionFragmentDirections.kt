package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalladex.carrefouruae.zalnetix.R

/** The navigation actions of the Food-To-Go graph (ftg_main_nav) that this screen takes, as Safe Args generates them. */
public class InstructionFragmentDirections private constructor() {
  public companion object {
    public fun actionInstructionFragmentToLandingFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_instruction_fragment_to_landing_fragment)
  }
}
