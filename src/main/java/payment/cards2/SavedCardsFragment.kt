/*
 * Shows the user's saved payment cards and runs the delete and set-default flows against a shared
 * cards view model. initViews registers LiveData observers and then fetches the cards for the
 * subclass's source id. Each loaded list is bound to the subclass's card stack. Delete goes
 * through a confirmation dialog, then a server eligibility check, then deleteCard, and success
 * triggers a refetch. The set-default path stores the chosen card in pendingCard, sends an update
 * request, and on success reports the card to defaultCardViewModel and refetches. Most results
 * call startDelegate, and every Loading state in the shared handlers except delete calls
 * resetDelegate.
 */
package payment.cards2

import androidx.databinding.ViewDataBinding
import app.payment.view2.CardActionListener
import cards.UpdateCardRequest
import com.jalladex.carrefour.instore.style.R as InStoreStyleR
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.cysanex.base.R as BaseR
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.viewmodel.UiState
import com.teldatec.features.payment.R as PaymentR
import com.teldatec.features.payment.cards.data.model.CardInfo
import com.teldatec.features.payment.view.cardstack.PaymentCardList
import app.payment.viewmodel.CardSelectionViewModel
import feedback.DialogBuilder
import app.instore.fragment.BaseInStoreFragment
import javax.inject.Inject
import app.payment.validation.CardMoreOptionsSheet
import network.NetworkUtils
import session.AppSession
import localization.getFragmentString
import localization.getLocalizedString
import payment.cards.viewmodel.CardsViewModel

/**
 * Base fragment for saved-card lists: observes [cardsViewModel] and handles the delete and
 * set-default card actions. Subclasses supply the card stack and the card source id.
 */
abstract class SavedCardsFragment<B : ViewDataBinding> : BaseInStoreFragment<B>(), CardActionListener {
    /**
     * Receives the card from pendingCard after a successful default update, and its selection is
     * cleared whenever a loaded list is empty.
     */
    @Inject
    lateinit var defaultCardViewModel: CardSelectionViewModel

    /**
     * Supplies every observed LiveData and holds selectedCardId, which is written by
     * confirmDeleteCard and read when the eligibility check succeeds.
     */
    @Inject
    protected lateinit var cardsViewModel: CardsViewModel

    /** The card targeted by the pending update. */
    private var pendingCard: CardInfo? = null

    // region dull helpers — build / show / delegate

    private fun fetchCards() {
        // When offline no request is made, and showError(null) offers a retry that calls
        // fetchCards again.
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            cardsViewModel.fetchSavedCards(getCardSourceId())
        } else {
            showError(null)
        }
    }

    /** "Card cannot be deleted" dialog. */
    private fun showDeleteFailedDialog() {
        DialogBuilder.buildDialog(
            requireActivity(),
            message = context?.getLocalizedString(PaymentR.string.card_cannot_be_deleted),
            positiveText = getFragmentString(LandeRiaR.string.dialog_button_text_ok),
        ).show()
    }

    /**
     * Maps the eligibility-check result. On success with `true`, deletes the selected card if one
     * is set; on success with `false` or null, shows the "cannot be deleted" dialog.
     */
    private fun handleDeleteResult(state: UiState<Boolean>) {
        when (state) {
            is UiState.Loading -> resetDelegate()
            is UiState.Success -> {
                if (state.data == true) {
                    // The id was set by confirmDeleteCard before its dialog opened; if it is null,
                    // nothing is deleted and startDelegate is not called here.
                    val id = cardsViewModel.selectedCardId
                    if (id != null) cardsViewModel.deleteCard(id)
                } else {
                    startDelegate()
                    showDeleteFailedDialog()
                }
            }
            is UiState.Error -> {
                startDelegate()
                InStoreHelper.showToast(context, getFragmentString(BaseR.string.something_wrong_error_message))
            }
        }
    }

    /**
     * Surfaces an error, translating a 401 to finish-with-token-expired.
     */
    private fun showError(errorEntity: ErrorEntity?) {
        startDelegate()
        // A 401 ends the screen through finishWithTokenExpired. Any other code, or a null entity,
        // goes to toolbarHelper with a retry that refetches the list.
        if (errorEntity?.code == 401) {
            finishWithTokenExpired()
        } else {
            toolbarHelper.handleError(errorEntity) { fetchCards() }
        }
    }
    // endregion

    // region LiveData wiring

    private fun observeCardActions() {
        // Loading is ignored for delete. Success shows a toast and refetches, so the stack is
        // rebound without the removed card.
        cardsViewModel.deleteCardStateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.Loading -> {}
                is UiState.Success -> {
                    startDelegate()
                    InStoreHelper.showToast(context, getFragmentString(PaymentR.string.card_deleted_successfully))
                    fetchCards()
                }
                is UiState.Error -> {
                    startDelegate()
                    InStoreHelper.showToast(context, getFragmentString(BaseR.string.something_wrong_error_message))
                }
            }
        }

        // The eligibility result either triggers deleteCard or shows the dialog or toast from
        // handleDeleteResult.
        cardsViewModel.verifyEligibilityStateLiveData.observe(viewLifecycleOwner) { state ->
            handleDeleteResult(state)
        }
    }

    private fun observeCards() {
        cardsViewModel.savedCardsLiveData.observe(viewLifecycleOwner) { onCardsChanged(it) }
    }

    private fun onCardsChanged(state: UiState<List<CardInfo>>) {
        when (state) {
            is UiState.Loading -> resetDelegate()
            is UiState.Success -> {
                startDelegate()
                showCards(state.data)
            }
            is UiState.Error -> {
                startDelegate()
                showError(state.errorEntity)
            }
        }
    }

    private fun observeDefaultSave() {
        cardsViewModel.updateCardStateLiveData.observe(viewLifecycleOwner) { onDefaultSaved(it) }
    }

    /** Handles the result of the set-default card update. */
    private fun onDefaultSaved(state: UiState<Any?>) {
        when (state) {
            is UiState.Loading -> resetDelegate()
            is UiState.Success -> {
                startDelegate()
                showToastText(getString(InStoreStyleR.string.default_card_saved_msg))
                // pendingCard was set by requestDelete and is not cleared afterwards, so a later
                // retry reuses the same card.
                pendingCard?.let { defaultCardViewModel.cardSelected(it) }
                fetchCards()
            }
            is UiState.Error -> {
                startDelegate()
                // The retry offered here calls deleteCardFromServer, which re-sends the update for
                // the same pendingCard.
                showRetry()
            }
        }
    }

    private fun observeLoading() {
        // Only a true status calls startDelegate, and a false status leaves the screen unchanged.
        cardsViewModel.connectivityStatusLiveData.observe(viewLifecycleOwner) { isConnected ->
            if (isConnected) startDelegate()
        }
    }

    private fun showRetry() {
        startDelegate()
        toolbarHelper.handleError { deleteCardFromServer() }
    }
    // endregion

    // region card actions — delete

    /** Eligibility check before delete. */
    private fun selectCurrentCard() {
        // The id sent for the eligibility check comes from the stored cardNumber preference, not
        // from selectedCardId.
        val creditCardId = AppSession.getInstance().baseSharedPreferences.cardNumber
        cardsViewModel.verifyDeleteCardEligibility(creditCardId)
    }

    /** Opens the more-options sheet for [card]. */
    override fun onCardSelected(card: CardInfo, position: Int) {
        // Choosing optionOneId starts the delete confirmation. Any other option calls
        // requestDelete, which runs the default-card update.
        card?.let { target ->
            val bottomSheet = CardMoreOptionsSheet(target.isDefault ?: false) { clicked ->
                if (clicked == CardMoreOptionsSheet.optionOneId) {
                    confirmDeleteCard(position, target)
                } else {
                    requestDelete(target)
                }
            }
            bottomSheet.show(childFragmentManager, "tag")
        }
    }

    fun confirmDeleteCard(position: Int, cardInfo: CardInfo) {
        cardsViewModel.selectedCardId = cardInfo.id
        // For example, a default card at position 2 gets only an OK warning and no request. A
        // default card at position 0 or 1, or any non-default card, gets the delete dialog, whose
        // positive button starts the eligibility check. selectedCardId is set in both cases.
        if (cardInfo.isDefault == true && position > 1) {
            DialogBuilder.buildDialog(
                requireActivity(),
                getFragmentString(PaymentR.string.warning_delete_default_title),
                getFragmentString(PaymentR.string.warning_delete_default_message),
                getFragmentString(LandeRiaR.string.dialog_button_text_ok),
            ).show()
        } else {
            DialogBuilder.buildDialog(
                requireActivity(),
                getFragmentString(PaymentR.string.warning_delete_title),
                getFragmentString(PaymentR.string.warning_delete_message),
                getFragmentString(PaymentR.string.dialog_button_text_delete),
                getFragmentString(LandeRiaR.string.dialog_button_text_cancel),
                onPositiveClick = { selectCurrentCard() },
            ).show()
        }
    }

    /** Sets the pending card and issues its update via [deleteCardFromServer]. */
    protected fun requestDelete(card: CardInfo) {
        pendingCard = card
        deleteCardFromServer()
    }

    /** Sends the update for [pendingCard] that marks it as the default card. */
    protected fun deleteCardFromServer() {
        // Without a pendingCard nothing is sent. A missing token becomes an empty string, and a
        // card with a null id sends no request.
        val card = pendingCard ?: return
        val tokenId = card.token ?: ""
        val request = UpdateCardRequest(tokenId, true)
        card.id?.let { cardId ->
            cardsViewModel.updateCard(cardId, getCardSourceId(), request)
        }
    }
    // endregion

    // region card actions — remove + render

    /** Starts the delete confirmation for [card]. */
    override fun onCardRemoved(card: CardInfo, position: Int) {
        card?.let { confirmDeleteCard(position, it) }
    }

    /** Hook called after the cards are rendered. */
    open fun onCardsLoaded(cardItems: List<CardInfo>, isEmpty: Boolean) { }

    open fun showCards(cards: List<CardInfo>?) {
        // A null list is treated as empty. The list is cast to ArrayList for bindCards, so a list
        // that is not an ArrayList at runtime makes the cast throw.
        val cardItems = cards ?: arrayListOf()
        getCardStack()?.bindCards(requireActivity(), cardItems as ArrayList<CardInfo>, /*listener*/ this)
        // With no cards left, the shared selection is cleared so no deleted card stays selected.
        if (cardItems.isEmpty()) defaultCardViewModel.clearSelectedCard()
        onCardsLoaded(cardItems, cardItems.isEmpty())
    }
    // endregion

    // region abstract

    abstract fun getCardStack(): PaymentCardList?

    abstract fun getCardSourceId(): String
    // endregion

    // region init

    override fun initViews() {
        // All observers are registered before fetchCards, so the first Loading and result states
        // are handled by them.
        observeLoading()
        observeCards()
        observeDefaultSave()
        observeCardActions()
        fetchCards()
    }
    // endregion
}
