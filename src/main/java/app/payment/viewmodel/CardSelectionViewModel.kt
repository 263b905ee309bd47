/*
 * Holds the user's card choice. isCardSelected records whether a usable card is chosen, and
 * _selectedCard carries the chosen card as a one-shot event. hasCards is a plain LiveData that
 * callers set through setHasCards.
 */
package app.payment.viewmodel

import android.app.Application
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.teldatec.features.payment.cards.data.model.CardInfo

class CardSelectionViewModel (application: Application, schedulerProvider: SchedulerProvider) :
    RemoteDataViewModel(application, schedulerProvider) {

    private var isCardSelected: Boolean = false
    private var _selectedCard = SingleLiveEvent<CardInfo>()

    fun clearSelectedCard(){
        isCardSelected = false
        _selectedCard.value = null
    }

    fun cardSelectedState (isSelected: Boolean){
        isCardSelected = isSelected
    }

    fun cardSelected (card: CardInfo){
        // A card whose isDisabled is true is still stored but does not count as selected. A null
        // isDisabled counts as selectable.
        isCardSelected = card.isDisabled != true
        _selectedCard.value = card
    }

    val hasCards = androidx.lifecycle.MutableLiveData<Boolean>()

    fun setHasCards(has: Boolean) {
        hasCards.value = has
    }

}
