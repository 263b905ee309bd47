package com.jalladex.carrefouruae.zalnetix.feature.cards.list.ui

import android.view.View
import payment.cards2.SavedCardsFragment

/**
 * The saved cards' content as the cards screen shows it: the card stack is shown once the cards
 * have loaded and hidden while they load or when loading failed.
 */
class CardListState(private val content: View?) {

    fun setContentVisible(visible: Boolean) {
        content?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

/** The state of this screen's card stack (the one getCardStack gives). */
fun SavedCardsFragment<*>.getCardListState(): CardListState = CardListState(getCardStack())
