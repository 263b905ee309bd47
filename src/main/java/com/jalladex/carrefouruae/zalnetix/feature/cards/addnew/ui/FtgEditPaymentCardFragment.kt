/*
 * Reuses the add-card screen to edit a card passed in the "card_detail" argument. Saving first
 * deletes that card and runs the base save only when the delete succeeds. A failed delete shows a
 * generic toast and leaves the screen.
 */
package com.jalladex.carrefouruae.zalnetix.feature.cards.addnew.ui

import com.cysanex.base.R
import com.cysanex.base.viewmodel.UiState
import com.teldatec.features.payment.cards.data.model.CardInfo
import localization.getFragmentString as getStringValue

class FtgEditPaymentCardFragment : FtgAddNewCardFragment() {
    private var cardInfo: CardInfo? = null

    override fun initViews() {
        super.initViews()
        // Without this argument, cardInfo stays null and the screen acts like adding a new card.
        cardInfo = arguments?.getParcelable("card_detail")
        cardInfo?.let { card ->
            binding?.cardView?.setCardInfoIntoUI(card)
        }
        observeLoadingState()
    }

    private fun observeLoadingState() {
        cardsViewModel.deleteCardStateLiveData.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                is UiState.Loading -> resetDelegate()
                is UiState.Success -> {
                    startDelegate()
                    // Calling the parent's save directly skips this class's override, so the
                    // delete is not triggered again.
                    super.submitCardSave()
                }
                is UiState.Error -> {
                    startDelegate()
                    showToastText(getStringValue(this, R.string.something_wrong_error_message))
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
                else -> {}
            }
        }
    }

    // An edited card is saved by first deleting the existing one, then saving anew
    override fun submitCardSave() {
        // A null card, a null id or an empty id skips the delete and saves directly.
        cardInfo?.id?.let { id ->
            if (id.isNotEmpty()) {
                cardsViewModel.deleteCard(id)
            } else {
                super.submitCardSave()
            }
        } ?: super.submitCardSave()
    }
}
