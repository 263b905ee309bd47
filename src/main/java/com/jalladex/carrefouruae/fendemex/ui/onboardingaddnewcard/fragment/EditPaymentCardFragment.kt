/*
 * Edits a saved payment card by deleting the old card and then saving the form as a new one.
 * initViews reads the checkout flag and the card from the arguments, fills the card view and
 * subscribes to the delete state. submitCardSave starts the delete, and a successful delete
 * triggers the parent's save. onCardSaved shows a toast, publishes the card's last four digits and
 * goes back after one second.
 */
package com.jalladex.carrefouruae.fendemex.ui.onboardingaddnewcard.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.readwrite.booleanOrFalse
import app.ui.util.LocalizedStrings
import com.cysanex.base.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.viewmodel.UiState
import com.teldatec.features.payment.cards.data.model.CardInfo

class EditPaymentCardFragment : AddNewCardFragmentScng() {
    private var cardInfo: CardInfo? = null

    private fun observeCardState() {
        cardsViewModel.deleteCardStateLiveData.observe(viewLifecycleOwner, { state ->
            when (state){
                is UiState.Loading -> {
                    resetDelegate()
                }
                is UiState.Success -> {
                    startDelegate()
                    // Success of deleteCard continues with the parent's save, called via super so
                    // this override's deleteCard branch isn't re-entered.
                    super.submitCardSave()
                }
                is UiState.Error -> {
                    // When the delete fails, no save is attempted: the user sees an error toast
                    // and the screen closes.
                    startDelegate()
                    showToastText(LocalizedStrings.getFragmentString(this, R.string.something_wrong_error_message))
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        })
    }

    override fun initViews() {
        // The flow flag is set before the parent's initViews runs, and a missing argument counts
        // as false.
        setCheckoutFlow(arguments?.getBoolean("isFromPaymentFlow", false).booleanOrFalse())
        super.initViews()
        cardInfo = arguments?.getParcelable("card_detail")
        cardInfo?.let { binding?.cardView?.setCardInfoIntoUI(it) }
        observeCardState()
    }

    override fun onCardSaved() {
        showToastText(LocalizedStrings.getFragmentString(this, com.jalladex.carrefour.instore.style.R.string.card_saved_msg))
        // With the toggle on, the digits come from the number typed into the card view, so
        // "4111111111111111" gives "1111"; otherwise they come from savedCardInfo.
        if (FeatureToggleHelperImp.isFeatureSupported("mftg.checkout_dot_com.enabled")) {
            inStoreNavigationViewModel.messageState.value = binding?.cardView?.getCardNumber()?.takeLast(4)
        }else{
            inStoreNavigationViewModel.messageState.value = savedCardInfo.lastFourDigits
        }
        // The one-second delay on the main looper lets the toast show before navigating back.
        Handler(Looper.getMainLooper()).postDelayed({ goBackFromActivity() }, 1000)
    }

    // Edits the passed-in card when it has an id; without a card id the card is saved as a new one.
    override fun submitCardSave() {
        val id = cardInfo?.id
        if (id != null) {
            // An empty id starts neither a delete nor a save.
            if (id.isNotEmpty()) {
                cardsViewModel.deleteCard(id)
            }
        } else {
            super.submitCardSave()
        }
    }

    private fun goBackFromActivity() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun isAmexSupported(): Boolean {
        return FeatureToggleHelperImp.isFeatureSupported("scng.amex_support.enabled")
    }
}
