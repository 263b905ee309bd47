/*
 * Each companion factory wraps its argument in a private NavDirections holder, and callers see
 * only the NavDirections type. The holder's actionId picks the navigation action, and its
 * arguments getter packs the argument into a fresh Bundle under the key the destination reads.
 * Both summary actions carry the same argument under the same "operationData" key and differ only
 * in their action id.
 */
package app.ftg.payment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.model.data.local.FtgSummaryPageOperation
import com.teldatec.features.payment.cards.data.model.CardInfo

/** The navigation actions of the Food-To-Go graph (ftg_main_nav) that this screen takes, as Safe Args generates them. */
public class FtgFragmentPaymentDirections private constructor() {
  private data class FtgFragmentPaymentToFtgFragmentEditCard(
    public val cardDetail: CardInfo
  ) : NavDirections {
    public override val actionId: Int = R.id.ftg_fragment_payment_to_ftg_fragment_edit_card

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key "card_detail" must match the argument name the edit-card destination reads. The
        // cast throws ClassCastException if the CardInfo instance isn't Parcelable.
        result.putParcelable("card_detail", this.cardDetail as Parcelable)
        return result
      }
  }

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

  private data class GlobalActionSummaryFragmentAndClear(
    public val operationData: FtgSummaryPageOperation
  ) : NavDirections {
    /**
     * This holder has the same payload and key as GlobalActionSummaryFragment, and only the action
     * id differs. Any difference in navigation comes from how that action is declared in the
     * graph.
     */
    public override val actionId: Int = R.id.global_action_summary_fragment_and_clear

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putParcelable("operationData", this.operationData as Parcelable)
        return result
      }
  }

  public companion object {
    public fun ftgFragmentPaymentToFtgFragmentEditCard(cardDetail: CardInfo): NavDirections = FtgFragmentPaymentToFtgFragmentEditCard(cardDetail)

    public fun globalActionSummaryFragment(operationData: FtgSummaryPageOperation): NavDirections = GlobalActionSummaryFragment(operationData)

    public fun globalActionSummaryFragmentAndClear(operationData: FtgSummaryPageOperation): NavDirections = GlobalActionSummaryFragmentAndClear(operationData)
  }
}
