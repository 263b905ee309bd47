/*
 * Wraps a SharePointsRedemptionView as the row where the user redeems points as cashback. The
 * constructor gives the view the view model, sets the switch from the view model's isSelected flag
 * and sends switch changes to the payment-option listener under the key "cashback". bind chooses
 * between two layouts. Without a disclaimer it shows the full balance; with one it shows the
 * amount to redeem, capped at the point change in the same way the toggle caps the amount it
 * sends.
 */
package viewholders

import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.jaltetia.JalteTiaViewModel
import listeners.OnPaymentOptionClickListener
import app.ui.util.LocalizedStrings.getLocalizedString
import app.ui.views.SharePointsRedemptionView
import app.widget.hide
import com.jalladex.carrefour.instore.model.payment.PaymentMethodState
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefour.instore.util.truncateDecimal
import com.cysanex.base.R as BaseR
import java.util.Locale

class ShareRedemptionViewHolder(private val shareRedemptionView: SharePointsRedemptionView,
                                sharePointRedemptionViewModel: JalteTiaViewModel,
                                onPaymentOptionClickListener: OnPaymentOptionClickListener) :
    RecyclerView.ViewHolder(shareRedemptionView.binding!!.root) {
    private fun onCashbackToggled(
        sharePointRedemptionViewModel: JalteTiaViewModel,
        onPaymentOptionClickListener: OnPaymentOptionClickListener,
        compoundButton: CompoundButton?,
        availableUserPoints: Boolean
    ) {
        // Takes the smaller of the parsed points and getPointChange(). For example, 500 available
        // with a change of 120 sends 120, and 80 available with a change of 120 sends 80.
        var availablePoints = sharePointRedemptionViewModel.parseAmount(
            sharePointRedemptionViewModel.getAvailablePoints().value)

        // Redeem no more than the points value
        if (sharePointRedemptionViewModel.getPointChange() <= availablePoints)
            availablePoints = sharePointRedemptionViewModel.getPointChange()

        // Switching on sends the capped amount as truncated text. Switching off sends an empty
        // amount under the same key, so the listener sees both directions through one callback.
        if (availableUserPoints) {
            onPaymentOptionClickListener.onPaymentOptionClicked(
                "cashback", availablePoints.toString().truncateDecimal(), "")
        } else {
            onPaymentOptionClickListener.onPaymentOptionClicked(
                "cashback", "", "")
        }
    }

    fun bind(paymentMethodState: PaymentMethodState?,
             sharePointRedemptionViewModel: JalteTiaViewModel) {
        shareRedemptionView.setViewTitle(paymentMethodState?.paymentTitle.toString())
        // isNullOrEmpty is also true when the state itself is null, so a missing state takes the
        // balance branch.
        if (paymentMethodState?.redeemSharePointDisclaimer.isNullOrEmpty()) {
            shareRedemptionView.binding?.let {
                it.tvShareDisclaimer.hide()
                it.tvPointsTitle.setTextColor(ContextCompat.getColor(it.root.context, BaseR.color.black))
                it.tvPointsLabel.text = getLocalizedString(it.root.context, R.string.balance)
                // This branch formats the live-data value directly, with no parsing or capping,
                // unlike the disclaimer branch.
                it.tvPointsValue.text =
                    String.format(
                        Locale.getDefault(),
                        getLocalizedString(it.root.context, R.string.share_points_format),
                        sharePointRedemptionViewModel.getAvailablePoints2LiveData().value,
                        sharePointRedemptionViewModel.getCurrency()
                    )
            }
        } else {
            shareRedemptionView.binding?.let {
                InStoreHelper.show(it.tvShareDisclaimer)
                it.tvShareDisclaimer.text = paymentMethodState?.redeemSharePointDisclaimer
                // Reads jalteTia here, while the toggle reads availablePoints. Both are capped
                // at pointsValue in the same way.
                var availablePoints = sharePointRedemptionViewModel.parseAmount(
                    sharePointRedemptionViewModel.getJalteTiaLiveData().value)
                // Applies the same minimum as the toggle, so the amount shown here matches what
                // switching on would send from the same inputs.
                if (sharePointRedemptionViewModel.getPointChange() <= availablePoints)
                    availablePoints = sharePointRedemptionViewModel.getPointChange()
                // Both branches set the title colour and the label, so a recycled row that
                // switches branches gets both reset.
                it.tvPointsTitle.setTextColor(ContextCompat.getColor(it.root.context, BaseR.color.color_primary))
                it.tvPointsLabel.text = getLocalizedString(it.root.context, R.string.to_redeem)
                it.tvPointsValue.text = String.format(
                    Locale.getDefault(),
                    getLocalizedString(it.root.context, R.string.share_points_format),
                    availablePoints.toString().truncateDecimal(),
                    sharePointRedemptionViewModel.getCurrency()
                )
            }
        }

        // Runs the pending data-binding updates now instead of on the next frame, so the row does
        // not draw stale values.
        shareRedemptionView.binding?.executePendingBindings()
    }

    init {
        shareRedemptionView.setViewModel(sharePointRedemptionViewModel)

        // The switch state is set before the listener is attached, so restoring it does not send a
        // cashback callback.
        shareRedemptionView.binding?.redeemSwitch?.isChecked = sharePointRedemptionViewModel.isSelected

        shareRedemptionView.binding?.redeemSwitch?.setOnCheckedChangeListener { compoundButton: CompoundButton?, availableUserPoints: Boolean ->
            onCashbackToggled(sharePointRedemptionViewModel, onPaymentOptionClickListener, compoundButton, availableUserPoints)
        }
    }
}
