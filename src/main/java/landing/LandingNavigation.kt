package landing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.model.data.local.FtgSummaryPageOperation

/** The landing screen's global action to the order summary (ftg_main_nav), as Safe Args generates it. */
public class LandingNavigation private constructor() {
  private data class GlobalActionSummaryFragment(
    public val operationData: FtgSummaryPageOperation
  ) : NavDirections {
    public override val actionId: Int = R.id.global_action_summary_fragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putParcelable("operationData", this.operationData as Parcelable)
        return result
      }
  }

  public companion object {
    public fun globalActionSummaryFragment(operationData: FtgSummaryPageOperation): NavDirections = GlobalActionSummaryFragment(operationData)
  }
}
