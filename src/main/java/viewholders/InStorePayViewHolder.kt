/*
 * Wraps an InStorePayView as the pay-in-store row of the payment list. The constructor sends taps
 * on its layout to the payment-option listener with a caller-supplied method key and the localized
 * pay-in-store label. bind sets the payment type, then the selection along with the view model the
 * view receives, then whether the point of sale is available.
 */
package viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.jaltetia.JalteTiaViewModel
import listeners.OnPaymentOptionClickListener
import app.ui.util.LocalizedStrings.getLocalizedString
import app.ui.views.InStorePayView
import com.jalladex.carrefour.instore.model.payment.PaymentMethodState
import com.jalladex.carrefour.instore.style.R

class InStorePayViewHolder(
    private val inStorePayView: InStorePayView,
    onPaymentOptionClickListener: OnPaymentOptionClickListener,
    paymentMethod: String,
    private val sharePointRedemptionViewModel: JalteTiaViewModel
) : RecyclerView.ViewHolder(inStorePayView.binding!!.root) {
    private fun onPayInStoreClicked(onPaymentOptionClickListener: OnPaymentOptionClickListener,
                                    paymentMethod: String, savedCardViewHolder: InStorePayViewHolder,
                                    view: View) {
        onPaymentOptionClickListener.onPaymentOptionClicked(paymentMethod, getLocalizedString(savedCardViewHolder.inStorePayView.context, R.string.scng_pay_in_store), "")
    }

    fun bind(paymentMethodState: PaymentMethodState?) {
        inStorePayView.setPaymentType(paymentMethodState?.type.toString(), false)
        // A null state counts as unselected.
        inStorePayView.updateSelection(paymentMethodState?.isSelected  ?: false, sharePointRedemptionViewModel)
        // The point of sale shows as available only when a state exists and is active, so a null
        // state shows it as unavailable.
        inStorePayView.setAvailabilityOfPOS(paymentMethodState != null && paymentMethodState.isActive)
    }

    init {
        inStorePayView.binding?.payInStoreLayout?.setOnClickListener { view: View ->
            onPayInStoreClicked(onPaymentOptionClickListener, paymentMethod, this, view)
        }
    }
}
