/*
 * Wraps a SavedCardView as a swipeable row for one stored card. Tapping the card reports the key
 * "SavedCards" with the view's selected card id. The more-options, delete and edit buttons report
 * this row's adapter position to a separate listener. bind updates the view only when both the
 * state and its card model exist.
 */
package viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import listeners.OnPaymentOptionClickListener
import listeners.SavedCardMoreOptionClickListener
import app.ui.util.LocalizedStrings.getLocalizedString
import app.ui.views.SavedCardView
import com.jalladex.carrefour.instore.model.payment.PaymentMethodState
import com.jalladex.carrefour.instore.style.R

class SavedCardViewHolder(
    private val savedCardView: SavedCardView,
    onPaymentOptionClickListener: OnPaymentOptionClickListener,
    savedCardViewMoreOptionClickListener: SavedCardMoreOptionClickListener
) : RecyclerView.ViewHolder(savedCardView.binding!!.swipeRevealLayout) {

    private fun onSavedCardClicked(
        savedCardViewHolder: SavedCardViewHolder,
        onPaymentOptionClickListener: OnPaymentOptionClickListener,
        view: View
    ) {
        // The card id is read from the view at tap time rather than stored by the holder.
        onPaymentOptionClickListener.onPaymentOptionClicked(
            "SavedCards",
            getLocalizedString(
                savedCardViewHolder.savedCardView.context,
                R.string.pay_with_card
            ), savedCardViewHolder.savedCardView.selectedCardId
        )
    }

    private fun onMoreOptionsClicked(
        savedCardViewHolder: SavedCardViewHolder,
        savedCardViewMoreOptionClickListener: SavedCardMoreOptionClickListener,
        view: View
    ) {
        // bindingAdapterPosition is NO_POSITION (-1) while the row is being removed or before the
        // adapter catches up; such taps are dropped instead of reaching the listener with an
        // invalid index.
        if (savedCardViewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            savedCardViewMoreOptionClickListener.onMoreOptionClicked(
                savedCardViewHolder.bindingAdapterPosition,
                view
            )
        }
    }

    private fun onDeleteCardClicked(
        savedCardViewHolder: SavedCardViewHolder,
        savedCardViewMoreOptionClickListener: SavedCardMoreOptionClickListener,
        view: View?
    ) {
        // Uses the same position guard as the more-options handler, so delete only reaches the
        // listener with a valid adapter index.
        if (savedCardViewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            savedCardViewMoreOptionClickListener.onDeleteClicked(savedCardViewHolder.bindingAdapterPosition)
        }
    }

    private fun onEditCardClicked(
        savedCardViewHolder: SavedCardViewHolder,
        savedCardViewMoreOptionClickListener: SavedCardMoreOptionClickListener,
        view: View?
    ) {
        // Uses the same guard again, so edit only receives a position the adapter still holds.
        if (savedCardViewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            savedCardViewMoreOptionClickListener.onEditClicked(savedCardViewHolder.bindingAdapterPosition)
        }
    }

    fun bind(paymentMethodState: PaymentMethodState?) {
        if (paymentMethodState != null) {
            val cardModel = paymentMethodState.cardModel
            // A state without a card model leaves the row showing whatever card it last displayed.
            if (cardModel != null) {
                savedCardView.updateSelection(
                    paymentMethodState.isSelected,
                    cardModel
                )
            }
        }
    }

    init {
        // All four handlers capture this holder, so each reads its position when clicked rather
        // than when the holder was created.
        savedCardView.binding?.savedCardLayout?.setOnClickListener {
            onSavedCardClicked(this, onPaymentOptionClickListener, it)
        }
        savedCardView.binding?.moreOptionsButton?.setOnClickListener {
            onMoreOptionsClicked(this, savedCardViewMoreOptionClickListener, it)
        }
        savedCardView.binding?.deleteButton?.setOnClickListener {
            onDeleteCardClicked(this, savedCardViewMoreOptionClickListener, it)
        }
        savedCardView.binding?.editButton?.setOnClickListener {
            onEditCardClicked(this, savedCardViewMoreOptionClickListener, it)
        }
    }
}
