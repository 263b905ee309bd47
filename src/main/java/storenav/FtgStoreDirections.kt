package storenav

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalladex.carrefouruae.zalnetix.R

/** The navigation actions of the Food-To-Go graph (ftg_main_nav) that this screen takes, as Safe Args generates them. */
public class FtgStoreDirections private constructor() {
  public companion object {
    public fun ftgStoreListToStoreDetailsMapFragment(): NavDirections = ActionOnlyNavDirections(R.id.ftg_store_list_to_store_details_map_fragment)

    public fun globalActionInstructionFragment(): NavDirections = ActionOnlyNavDirections(R.id.global_action_instruction_fragment)
  }
}
