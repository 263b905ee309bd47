/*
 * Wraps an InStoreDebitCardView as a payment-list row whose method key comes from the caller
 * rather than being fixed. Taps on the debit-card layout report that key with the localized
 * pay-with-card label and an empty third argument. bind passes the state's selection flag and type
 * into the view.
 */
package viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import listeners.OnPaymentOptionClickListener
import app.ui.util.LocalizedStrings.getLocalizedString
import app.ui.views.InStoreDebitCardView
import com.jalladex.carrefour.instore.model.payment.PaymentMethodState
import com.jalladex.carrefour.instore.style.R

class DebitCardViewHolder(
    private val inStoreDebitCardView: InStoreDebitCardView,
    onPaymentOptionClickListener: OnPaymentOptionClickListener,
    paymentMethod: String
) : RecyclerView.ViewHolder(inStoreDebitCardView.binding!!.root) {

    private fun onDebitCardClicked(onPaymentOptionClickListener: OnPaymentOptionClickListener,
                                   paymentMethod: String, savedCardViewHolder: DebitCardViewHolder,
                                   view: View) {
        onPaymentOptionClickListener.onPaymentOptionClicked(paymentMethod,
            getLocalizedString(savedCardViewHolder.inStoreDebitCardView.context, R.string.pay_with_card), "")
    }

    fun bind(paymentMethodState: PaymentMethodState?) {
        // A null state changes nothing, so the view keeps whatever selection it showed before this
        // row was recycled.
        if (paymentMethodState != null) {
            inStoreDebitCardView.updateSelection(paymentMethodState.isSelected, paymentMethodState.type)
        }
    }

    init {
        inStoreDebitCardView.binding?.debitCardLayout?.setOnClickListener { view: View ->
            onDebitCardClicked(onPaymentOptionClickListener, paymentMethod, this, view)
        }

    }
}
