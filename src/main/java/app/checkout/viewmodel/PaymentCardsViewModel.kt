/*
 * Holds the payment cards and their names as set by callers, and derives the first card's type
 * from cards.
 */
package app.checkout.viewmodel

import android.app.Application
import com.cysanex.base.viewmodel.BaseViewModel
import com.teldatec.features.payment.cards.data.model.CardInfo

class PaymentCardsViewModel(application: Application) : BaseViewModel(application) {
    var cards: List<CardInfo>? = null
    var cardNames: List<String>? = null

    /**
     * Gives an empty string when cards is null or empty, or when the first card's type is null.
     */
    val firstCardType: String
        get() = cards?.firstOrNull()?.cardType.orEmpty()
}
