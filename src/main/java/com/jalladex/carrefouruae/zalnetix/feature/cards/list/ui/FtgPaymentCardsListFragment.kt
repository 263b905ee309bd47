/*
 * Shows the saved payment cards on top of SavedCardsFragment. It supplies the card stack view, the
 * layout and the card source id, and adds a toolbar and an add-card button. When cards load, the
 * list is hidden and shown again only if the API call did not fail. On an API error the add-card
 * screen opens once by itself, and a second error closes the screen. That once-only flag survives
 * recreation through the saved-state bundle. Navigation goes through the activity-scoped shared
 * view model.
 */
package com.jalladex.carrefouruae.zalnetix.feature.cards.list.ui

import android.os.Bundle
import com.cysanex.base.presentation.BaseView
import app.instore.base.ScreenListener
import app.ftg.cart.FtgSharedViewModel
import app.store.BackButton
import app.store.ToolbarConfig
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.zalnetix.R as FtgR
import com.jalladex.carrefouruae.zalnetix.di.component.FtgComponent
import com.cysanex.base.R as BaseR
import com.teldatec.features.payment.cards.data.model.CardInfo
import com.teldatec.features.payment.view.cardstack.PaymentCardList
import payment.cards2.SavedCardsFragment
import databinding.PaymentCardsListBinding
import directions.CardsDirections

class FtgPaymentCardsListFragment : SavedCardsFragment<PaymentCardsListBinding>() {

    /**
     * Resolved from the activity, so every fragment in that activity gets the same instance. The
     * lazy delegate means requireActivity runs only on first use, after the fragment is attached.
     */
    private val viewModel: FtgSharedViewModel by lazy {
        InStoreHelper.ComponentResolver.resolveSharedViewModel(requireActivity()) as FtgSharedViewModel
    }

    /**
     * Starts true. Each successful load sets it back to true, and the automatic jump to add-card
     * sets it to false.
     */
    private var shouldNavigateToAddCard = true

    override fun getCardStack(): PaymentCardList = binding.includeFragmentCards.paymentCardList

    override fun getCardSourceId(): String = InStoreHelper.getMafCheckoutProvider()

    override fun getLayout(): Int = FtgR.layout.ftg_fragment_payment_cards_list

    override fun initViews() {
        super.initViews()
        getPrimaryListener().onError("saved_cardlist")
        setupToolbar(
            ToolbarConfig(
                BackButton.BACK,
                com.jalladex.carrefour.instore.style.R.string.payment_method,
                0,
                false,
                BaseR.dimen.dimen_0,
                true
            )
        )

        with(InStoreHelper) {
            // setDebouncedClickListener comes from InStoreHelper's scope, which is why the block
            // sits inside with(InStoreHelper).
            binding.includeFragmentCards.btnAddCard.setDebouncedClickListener {
                navigateToAddCard()
            }
        }
    }

    private fun navigateToAddCard() {
        val action = CardsDirections.actionFragmentCardsToFragmentAddNewCard()
        getActivityViewModel().navigate(action)
    }

    private fun getActivityViewModel() = viewModel

    /**
     * Example: the first error opens add-card and clears the flag. If the user comes back and
     * loading fails again, the screen closes. If a load succeeds in between, the next error opens
     * add-card again.
     */
    override fun onCardsLoaded(cardItems: List<CardInfo>, isApiError: Boolean) {
        super.onCardsLoaded(cardItems, isApiError)
        // Hiding first means only the success branch can show the content. After an error the list
        // stays hidden.
        getCardListState().setContentVisible(false)

        // The add-card screen is opened once automatically; after that the screen is left.
        when {
            !isApiError -> {
                getCardListState().setContentVisible(true)
                shouldNavigateToAddCard = true
            }

            shouldNavigateToAddCard -> {
                shouldNavigateToAddCard = false
                navigateToAddCard()
            }

            else -> activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When the fragment is recreated, the stored flag replaces the default. This stops a
        // recreated screen from opening add-card a second time.
        if (savedInstanceState != null) {
            shouldNavigateToAddCard = savedInstanceState.getBoolean(NAVIGATE_TO_ADD_NEW_CARD_EXTRA)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(NAVIGATE_TO_ADD_NEW_CARD_EXTRA, shouldNavigateToAddCard)
    }

    companion object {
        private const val NAVIGATE_TO_ADD_NEW_CARD_EXTRA = "NAVIGATE_TO_ADD_NEW_CARD_EXTRA"
    }

    /**
     * The safe cast skips injection when the resolved component is not an FtgComponent.
     */
    override fun initDagger() {
        (component as? FtgComponent)?.inject(this)
    }

    override fun provideComponent(): BaseView {
        return InStoreHelper.ComponentResolver.resolveComponent(requireActivity())
    }

    override fun getSecondaryListener(): ScreenListener {
        return InStoreHelper.ComponentResolver.resolveDependencies(requireActivity())
    }
}
