/*
 * Callbacks for a card being selected or removed, with its index.
 */
package app.payment.view2

import com.teldatec.features.payment.cards.data.model.CardInfo

interface CardActionListener {
    fun onCardSelected(cardInfo: CardInfo, index: Int)
    fun onCardRemoved(cardInfo: CardInfo, index: Int)
}
