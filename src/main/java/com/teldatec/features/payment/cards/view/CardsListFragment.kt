/*
 * Shows the user's saved payment cards and runs delete, edit and mark-as-default actions through
 * two injected view models. initiView attaches LiveData observers each time the view is set up,
 * while the adapter, the save-button listener and the first fetch run once per fragment instance.
 * Each card action calls the view model, and the result returns through an observer that toggles
 * the progress bar, shows a toast or dialog, and often refetches the list. Fragment results under
 * two request keys also trigger a refetch. Outside Qatar, deletion relies on selectedCardId being
 * set before the eligibility result arrives.
 */
package com.teldatec.features.payment.cards.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import cards.UpdateCardRequest
import app.payment.cards.CardListAdapter
import payment.cards.viewmodel.CardInfoViewModel
import payment.cards.viewmodel.CardsViewModel
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.viewmodel.UiState
import com.teldatec.features.payment.R
import com.teldatec.features.payment.cards.data.model.CardInfo
import app.country.CountryConfigHelper
import feedback.DialogBuilder
import feedback.ToastHelper
import feedback.ToastType
import app.ui.util.LocalizedStrings
import paymentbinding.CardsListBinding
import session.AppSession
import app.widget.hide
import app.widget.show
import javax.inject.Inject

class CardsListFragment : DisposableBindingFragment<CardsListBinding>() {

    override fun onAttach(context: android.content.Context) {
        // Injection runs before super.onAttach, so both view models are set before onCreate
        // registers listeners or initiView observes them.
        dagger.android.support.AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    @Inject
    lateinit var navigationViewModel: CardInfoViewModel

    @Inject
    lateinit var cardsViewModel: CardsViewModel

    /**
     * Guards the one-time setup in initiView. It lives on the fragment rather than the view, so it
     * stays true if the view is built again.
     */
    private var initialized = false

    /**
     * Each adapter callback maps to an action below. The delete callback also passes a flag that
     * onRemoveCardButtonClick uses to choose between the default-card warning and the delete
     * confirmation.
     */
    private val cardsAdapter: CardListAdapter = CardListAdapter(
        onDeleteCard = ::onRemoveCardButtonClick,
        onCardClicked = ::onEditCardButtonClick,
        onCardSelected = ::onMarkAsDefaultButtonClick,
    )

    override fun getLayout(): Int = R.layout.fragment_cards_list

    override fun initiView() {
        activity?.title = LocalizedStrings.getFragmentString(
            fragment = this,
            resId = R.string.saved_cards
        )
        // With the add-card toggle off, the save button and the empty-state hint are hidden on
        // every view setup, because this check sits before the initialized guard.
        if (!FeatureToggleHelperImp.isFeatureSupported("checkout.add_card_supported_more_menu.enabled")) {
            binding.btnSaveCard.hide()
            binding.tvNoCardsDescription.hide()
        }
        // Observers are attached on every call because they are bound to viewLifecycleOwner and
        // end with each view. Only the steps after the guard run once.
        observeViewModel()
        if (initialized) {
            return
        }
        initialized = true
        binding.rvCardList.adapter = cardsAdapter
        binding.btnSaveCard.setOnClickListener { navigationViewModel.reset() }
        fetchSavedCards()
    }

    private fun observeViewModel() {
        // The emitted value is ignored, so any emission shows the no-connection toast.
        cardsViewModel.connectivityStatusLiveData.observe(viewLifecycleOwner) {
            showNoConnectionMessage()
        }
        // Loading shows the spinner and Success renders the list. Error shows the error layout,
        // whose retry button calls fetchSavedCards again.
        cardsViewModel.savedCardsLiveData.observe(viewLifecycleOwner) { savedCards ->
            when (savedCards) {
                is UiState.Loading -> showProgressBar(
                    binding.cardsProgressBar,
                    binding.cardsProgressBar
                )
                is UiState.Success -> {
                    hideProgressBar(binding.cardsProgressBar)
                    renderCards(savedCards.data)
                }
                is UiState.Error -> {
                    hideProgressBar(binding.cardsProgressBar)
                    showErrorLayout(::fetchSavedCards)
                }
            }
        }

        // Result of mark-as-default. A Success whose data is not true is still reported as a
        // failure by handleUpdateResult.
        cardsViewModel.updateCardStateLiveData.observe(viewLifecycleOwner) { status ->
            when (status) {
                is UiState.Loading -> showProgressBar(
                    binding.cardsProgressBar,
                    binding.cardsProgressBar
                )
                is UiState.Success -> {
                    hideProgressBar(binding.cardsProgressBar)
                    handleUpdateResult(status.data)
                }
                is UiState.Error -> {
                    hideProgressBar(binding.cardsProgressBar)
                    ToastHelper.show(
                        ToastType.Error,
                        requireContext(),
                        LocalizedStrings.getFragmentString(
                            this,
                            BaseR.string.something_wrong_error_message
                        )
                    )
                }
            }
        }

        // Loading does nothing here because on the eligibility path the spinner is already
        // showing. Success refetches so the deleted card leaves the list.
        cardsViewModel.deleteCardStateLiveData.observe(viewLifecycleOwner) { status ->
            when (status) {
                is UiState.Loading -> Unit
                is UiState.Success -> {
                    hideProgressBar(binding.cardsProgressBar)
                    ToastHelper.show(
                        ToastType.Success,
                        requireContext(),
                        LocalizedStrings.getFragmentString(
                            this,
                            R.string.card_deleted_successfully
                        )
                    )
                    fetchSavedCards()
                }
                is UiState.Error -> {
                    hideProgressBar(binding.cardsProgressBar)
                    ToastHelper.show(
                        ToastType.Error,
                        requireContext(),
                        LocalizedStrings.getFragmentString(
                            this,
                            BaseR.string.something_wrong_error_message
                        )
                    )
                }
            }
        }

        // Eligibility results go to handleDeleteState, which performs the actual delete when it is
        // allowed.
        cardsViewModel.verifyEligibilityStateLiveData.observe(viewLifecycleOwner) { status ->
            handleDeleteState(status!!)
        }
    }

    /**
     * Second stage of deletion outside Qatar. A true result deletes the id stored by
     * onRemoveCardButtonClick and leaves the spinner for the delete observer to hide. False or
     * null shows a cannot-delete dialog. A null selectedCardId deletes nothing.
     */
    private fun handleDeleteState(status: UiState<Boolean>) {
        when (status) {
            is UiState.Loading -> showProgressBar(binding.cardsProgressBar, binding.cardsProgressBar)
            is UiState.Success -> {
                if (status.data == true){
                    cardsViewModel.selectedCardId?.let { cardsViewModel.deleteCard(it) }
                } else {
                    hideProgressBar(binding.cardsProgressBar)
                    DialogBuilder.buildDialog(
                        context = requireContext(),
                        message = LocalizedStrings.getFragmentString(this, R.string.card_cannot_be_deleted),
                        positiveText = LocalizedStrings.getFragmentString(this, LandeRiaR.string.dialog_button_text_ok),
                    ).show()
                }
            }
            is UiState.Error -> {
                hideProgressBar(binding.cardsProgressBar)
                ToastHelper.show(
                    ToastType.Error,
                    requireContext(),
                    LocalizedStrings.getFragmentString(this, BaseR.string.something_wrong_error_message)
                )
            }
        }
    }

    /**
     * A null list leaves the adapter and bindings unchanged. For example, three cards set
     * cardCount to 3 and emptyState to false, and an empty list sets 0 and true.
     */
    private fun renderCards(cards: List<CardInfo>?) {
        cards?.let {
            cardsAdapter.setCards(it)
            binding.cardCount = it.size
            binding.emptyState = it.isEmpty()
        }
        // Applies cardCount and emptyState to the layout right away instead of on the next frame.
        binding.executePendingBindings()
    }

    /**
     * Only an explicit true counts as success and refetches so the new default shows. False and
     * null both show the generic error toast.
     */
    private fun handleUpdateResult(success: Boolean?) {
        if (success == true) {
            ToastHelper.show(
                ToastType.Success,
                requireContext(),
                LocalizedStrings.getFragmentString(
                    this,
                    R.string.your_card_updated_successfully
                )
            )
            fetchSavedCards()
        } else {
            ToastHelper.show(
                ToastType.Error,
                requireContext(),
                LocalizedStrings.getFragmentString(
                    this,
                    BaseR.string.something_wrong_error_message
                )
            )
        }
    }

    private fun fetchSavedCards() {
        // The gateway name comes from the saved-cards toggle and is chosen the same way in
        // onMarkAsDefaultButtonClick. Keep both in step so updates go to the gateway whose cards
        // are listed.
        val paymentMethod = if (FeatureToggleHelperImp.isFeatureSupported("checkout.saved_cards_hypermax.enabled")) {
            "CHECKOUT"
        } else {
            "CYBERSOURCE"
        }
        cardsViewModel.fetchSavedCards(paymentGateway = paymentMethod)
    }

    private fun onEditCardButtonClick(cardToEdit: CardInfo) {
        navigationViewModel.publishCardInfo(cardToEdit)
    }

    private fun onMarkAsDefaultButtonClick(cardInfo: CardInfo) {
        val paymentMethod = if (FeatureToggleHelperImp.isFeatureSupported("checkout.saved_cards_hypermax.enabled")) {
            "CHECKOUT"
        } else {
            "CYBERSOURCE"
        }
        val cardId = cardInfo.id
        // The request sends the nickname, with null replaced by an empty string, and true as its
        // second argument. A card without an id is skipped with no feedback.
        val request = UpdateCardRequest(
            cardInfo.nickName.orEmpty(),
            true,
        )
        cardId?.let {
            cardsViewModel.updateCard(it, paymentMethod, request)
        }
    }

    private fun onRemoveCardButtonClick(cardToDelete: CardInfo, isDefaultClick: Boolean) {
        // Stored before any dialog so handleDeleteState can still find the card after the
        // asynchronous eligibility check.
        cardsViewModel.selectedCardId = cardToDelete.id
        when {
            // A default card with isDefaultClick false only gets a warning dialog with an OK
            // button, and nothing is deleted.
            cardToDelete.isDefault == true && !isDefaultClick -> {
                DialogBuilder.buildDialog(
                    context = requireContext(),
                    title = LocalizedStrings.getFragmentString(this, R.string.warning_delete_default_title),
                    message = LocalizedStrings.getFragmentString(this, R.string.warning_delete_default_message),
                    positiveText = LocalizedStrings.getFragmentString(this, LandeRiaR.string.dialog_button_text_ok),
                ).show()
            }

            else -> {
                DialogBuilder.buildDialog(
                    context = requireContext(),
                    title = LocalizedStrings.getFragmentString(this, R.string.warning_delete_title),
                    message = LocalizedStrings.getFragmentString(this, R.string.warning_delete_message),
                    positiveText = LocalizedStrings.getFragmentString(this, R.string.dialog_button_text_delete),
                    negativeText = LocalizedStrings.getFragmentString(this, LandeRiaR.string.dialog_button_text_cancel),
                    onPositiveClick = {
                        if (CountryConfigHelper.isQatar(requireContext())) {
                            // In Qatar this card's id is deleted at once, with no eligibility
                            // check and no spinner.
                            cardToDelete.id?.let { cardsViewModel.deleteCard(it) }
                        } else {
                            // Other countries go through verifyCardNumber, and the delete then
                            // happens in handleDeleteState.
                            verifyCardNumber()
                        }
                    }
                ).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so the listeners belong to the fragment and are not added again
        // each time the view is recreated.
        registerResultListeners()
    }

    private fun registerResultListeners() {
        // The result bundle is not read. Either key just triggers a refetch of the list.
        setFragmentResultListener(
            "request_key_card_added_successfully"
        ) { _, _ ->
            fetchSavedCards()
        }
        setFragmentResultListener(
            "request_key_card_updated_successfully"
        ) { _, _ ->
            fetchSavedCards()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the existing binding's root when there is one, so a recreated view keeps the
        // attached adapter and its cards. Otherwise it falls back to the base implementation.
        return binding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun showNoConnectionMessage() {
        ToastHelper.show(
            ToastType.Error,
            requireContext(),
            LocalizedStrings.getFragmentString(
                this,
                BaseR.string.no_connection_message_text
            )
        )
    }

    private fun showErrorLayout(onRetry: () -> Unit) {
        binding.errorLayout.root.show()
        binding.errorLayout.errorImage.show()
        binding.errorLayout.errorImage.setImageResource(BaseR.drawable.system_error)
        binding.errorLayout.errorMsgText.show()
        binding.errorLayout.errorMsgText.text = LocalizedStrings.getFragmentString(
            fragment = this,
            resId = BaseR.string.generic_error_message_text
        )
        binding.errorLayout.errorMsgTwoText.show()
        binding.errorLayout.errorMsgTwoText.text =
            LocalizedStrings.getFragmentString(this, BaseR.string.generic_fixing_message_text)
        binding.errorLayout.errorButton.show()
        binding.errorLayout.errorButton.text =
            LocalizedStrings.getFragmentString(this, BaseR.string.retry_text)
        // The error layout is hidden before onRetry runs, so the Loading state from a new fetch
        // shows the spinner instead of the old error.
        binding.errorLayout.errorButton.setOnClickListener {
            binding.errorLayout.root.hide()
            onRetry()
        }
    }

    private fun verifyCardNumber(){
        // The number checked comes from the session's shared preferences, not from the tapped
        // card. The card deleted is still the one in selectedCardId.
        val cardNumber = AppSession.getInstance().baseSharedPreferences.cardNumber

        cardsViewModel.verifyDeleteCardEligibility(cardNumber)
    }
}
