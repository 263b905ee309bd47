/*
 * Runs card actions (check if a card may be deleted, add, delete, list and update) through
 * PaymentCardRepository and reports each one's progress on its own LiveData stream as UiState
 * values. Every public method checks the network first. When offline, it only posts true to
 * connectivityStatus and sends no request. When online, it passes launchNetworkJob two lambdas.
 * The first posts Loading to that action's stream and then calls the repository. The second
 * receives the result and turns it into Success or Error. Listing cards is the only action that
 * also updates selectedCard.
 */
package payment.cards.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import app.payment3.PaymentCardRepository
import cards.UpdateCardRequest
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.cysanex.base.viewmodel.UiState
import com.teldatec.features.payment.cards.data.model.CardInfo
import javax.inject.Inject
import network.NetworkUtils

/**
 * Observers read only the public LiveData fields; all writes go through the private
 * SingleLiveEvent fields by way of notifyLiveDataValue.
 */
class CardsViewModel @Inject constructor(
    application: Application,
    private val cardsDataManager: PaymentCardRepository,
) :
    BaseViewModel(application) {

    /**
     * Set only when a request is skipped for lack of network, and always to true; nothing here
     * ever posts false.
     */
    private val connectivityStatus: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val connectivityStatusLiveData: LiveData<Boolean> = connectivityStatus

    /**
     * Carries the card list from fetchSavedCards, with null entries already removed.
     */
    private val savedCards: SingleLiveEvent<UiState<List<CardInfo>>> =
        SingleLiveEvent()
    val savedCardsLiveData: LiveData<UiState<List<CardInfo>>> = savedCards

    /**
     * Set only by fetchSavedCards, and only when the list holds a card marked default.
     */
    private val selectedCard: SingleLiveEvent<UiState<CardInfo>> =
        SingleLiveEvent()
    val selectedCardLiveData: LiveData<UiState<CardInfo>> = selectedCard
    var selectedCardId: String? = null

    private val addCardState = SingleLiveEvent<UiState<Boolean>>()
    val addCardStateLiveData: LiveData<UiState<Boolean>> = addCardState

    private val updateCardState = SingleLiveEvent<UiState<Boolean>>()
    val updateCardStateLiveData: LiveData<UiState<Boolean>> = updateCardState

    private val deleteCardState = SingleLiveEvent<UiState<Boolean>>()
    val deleteCardStateLiveData: LiveData<UiState<Boolean>> = deleteCardState

    private val verifyEligibilityState = SingleLiveEvent<UiState<Boolean>>()
    val verifyEligibilityStateLiveData: LiveData<UiState<Boolean>> = verifyEligibilityState

    /**
     * A Success here carries the server's cardDeletionAllowed flag, so Success(false) means the
     * check worked but deletion is refused. Error means the response had no eligibility data.
     */
    fun verifyDeleteCardEligibility(loyaltyCardId: String) {
        if (NetworkUtils.isNetworkAvailable(getApplication())) {
            launchNetworkJob(
                {
                    notifyLiveDataValue(
                        verifyEligibilityState,
                        UiState.Loading<Boolean>()
                    )
                    cardsDataManager.verifyDeleteCardEligibility(loyaltyCardId)
                },
                { result ->
                    val v = result.data?.eligibilityData
                    // Missing data or missing eligibilityData both lead to Error.
                    if (v != null) {
                        notifyLiveDataValue(verifyEligibilityState, UiState.Success(v.cardDeletionAllowed))
                    } else {
                        notifyLiveDataValue(verifyEligibilityState, UiState.Error<Boolean>())
                    }
                }
            )
        } else {
            notifyLiveDataValue(connectivityStatus, true)
        }
    }

    fun addCardCyberSource(cardInfo: CardInfo) {
        if (NetworkUtils.isNetworkAvailable(getApplication())) {
            launchNetworkJob(
                {
                    notifyLiveDataValue(
                        addCardState,
                        UiState.Loading<Boolean>()
                    )
                    cardsDataManager.addCard(cardInfo)
                },
                { result ->
                    if (result.data?.result == true) {
                        // Reached only when result is exactly true; a false result, a null result
                        // or missing data all go to Error.
                        notifyLiveDataValue(addCardState, UiState.Success<Boolean>(true))
                    } else {
                        notifyLiveDataValue(addCardState, UiState.Error<Boolean>())
                    }
                }
            )
        } else {
            notifyLiveDataValue(connectivityStatus, true)
        }
    }

    /**
     * Uses the same result rule as addCardCyberSource, but posts to deleteCardState.
     */
    fun deleteCard(cardId: String) {
        if (NetworkUtils.isNetworkAvailable(getApplication())) {
            launchNetworkJob(
                {
                    notifyLiveDataValue(
                        deleteCardState,
                        UiState.Loading<Boolean>()
                    )
                    cardsDataManager.deleteCard(cardId)
                },
                { result ->
                    if (result.data?.result == true) {
                        notifyLiveDataValue(deleteCardState, UiState.Success<Boolean>(true))
                    } else {
                        notifyLiveDataValue(deleteCardState, UiState.Error<Boolean>())
                    }
                }
            )
        } else {
            notifyLiveDataValue(connectivityStatus, true)
        }
    }

    fun fetchSavedCards(paymentGateway: String, refresh: Boolean = true) {
        if (NetworkUtils.isNetworkAvailable(getApplication())) {
            launchNetworkJob(
                {
                    notifyLiveDataValue(
                        savedCards,
                        UiState.Loading<List<CardInfo>>()
                    )
                    cardsDataManager.getCards(paymentGateway)
                },
                { result ->
                    val list = result.data
                        ?.cardList?.filterNotNull()
                    // A null data or cardList gives Error, but an empty list is still a Success.
                    // For example, [null, A] becomes [A].
                    if (list != null) {
                        notifyLiveDataValue(savedCards, UiState.Success(list))
                        // The default card, if any, becomes the selected one
                        val default = list.firstOrNull { card -> card.isDefault == true }
                        // If several cards are marked default, only the first in list order is
                        // picked. If none is, selectedCard keeps whatever value it had before.
                        if (default != null) {
                            notifyLiveDataValue(selectedCard, UiState.Success(default))
                        }
                    } else {
                        notifyLiveDataValue(savedCards, UiState.Error<List<CardInfo>>())
                    }

                }
            )
        } else {
            notifyLiveDataValue(connectivityStatus, true)
        }
    }

    /**
     * Success and Error follow the same true-only rule as add and delete.
     */
    fun updateCard(cardId: String, cardToken: String?, requestBody: UpdateCardRequest) {
        if (NetworkUtils.isNetworkAvailable(getApplication())) {
            launchNetworkJob(
                {
                    notifyLiveDataValue(
                        updateCardState,
                        UiState.Loading<Boolean>()
                    )
                    // A null cardToken is sent to the repository as an empty string.
                    cardsDataManager.updateCard(cardId, cardToken.orEmpty(), requestBody)
                },
                { result ->
                    if (result.data?.result == true) {
                        notifyLiveDataValue(updateCardState, UiState.Success<Boolean>(true))
                    } else {
                        notifyLiveDataValue(updateCardState, UiState.Error<Boolean>())
                    }
                }
            )
        } else {
            // Same offline path as the other actions, so updateCardState stays unchanged.
            notifyLiveDataValue(connectivityStatus, true)
        }
    }
}
