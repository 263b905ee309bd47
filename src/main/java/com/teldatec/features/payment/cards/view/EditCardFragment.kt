/*
 * Lets the user change a saved card's nickname and default flag, sends the change through
 * CardsViewModel and reports the outcome. initiView reads the card from the fragment arguments,
 * binds it to the layout, starts observing the view model and wires the save button.
 * submitCardUpdate disables the button and sends the request. Each updateCardStateLiveData state
 * then reaches handleUiState, which toggles the progress bar and either reports success or
 * re-enables the button with an error toast.
 */
package com.teldatec.features.payment.cards.view

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import bindings.FragmentAddUpdateCardBinding
import cards.UpdateCardRequest
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.viewmodel.UiState
import com.teldatec.features.payment.R
import com.teldatec.features.payment.cards.data.model.CardInfo
import feedback.ToastHelper
import feedback.ToastType
import javax.inject.Inject
import app.ui.util.LocalizedStrings
import app.payment.validation.CardHolderNameSplitter
import payment.cards.viewmodel.CardInfoViewModel
import payment.cards.viewmodel.CardsViewModel

class EditCardFragment : DisposableBindingFragment<FragmentAddUpdateCardBinding>() {

    /**
     * Injection runs before super.onAttach so the lateinit view models are set before any later
     * lifecycle code reads them.
     */
    override fun onAttach(context: android.content.Context) {
        dagger.android.support.AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    @Inject
    lateinit var navigationViewModel: CardInfoViewModel
    @Inject
    lateinit var cardsViewModel: CardsViewModel

    /**
     * Stays null when the arguments hold no "card_info" parcelable; the fields then bind empty and
     * save sends nothing.
     */
    private var cardInfo: CardInfo? = null

    override fun getLayout(): Int = R.layout.fragment_add_update_card

    override fun initiView() {
        cardInfo = arguments?.getParcelable("card_info")

        activity?.title = LocalizedStrings.getFragmentString(this, R.string.edit_card)

        binding.isLoading = false
        binding.cardHolderNameSplitter = CardHolderNameSplitter
        binding.cardInfo = cardInfo

        // Both parts may be null when no card was passed, so formatCardName receives nullable
        // holder and nickname values.
        binding.cardHolderNameText.text =
            CardHolderNameSplitter.formatCardName(cardInfo?.holderName, cardInfo?.nickName)

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again on the next initiView.
        observeViewModel()

        binding.saveButton.setOnClickListener {
            submitCardUpdate()
        }
    }

    private fun observeViewModel() {
        cardsViewModel.connectivityStatusLiveData.observe(viewLifecycleOwner) { isConnected ->
            handleNoConnection(isConnected)
        }

        cardsViewModel.updateCardStateLiveData.observe(viewLifecycleOwner) { state ->
            handleUiState(state)
        }
    }

    /**
     * Only an explicit true counts as success; false or null falls through to the generic error,
     * which also re-enables save. On success the button stays disabled, and listeners registered
     * for "request_key_card_updated_successfully" receive an empty bundle before the toast and
     * refresh.
     */
    private fun handleUpdateResult(isSuccess: Boolean?) {
        if (isSuccess == true) {

            setFragmentResult(
                "request_key_card_updated_successfully",
                bundleOf()
            )

            ToastHelper.show(
                ToastType.Success,
                requireContext(),
                LocalizedStrings.getFragmentString(
                    this,
                    R.string.your_card_updated_successfully
                )
            )
            navigationViewModel.refresh()
        } else {
            showGenericErrorMessage()
        }
    }

    private fun handleUiState(state: UiState<Boolean>) {
        when (state) {
            is UiState.Loading -> {
                // The same progress bar is passed as both arguments.
                showProgressBar(binding.progressBar, binding.progressBar)
            }

            is UiState.Success -> {
                hideProgressBar(binding.progressBar)
                handleUpdateResult(state.data)
            }

            is UiState.Error -> {
                hideProgressBar(binding.progressBar)
                showGenericErrorMessage()
            }
        }
    }

    private fun handleNoConnection(isConnected: Boolean?) {
        showNoConnectionMessage()
    }

    /**
     * The provider string depends on the toggle: the first literal is used when the toggle is on,
     * otherwise the second.
     */
    private fun submitCardUpdate() {
        // The card provider depends on the saved cards feature toggle
        val cardsProvider = if (FeatureToggleHelperImp.isFeatureSupported(
                "checkout.saved_cards_hypermax.enabled"
            )
        ) {
            "CHECKOUT"
        } else {
            "CYBERSOURCE"
        }
        val id = cardInfo?.id
        // Surrounding spaces are dropped, so "  Work  " is sent as "Work"; an all-blank field is
        // sent as an empty string.
        val nickName = binding.nickNameEdit.text.toString().trim()
        val isDefault = binding.defaultCheckBox.isChecked

        val request = UpdateCardRequest(
            cardNickName = nickName,
            isDefault = isDefault
        )

        // Without a card id nothing is sent and the button stays enabled. With an id, the button
        // is disabled before the call, which blocks repeat taps until an error path turns it back
        // on.
        id?.let {
            binding.saveButton.isEnabled = false
            cardsViewModel.updateCard(
                it,
                cardsProvider,
                request
            )
        }
    }

    private fun showNoConnectionMessage() {
        ToastHelper.show(
            ToastType.Error,
            requireContext(),
            LocalizedStrings.getFragmentString(
                this,
                com.cysanex.base.R.string.no_connection_message_text
            )
        )
    }

    private fun showGenericErrorMessage() {
        // Re-enabling here lets the user retry after an error state or a non-true result.
        binding.saveButton.isEnabled = true
        ToastHelper.show(
            ToastType.Error,
            requireContext(),
            LocalizedStrings.getFragmentString(
                this,
                com.cysanex.base.R.string.something_wrong_error_message
            )
        )
    }
}
