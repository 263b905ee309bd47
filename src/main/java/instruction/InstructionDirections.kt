package instruction

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalladex.carrefouruae.zalnetix.R

/** The navigation actions of the Food-To-Go graph (ftg_main_nav) that this screen takes, as Safe Args generates them. */
public class InstructionDirections private constructor() {
  public companion object {
    public fun globalActionInstructionFragment(): NavDirections = ActionOnlyNavDirections(R.id.global_action_instruction_fragment)
  }
}
