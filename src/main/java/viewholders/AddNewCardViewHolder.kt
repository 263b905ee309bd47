/*
 * Wraps a CardEntryView as the RecyclerView row for entering a new card. The constructor connects
 * the payment-button listener, refreshes the card scanner and sends taps on the container to the
 * payment-option listener under the fixed key "DC_CC". bind only turns the view's selected state
 * on or off.
 */
package viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import listeners.OnPaymentOptionClickListener
import listeners.PaymentButtonStatusListener
import app.ui.util.LocalizedStrings.getLocalizedString
import app.ui.views.CardEntryView
import com.jalladex.carrefour.instore.model.payment.PaymentMethodState
import com.jalladex.carrefour.instore.style.R

class AddNewCardViewHolder(
    private val addNewCardView: CardEntryView,
    onPaymentOptionClickListener: OnPaymentOptionClickListener,
    paymentButtonStatusListener: PaymentButtonStatusListener
) : RecyclerView.ViewHolder(addNewCardView.binding!!.root) {

    private fun onPayWithCardClicked(onPaymentOptionClickListener: OnPaymentOptionClickListener, savedCardViewHolder: AddNewCardViewHolder, view: View) {
        // The title is the localized pay-with-card label and the third argument is empty, where
        // the saved-card row passes its selected card id instead.
        onPaymentOptionClickListener.onPaymentOptionClicked("DC_CC", getLocalizedString(savedCardViewHolder.addNewCardView.context, R.string.pay_with_card), "")
    }

    fun bind(paymentMethodState: PaymentMethodState?) {
        // A null state counts as unselected, so a recycled row is cleared rather than keeping its
        // old selection.
        val isSelected = paymentMethodState?.isSelected ?: false
        addNewCardView.setNewCardSelected(isSelected)
    }

    val addNewCard: CardEntryView
        get() = addNewCardView

    init {
        addNewCardView.setPaymentButtonListener(paymentButtonStatusListener)
        addNewCardView.updateCardScanner()
        addNewCardView.binding?.container?.setOnClickListener { view: View ->
            this.onPayWithCardClicked(onPaymentOptionClickListener, this, view)
        }
    }
}
