/*
 * Shows the user's saved payment cards on top of the generic SavedCardsFragment, supplying its
 * layout, card list view and card source id. initViews sets the toolbar, the title-cased button
 * labels, the analytics screen name and the click handlers. When showCards gets a non-empty list,
 * it binds the cards and shows the list; otherwise it shows the empty view. Both add buttons call
 * navigationViewModel, which Dagger fills in initDagger, so injection has to happen before any
 * click.
 */
package com.jalladex.carrefouruae.fendemex.ui.savedcard

import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefour.instore.util.InStoreHelper.Companion.setDebouncedClickListener
import com.jalladex.carrefouruae.fendemex.R
import com.jalladex.carrefouruae.fendemex.ui.home.view.FendeMexActivity
import com.cysanex.base.presentation.BaseComponentProviderActivity
import com.teldatec.features.payment.cards.data.model.CardInfo
import com.teldatec.features.payment.view.cardstack.PaymentCardList
import com.cysanex.base.presentation.BaseView
import app.instore.base.ScreenListener
import app.fendemex.di.ScngUiInjector
import localization.getFragmentString
import databinding.ScngSavedCardBinding
import payment.cards2.SavedCardsFragment
import fendemex.FendeMexViewCallback
import fendemex.viewmodel.FendeMexViewModel
import javax.inject.Inject

class ScngSavedCardListFragment :
    SavedCardsFragment<ScngSavedCardBinding>() {


    @Inject
    lateinit var navigationViewModel: FendeMexViewModel

    /**
     * The toolbar is configured before the base initialization runs, and the labels and listeners
     * are set after it.
     */
    override fun initViews() {
        setupToolbar()
        super.initViews()
        // This label comes from the shared in-store style resources, while the next one comes from
        // this module's own resources.
        binding?.cardListLayout?.addCardButton?.text = InStoreHelper.toTitleCase(getFragmentString(com.jalladex.carrefour.instore.style.R.string.add_card))
        binding?.addPaymentMethodButton?.text = InStoreHelper.toTitleCase(getFragmentString(R.string.add_a_new_payment_method))
        setScreenName("c4cityplus_saved_cardlist")
        setupClickListeners()
    }

    private fun setupToolbar() {
        binding?.toolbar?.setTitle(getFragmentString(R.string.payment_method))
        binding?.toolbar?.backButton?.setOnClickListener {
           activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun getLayout(): Int = R.layout.fragment_scng_saved_cardlist

    override fun getCardStack(): PaymentCardList = binding.cardListLayout.paymentCardList

    /**
     * The card source id is the scan-and-go checkout provider that InStoreHelper reports.
     */
    override fun getCardSourceId(): String = InStoreHelper.getScngCheckoutProvider()

    /**
     * The safe cast skips injection when the component is not a ScngUiInjector, and
     * navigationViewModel then stays uninitialized.
     */
    override fun initDagger() {
        (component as? ScngUiInjector)?.injectSavedCardList(this)
    }

    /**
     * The host activity must be a BaseComponentProviderActivity with a non-null component;
     * otherwise the cast or checkNotNull throws.
     */
    override fun provideComponent(): BaseView {
      return checkNotNull((activity as BaseComponentProviderActivity<*>).component)
    }

    override fun getSecondaryListener(): ScreenListener? {
        // The cast ties this screen to FendeMexActivity; a new callback is built on every call.
        return FendeMexViewCallback(activity as FendeMexActivity)
    }

    /**
     * A null or empty list only switches to the empty view, and setHasCards is not called, so the
     * default card view model keeps its earlier value.
     */
    override fun showCards(cardInfos: List<CardInfo>?) {
        if (!cardInfos.isNullOrEmpty()) {
                updateEmptyState(false)
                defaultCardViewModel.setHasCards(true)
                // The list must actually be an ArrayList at runtime, or the cast throws
                // ClassCastException.
                binding.cardListLayout?.paymentCardList?.bindCards(requireActivity(), cardInfos as ArrayList<CardInfo>,this@ScngSavedCardListFragment)
        } else {
                updateEmptyState(true)
        }
    }

    // Switches between the empty state and the saved card list
    private fun updateEmptyState(isEmpty: Boolean) {
        // For isEmpty = true, noCardView is shown and cardListView is hidden; for false, this
        // reverses and paymentCardList is also shown explicitly.
        if (isEmpty) {
            InStoreHelper.showView(binding.noCardView)
            InStoreHelper.hideView(binding.cardListLayout.cardListView)
        } else {
            InStoreHelper.hideView(binding.noCardView)
            InStoreHelper.showView(binding.cardListLayout.cardListView)
            InStoreHelper.showView(binding.cardListLayout.paymentCardList)
        }
    }

    fun setupClickListeners() {
        // Debounced listeners ignore rapid repeat taps, so the add-card flow opens once per burst.
        binding?.cardListLayout?.addCardButton?.setDebouncedClickListener {
            handleBackClick()
        }
        binding?.addPaymentMethodButton?.setDebouncedClickListener {
            handleBackClick()
        }
    }

    // Both add buttons open the add-card flow
    private fun handleBackClick() {
        navigationViewModel.navigateToAddCard()
    }


}
