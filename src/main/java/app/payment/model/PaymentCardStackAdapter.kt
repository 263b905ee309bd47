/*
 * Feeds a card stack with one PaymentCardView per CardInfo, in list order, and turns each view's
 * action strings into CardActionListener calls.
 */
package app.payment.model

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.payment.view2.CardActionListener
import app.payment.view2.PaymentCardView
import com.teldatec.features.payment.cards.data.model.CardInfo
import com.teldatec.features.payment.view.cardstack.AbstractCardStackAdapter

class PaymentCardStackAdapter(
        private val context: Context,
        private val cards: List<CardInfo>,
        private val cardClickListener: CardActionListener) : AbstractCardStackAdapter(context) {

    override fun getCardCount(): Int {
        return cards.size
    }

    override fun createCardView(position: Int, root_container: ViewGroup?): View {
        // A new view is built on every call. MORE_CLICK goes to onCardSelected and DELETE_CLICK
        // goes to onCardRemoved, each given the total card count rather than the position, and any
        // other action is ignored.
        val cardView = PaymentCardView(context) { card, action ->
            if (action == MORE_CLICK_ACTION) {
                cardClickListener.onCardSelected(card, cards.size)
            }
            else if (action == DELETE_CLICK_ACTION)  cardClickListener.onCardRemoved(card, cards.size)

        }
        cardView.setCardInfo(cards[position])
        return cardView
    }

    companion object {
        const val MAX_CARDS = 8
        val MORE_CLICK_ACTION = "MORE_CLICK"
        val DELETE_CLICK_ACTION = "DELETE_CLICK"
    }


}
