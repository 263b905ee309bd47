/*
 * Shows the in-store checkout step where the shopper picks how to pay. initViews copies the cart
 * from inStoreNavigationViewModel, asks paymentModeViewModel to build the list of payment methods
 * and renders that list in a RecyclerView through PaymentMethodAdapter. Saved cards come from
 * cardsViewModel and feed back into the same list build. sharePointRedemptionViewModel drives the
 * points (burn) state, the grand total and the full or partial payment disclaimer rows. State is
 * shared through these view models, above all paymentModeViewModel.selectedPaymentMethod and
 * cardSelectionEnabled, which decide the bottom button's text, its style and what it does.
 */
package com.jalladex.carrefour.instore.ui.fragment.payment

import android.graphics.Color
import android.text.SpannableString
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.base.ComponentProvider

import adapters.PaymentMethodAdapter

import app.instore.ui2.CustomAlertDialog as InStoreAlertDialog

import analytics.AnalyticsTracker

import app.ui.views.CardEntryView

import com.jalladex.carrefour.instore.model.payment.CartDetails
import com.jalladex.carrefour.instore.model.payment.PaymentMethodState
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefour.instore.util.truncateDecimal
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.presentation.BaseComponentProviderActivity
import com.cysanex.base.utils.AppConstants
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.UiState
import com.teldatec.features.payment.R as PaymentR
import com.teldatec.features.payment.cards.data.model.CardInfo

import databinding.FragmentSelectPaymentOptionsBinding

import app.fendemex.di.ScngUiInjector

import app.instore.ui2.CustomAlertDialog

import app.store.ScngError

import events.CheckoutEvents

import extensions.orFalse
import extensions.orTrue

import com.cysanex.base.presentation.BaseView

import javax.inject.Inject

import kotlin.math.min

import paymentlisteners.ButtonClickListener
import listeners.OnPaymentOptionClickListener
import listeners.PaymentButtonStatusListener
import listeners.SavedCardMoreOptionClickListener

import app.ui.util.LocalizedStrings

import network.NetworkUtils

import session.AppSession

import app.ui.text.SpannableTextUtils

import feedback.DialogBuilder
import feedback.ToastHelper
import feedback.ToastType

/**
 * Acts as its own listener for the bottom button and alert buttons, the payment rows and the terms
 * checkbox. It is open so that navigateToAddNewCard, trackFendeMexSelectPayment and
 * selectCardForPayment can be overridden.
 */
open class SelectPaymentOptionFragment :
    BasePaymentFragment<FragmentSelectPaymentOptionsBinding>(R.layout.fragment_select_payment_options),
    ButtonClickListener,
    OnPaymentOptionClickListener,
    PaymentButtonStatusListener {

    /**
     * This is the list last handed to the adapter: either a freshly built cashback list or the
     * view model's list. Each refreshPaymentList call rewrites it.
     */
    private var paymentMethods: List<PaymentMethodState>? = null
    /**
     * Each refreshPaymentList call replaces the adapter, and it stays null when the method list
     * was null. getSelectedCardView reads the card entry form through it.
     */
    private var paymentAdapter: PaymentMethodAdapter? = null
    /**
     * Holds the cart's payment mode keys, set in loadCartDetails. A null value makes
     * applyPaymentSelection skip refreshPaymentModes.
     */
    private var paymentModes: List<String>? = null
    /**
     * Only the share-point cancel confirmation sets this to true, and nothing here sets it back.
     * From then on, every grand total update in applyGrandTotal also calls onBackRefresh.
     */
    private var cashbackEnabled = false

    /**
     * Filled in by initDagger through injectPaymentOption.
     */
    @Inject
    lateinit var viewModelFactory: SchedulerProvider

    /**
     * The component is cast to ScngUiInjector, so a component of any other type throws
     * ClassCastException here.
     */
    override fun initDagger() {
        (component as ScngUiInjector).injectPaymentOption(this)
    }

    /**
     * The component comes from the host activity. A host that is neither an in-store ComponentProvider nor
     * BaseComponentProviderActivity throws ClassCastException, and a null provider component
     * throws IllegalStateException.
     */
    override fun provideComponent(): BaseView {
        return if (activity is ComponentProvider) {
            (activity as ComponentProvider).provideComponent()
        } else {
            checkNotNull((activity as BaseComponentProviderActivity<*>).component)
        }
    }

    /**
     * loadCartDetails runs before everything else, because the later steps read cartDetails and
     * paymentModes. The observers are registered before resolveInitialPayment, so a saved-cards
     * fetch started there is already observed when its result arrives.
     */
    override fun initViews() {
        trackFendeMexSelectPayment()
        loadCartDetails()
        setupPaymentView()
        bindBottomButton()
        setupToolbar()
        updateMftgMode()
        bindCheckoutClick()
        refreshBottomBar()
        observeCartAndErrors()
        observeLoadingState()
        observeTotalVisibility()
        // With no arguments bundle this passes true. A bundle without the key gives false, because
        // Bundle.getBoolean defaults to false here, unlike the explicit true default in
        // onCartItemClickListener.
        observeForceScanStatus(arguments?.getBoolean("isPaymentV3").orTrue())
        // For a force-scan cart this starts the saved-cards load. Otherwise it only builds the
        // list from the view model's current methods.
        checkForceScanAndLoad()
        observeCheckoutProgress()
        // Both card-entry observers take the binding's view, which is null when the binding is
        // gone.
        observeSaveCardResult(binding?.cardEntry)
        observeMerchantCredentials(binding?.cardEntry)
        observeContainerLoading()
        handlePaymentSubmit()
        observeShareToggle()
        observeGrandTotal()
        observeBurnAmount()
        observeSavedCards()
        observeCardDeleteState()
        bindTermsCheckbox()
        // resolveInitialPayment can call loadSavedCardsOrDefault a second time after
        // checkForceScanAndLoad has already done so for a force-scan cart.
        resolveInitialPayment()
        observeCardDeleteStateFromDialog()

        // The callback is tied to viewLifecycleOwner, so it is removed with the view. Because it
        // is created enabled, it takes every back press, and the screen is never popped by the
        // default handling.
        activity?.onBackPressedDispatcher?.apply {
            addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (sharePointRedemptionViewModel.isSelected) {
                        showCancelSharePointDialog()
                    } else {
                        onBackRefresh()
                    }
                }
            })
        }
    }

    /**
     * Loading is skipped only when launchedFromBasketList is true. A missing flag, or no arguments
     * at all, still loads saved cards or the default list.
     */
    private fun resolveInitialPayment() {
        arguments?.let {
            if (it.getBoolean("launchedFromBasketList", false)) return
            loadSavedCardsOrDefault()
        } ?: loadSavedCardsOrDefault()
    }

    /**
     * When the cart offers SavedCards, the list is built later, when observeSavedCards delivers
     * the fetch result. Otherwise it is built at once with no cards. Setting selectedCardId to ""
     * is ignored by onSelectedCardIdChanged, so this does not start another load.
     */
    private fun loadSavedCardsOrDefault() {
        if (cartDetails?.paymentModeList?.contains("SavedCards") == true) {
            cardsViewModel.fetchSavedCards(sessionId)
            inStoreNavigationViewModel.selectedCardId.setValue("")
        } else {
            applyPaymentSelection(null)
        }
    }

    /**
     * A burn quote is fetched only when sharing is supported, the cart lists cashback and share
     * points are active. Otherwise only the burn total is refreshed. A null cart turns both ids
     * into the text "null".
     */
    private fun handlePaymentSubmit() {
        if (FeatureToggleHelperImp.isShareSupported() && paymentModes?.contains("cashback") == true &&
            sharePointRedemptionViewModel.isSharePointActive()
        ) {
            val cartId = cartDetails?.cartId.toString()
            val storeId = cartDetails?.storeId.toString()
            sharePointRedemptionViewModel.fetchBurnQuote(cartId, trackingPageName, storeId)
            return
        }
        sharePointRedemptionViewModel.refreshBurnTotal()
    }

    private fun observeSavedCards() {
        cardsViewModel.savedCardsLiveData.observe(viewLifecycleOwner) { onSavedCardsChanged(it) }
    }

    /**
     * An empty or null card list resets saved cards to DC and builds the list without cards. On an
     * error, only code 401 has an effect, which ends the session as token-expired. Any other error
     * just hides the loader.
     */
    private fun onSavedCardsChanged(state: UiState<List<CardInfo>>?) {
        when (state) {
            is UiState.Loading -> hideLoading()
            is UiState.Success -> {
                hideLoading()
                val savedCards = state.data
                if (!savedCards.isNullOrEmpty()) {
                    applyPaymentSelection(savedCards)
                } else {
                    paymentModeViewModel.resetSavedCardsToDc()
                    applyPaymentSelection(null)
                }
            }
            is UiState.Error -> {
                hideLoading()
                if (state.errorEntity?.code == 401) finishWithTokenExpired()
            }
            else -> Unit
        }
    }

    /**
     * Both error streams get the same handling: a null error shows the generic retry message, an
     * unauthorized error finishes as token-expired, and any other error shows its own message.
     */
    private fun observeCartAndErrors() {
        paymentModeViewModel.errorLiveData.observe(viewLifecycleOwner) { handleCartError(it) }
        sharePointRedemptionViewModel.getErrorEvent().observe(viewLifecycleOwner) { handleAmountError(it) }
    }

    private fun observeShareToggle() {
        sharePointRedemptionViewModel.getBurnDisabledLiveData().observe(viewLifecycleOwner) { handleShareToggle(it) }
    }

    private fun observeGrandTotal() {
        sharePointRedemptionViewModel.getAmtLiveData2().observe(viewLifecycleOwner) { applyGrandTotal(it) }
    }

    private fun observeCardDeleteState() {
        cardsViewModel.verifyEligibilityStateLiveData.observe(viewLifecycleOwner) { handleCardDeleteState(it!!) }
    }

    /**
     * Both loading streams drive the one shared loader, so whichever emits last decides whether it
     * shows.
     */
    private fun observeLoadingState() {
        paymentModeViewModel.loadingLiveData.observe(viewLifecycleOwner) { handlePaymentLoading(it) }
        sharePointRedemptionViewModel.getBurnLoading().observe(viewLifecycleOwner) { handleDisclaimerLoading(it) }
    }

    private fun observeContainerLoading() {
        binding?.cardEntry?.loadingStateLiveData?.observe(viewLifecycleOwner) { applyContainerLoading(it) }
    }

    /**
     * When share points are off, the bottom total is made invisible rather than removed, so it
     * still takes up layout space.
     */
    private fun observeTotalVisibility() {
        paymentModeViewModel.sharePointEnabledLiveData.observe(viewLifecycleOwner) { applyTotalVisibility(it!!) }
    }

    private fun observeBurnAmount() {
        sharePointRedemptionViewModel.getBalanceReady().observe(viewLifecycleOwner) { updateBurnDisplay(it) }
    }

    private fun observeCheckoutProgress() {
        binding?.cardEntry?.getWebViewVisibility()?.observe(viewLifecycleOwner) { handleCheckoutProgress(it) }
    }

    private fun handleAmountError(error: ScngError?) {
        if (error != null) {
            if (isUnauthorizedError(error)) finishWithTokenExpired()
            else showSnackbarText(error.message)
        } else {
            showSnackbarText(getLocalizedString(R.string.in_store_something_went_wrong_please_try_again))
        }
    }

    private fun handleCartError(error: ScngError?) {
        if (error != null) {
            if (isUnauthorizedError(error)) finishWithTokenExpired()
            else showSnackbarText(error.message)
        } else {
            showSnackbarText(getLocalizedString(R.string.in_store_something_went_wrong_please_try_again))
        }
    }

    /**
     * true shows the full-payment disclaimer and false shows the partial one. A null value is
     * ignored.
     */
    private fun handleShareToggle(enabled: Boolean?) {
        enabled?.let {
            if (it) showFullPaymentDisclaimer() else showPartialPaymentDisclaimer()
        }
    }

    /**
     * The bottom bar gets the new grand total next to the cart's original total. The new total is
     * written back into the navigation cart, and then updateSelectedCardAmount copies the burn
     * amount and marks burn as selected.
     */
    private fun applyGrandTotal(total: String?) {
        binding?.bottomTotal?.setAmounts(total, cartDetails?.total)
        inStoreNavigationViewModel.cartDetails?.grandTotal = total!!
        updateSelectedCardAmount()
        if (cashbackEnabled) onBackRefresh()
    }

    private fun handlePaymentLoading(isLoading: Boolean?) {
        if (isLoading == true) showLoading() else hideLoading()
    }

    private fun handleDisclaimerLoading(isLoading: Boolean?) {
        if (isLoading == true) showLoading() else hideLoading()
    }

    /**
     * Only a true value is handled. A false value leaves the loader and the container as they are.
     */
    private fun handleCheckoutProgress(isComplete: Boolean) {
        if (isComplete) {
            hideLoading()
            binding?.loadingContainer?.let { InStoreHelper.show(it) }
        }
    }

    private fun applyContainerLoading(isVisible: Boolean) {
        if (isVisible) binding?.loadingContainer?.showBlurLoader()
        else binding?.loadingContainer?.hideLoading()
    }

    private fun applyTotalVisibility(shouldShow: Boolean) {
        if (shouldShow) binding?.bottomTotal?.let { InStoreHelper.show(it) }
        else binding?.bottomTotal?.let { InStoreHelper.makeInvisible(it) }
    }

    /**
     * A burn amount above zero, for example "12.5", reports a burn result with the cart's grand
     * total and burn amount. A missing amount counts as 0. A non-numeric amount makes toFloat
     * throw NumberFormatException.
     */
    private fun updateBurnDisplay(highlight: Boolean?) {
        if ((cartDetails?.burnAmount?.toFloat() ?: 0f) > 0f) {
            sharePointRedemptionViewModel.setBurnResult(
                true,
                cartDetails?.grandTotal.toString(),
                cartDetails?.burnAmount.toString()
            )
        } else {
            sharePointRedemptionViewModel.setBurnResult(false, toString(), toString())
        }
    }

    /**
     * setupToolbar gives this icon the close image, so tapping it leaves payment selection through
     * onCheckoutClicked.
     */
    private fun bindCheckoutClick() {
        binding?.toolbar?.icon?.setOnClickListener { onCheckoutClicked(it) }
    }

    /**
     * A force-scan cart without the add-after-force-scan feature asks for confirmation first, and
     * yes clears the session through onCancelClicked. In every other case, an active share-point
     * selection asks to cancel it. With no share-point selection, the basket is refreshed and the
     * burn is submitted.
     */
    private fun onCheckoutClicked(v: View?) {
        if (cartDetails?.isForceScan.orFalse() &&
            FeatureToggleHelperImp.isFeatureNotSupported("scng.add_to_cart_after_force_scan.enabled")
        ) {
            // Ask before the force-scanned basket is cleared
            stage = 3
            // stage 3 is what onCancelClicked checks when yes is pressed. If there is no context,
            // no dialog is shown but stage stays 3.
            val dialog = context?.let {
                InStoreAlertDialog(
                    it,
                    getLocalizedString(R.string.are_you_sure),
                    getLocalizedString(R.string.are_you_sure_confirm_msg),
                    getLocalizedString(BaseR.string.no),
                    getLocalizedString(BaseR.string.yes)
                )
            }
            // Passing this fragment routes the dialog's buttons to onNegativeClick and
            // onPositiveClick below.
            dialog?.setButtonClickListener(this)
            dialog?.show()
        } else {
            trackBackNavigation("scan_and_go_basket_list", "scan_and_go_select_payment")
            if (sharePointRedemptionViewModel.isSelected) {
                showCancelSharePointDialog()
            } else {
                onBackRefresh()
                submitBurnShareIfEnabled(true)
            }
        }
    }

    /**
     * The card model is looked up by position in paymentModeViewModel.paymentMethods. A null list,
     * or a row without a card model, throws NullPointerException. A null isSelected is treated as
     * false.
     */
    private fun onCardMenuClicked(position: Int, view: View) {
        val cardModel = paymentModeViewModel.paymentMethods!![position].cardModel!!
        InStoreHelper.showMoreOptionsPopup(
            requireActivity(),
            position,
            cardItemListener,
            view,
            cardModel.isSelected ?: false
        )
    }

    /**
     * The error text is set on the first terms checkbox. The scroll is posted so that it runs
     * after the view has been laid out with the error.
     */
    private fun showRequiredFieldError() {
        binding?.termsView?.binding?.firstCheckbox?.error =
            getLocalizedString(R.string.register_required_field_message)
        binding?.scrollView?.post { scrollToErrorField() }
    }

    private fun scrollToErrorField() {
        binding?.scrollView?.apply {
            // Scrolls so the terms view's top edge is at the top, or to 0 when the binding is
            // gone.
            scrollTo(0, binding?.termsView?.top ?: 0)
        }
    }

    /**
     * The share-point request is seeded with the parsed grand total. setSharePointEnabled(true)
     * makes the bottom total visible through observeTotalVisibility. A force-scan cart also
     * records the grand total as the edited amount.
     */
    private fun refreshBottomBar() {
        sharePointRedemptionViewModel.setSharePointRequestAs(sharePointRedemptionViewModel.parseAmount(cartDetails?.grandTotal))
        paymentModeViewModel.setSharePointEnabled(true)
        binding?.bottomTotal?.resetLoadingState()
        binding?.bottomTotal?.setGrandTotalMode(cartDetails?.quantity ?: 0, true)
        binding?.bottomTotal?.setAmounts(cartDetails?.grandTotal, cartDetails?.total)
        binding?.bottomTotal?.setAutomationIdentifier(getLocalizedString(R.string.paymentCheckoutButton))
        if (cartDetails?.isForceScan == true) {
            sharePointRedemptionViewModel.setAmountEdited(cartDetails?.grandTotal)
        }
    }

    /**
     * A null text becomes empty. The button is restyled every time its text changes, because the
     * style depends on the selected method.
     */
    private fun setPaymentButtonText(text: String?) {
        binding?.bottomTotal?.setButtonText(text.orEmpty())
        setButtonStyleFromState()
    }

    private fun bindBottomButton() {
        binding?.bottomTotal?.setButtonClickListener(this)
    }

    /**
     * While cashback is selected, the list is rebuilt in cashback mode instead of reusing the view
     * model's list. Duplicates are removed, and a new adapter is created on every call.
     */
    private fun refreshPaymentList() {
        paymentMethods = if (paymentModeViewModel.selectedPaymentMethod == "cashback") {
            paymentModeViewModel.buildPaymentModeList(true, requireActivity())
        } else {
            paymentModeViewModel.paymentMethods
        }

        val uniqueMethods = paymentModeViewModel.removeDuplicates(paymentMethods)
        paymentAdapter = uniqueMethods?.let {
            PaymentMethodAdapter(it, this, sharePointRedemptionViewModel, this, cardItemListener)
        }

        // A new layout manager is attached on every refresh along with the new adapter.
        binding?.paymentList?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding?.paymentList?.adapter = paymentAdapter

        if (cartDetails?.isForceScan == true) {
            // For a force-scan cart, the selected method's type is copied into
            // selectedPaymentMethod when it is not null, and the two are then synced.
            paymentModeViewModel.getSelectedPaymentMethod()?.type?.let {
                paymentModeViewModel.selectedPaymentMethod = it
            }
            paymentModeViewModel.syncSelectedPaymentMethod()
        }
        setPaymentButtonText(paymentModeViewModel.getPaymentButtonText(requireActivity()))
        // This hides the loader that applyPaymentSelection shows for force-scan carts.
        if (cartDetails?.isForceScan == true) {
            hideLoading()
        }
    }

    /**
     * Example: a grand total of 50 with a burn of 50 is full. A burn of 20 is partial. A burn of 0
     * is neither. A total of 0 with a burn of 10 is partial, because full needs both values above
     * zero and equal.
     */
    private fun applyPaymentSelection(savedCardList: List<CardInfo>?) {
        if (cartDetails?.isForceScan == true) {
            showLoading()
        }
        val total = sharePointRedemptionViewModel.parseAmount(cartDetails?.grandTotal)
        val jalteTia = sharePointRedemptionViewModel.parseAmount(cartDetails?.burnAmount)
        val isFull = total > 0 && jalteTia > 0 && total == jalteTia
        val isPartial = !isFull && jalteTia > 0

        // Without payment modes, the view model's existing modes are reused and only the list view
        // is rebuilt.
        paymentModes?.let {
            paymentModeViewModel.refreshPaymentModes(requireActivity(), it, savedCardList, isFull, isPartial)
        }

        refreshPaymentList()

        // The disclaimer is reapplied from the current burn-disabled value, so it matches the
        // rebuilt list. Nothing happens while that value is unset.
        sharePointRedemptionViewModel.getBurnDisabledLiveData().value?.let {
            if (it) showFullPaymentDisclaimer() else showPartialPaymentDisclaimer()
        }
    }

    /**
     * Confirm goes to sharePointCancelListener.onPositiveClick, and cancel does nothing.
     */
    private fun showCancelSharePointDialog() {
        context?.let {
            CustomAlertDialog(
                it,
                LocalizedStrings.getFragmentString(this, R.string.are_you_sure),
                LocalizedStrings.getFragmentString(this, R.string.message_cancel_share_point_confirmation),
                LocalizedStrings.getFragmentString(this, R.string.cancel),
                LocalizedStrings.getFragmentString(this, R.string.confirm)
            ).apply {
                setButtonClickListener(sharePointCancelListener)
                show()
            }
        }
    }

    /**
     * Burn state is updated before the new method is stored. The adapter gets the list that
     * selectPaymentMode returns for this method and card id.
     */
    private fun selectPaymentMethod(methodName: String, buttonText: String, selectedCardId: String) {
        updateBurnState(methodName)

        paymentModeViewModel.selectedPaymentMethod = methodName
        setPaymentButtonText(buttonText)

        paymentAdapter?.notifyData(
            paymentModeViewModel.selectPaymentMode(methodName, selectedCardId)
        )

        // An eligible DC_CC pick updates the navigation cart for SCAN_AND_GO carts and opens the
        // new-card form for MFTG carts. It does nothing for other product types.
        if (paymentModeViewModel.isSharePointEligible() && methodName == "DC_CC") {
            if (cartDetails?.productType == AppConstants.OfferType.SCAN_AND_GO.value) {
                inStoreNavigationViewModel.updateCartDetails(cartDetails)
            } else if (cartDetails?.productType == AppConstants.OfferType.MFTG.value) {
                cartDetails?.let { navigateToAddNewCard(it) }
            }
        }
    }

    /**
     * Opens the new-card form for an MFTG cart. The cart is kept on the in-store payment state;
     * the MFTG screen also hands it to its own flow and navigates there.
     */
    open fun navigateToAddNewCard(cartDetails: CartDetails) {
        inStoreNavigationViewModel.setCartDetails(cartDetails)
    }

    private fun checkForceScanAndLoad() {
        if (cartDetails?.isForceScan == true) {
            loadSavedCardsOrDefault()
        } else {
            refreshPaymentList()
        }
    }

    /**
     * With share points selected, the basket is reloaded with the burn applied. Otherwise a plain
     * retry is signalled.
     */
    private fun onBackRefresh() {
        if (sharePointRedemptionViewModel.isSelected) {
            inStoreNavigationViewModel.reloadBasketWithBurn()
        } else {
            inStoreNavigationViewModel.notifyRetry()
        }
    }

    private fun updateMftgMode() {
        sharePointRedemptionViewModel.setIsMftgUser(cartDetails?.productType == AppConstants.OfferType.MFTG.value)
    }

    /**
     * Example: "DC_CC" with share points inactive gives selected = true. "POS", "selfcheckout", or
     * any method while share points are active gives false. Burn is shown only for a positive burn
     * amount.
     */
    private fun updateBurnState(methodName: String) {
        val hasBurn = (cartDetails?.burnAmount?.toFloat() ?: 0f) > 0f
        sharePointRedemptionViewModel.setBurnVisibility(hasBurn)
        val selected = methodName != "POS" &&
            methodName != "selfcheckout" && !sharePointRedemptionViewModel.isSharePointActive()
        sharePointRedemptionViewModel.setBurnSelected(selected)
    }

    /**
     * setupPaymentView, earlier in initViews, has set cardSelectionEnabled to false, and the
     * checkbox mirrors that flag.
     */
    private fun bindTermsCheckbox() {
        setButtonStyleFromState()
        binding?.termsView?.binding?.firstCheckbox?.isChecked =
            paymentModeViewModel.cardSelectionEnabled
        binding?.termsView?.setCheckboxDrawable(binding?.termsView?.binding?.firstCheckbox)
    }

    /**
     * Any product type other than SCAN_AND_GO reads the MFTG terms config key.
     */
    private fun getTermsConditionsUrl() =
        if (cartDetails?.productType == AppConstants.OfferType.SCAN_AND_GO.value) {
            FeatureToggleHelperImp.getStringValueFromConfig("scng.terms_conditions_url.config")
        } else {
            FeatureToggleHelperImp.getStringValueFromConfig("mftg.terms_conditions.config")
        }

    private fun setupToolbar() {
        binding?.toolbar?.apply {
            title.setTextColor(Color.BLACK)
            setTitle(
                InStoreHelper.toTitleCase(
                    LocalizedStrings.getFragmentString(this@SelectPaymentOptionFragment, R.string.payment_method)
                )
            )
            icon.setImageResource(R.drawable.ic_instore_close)
        }
    }

    /**
     * The bold span runs from the first occurrence of the amount to the end of the first
     * occurrence of the currency. Cashback is forced as the selected method, and the list is
     * rebuilt in cashback mode with the disclaimer text.
     */
    private fun showFullPaymentDisclaimer() {
        val amount = sharePointRedemptionViewModel.getPointChange().toString().truncateDecimal()
        val currency = sharePointRedemptionViewModel.getCurrency()
        val message = String.format(
            LocalizedStrings.getFragmentString(this, R.string.scng_share_point_full_payment_disclaimer),
            amount,
            currency
        )
        val spannable = SpannableString(message)
        SpannableTextUtils.setBold(
            spannable,
            spannable.indexOf(amount),
            spannable.indexOf(currency) + currency.length
        )
        paymentModeViewModel.selectPaymentMode("cashback", "")
        paymentModeViewModel.selectedPaymentMethod = "cashback"
        setPaymentButtonText(getLocalizedString(R.string.complete_purchase_button_text))
        setButtonStyleFromState()
        paymentModeViewModel.buildPaymentModeList(true, requireActivity(), spannable)?.let {
            paymentAdapter?.notifyData(it)
        }
        hideLoading()
    }

    /**
     * While burn is selected, the shown amount is the smaller of the point change and the user's
     * points. For example, 30 against 12.5 shows 12.5. While burn is not selected, no disclaimer
     * text is built.
     */
    private fun showPartialPaymentDisclaimer() {
        val burnSelected = sharePointRedemptionViewModel.getBurnSelected().value
        val spannable: SpannableString? = if (burnSelected.orFalse()) {
            val userPoints = sharePointRedemptionViewModel.parseAmount(sharePointRedemptionViewModel.getJalteTiaLiveData().value)
            val finalAmount = min(sharePointRedemptionViewModel.getPointChange(), userPoints).toString().truncateDecimal()
            val currency = sharePointRedemptionViewModel.getCurrency()
            val message = String.format(
                LocalizedStrings.getFragmentString(this, R.string.scng_share_point_partial_payment_disclaimer),
                finalAmount,
                currency
            )
            val text = SpannableString(message)
            // The span is applied only when truncateDecimal returns a value. For example, a
            // full-payment amount of 30 truncated to "30" is bolded through to the currency's end.
            if (finalAmount != null) {
                SpannableTextUtils.setBold(
                    text,
                    text.indexOf(finalAmount),
                    text.indexOf(currency) + currency.length
                )
            }
            text
        } else {
            null
        }
        // Modes stay active unless burn is explicitly selected. A null burnSelected counts as not
        // selected here.
        paymentModeViewModel.updateActiveState(burnSelected != true)
        activity?.let {
            paymentModeViewModel.buildPaymentModeList(false, it, spannable)?.let { modes ->
                paymentAdapter?.notifyData(modes)
            }
        }
        // Only an explicit false clears the selected method and recomputes the button text. A null
        // burnSelected skips this.
        if ((burnSelected?.let { !it }).orFalse()) {
            paymentModeViewModel.selectedPaymentMethod = ""
            context?.let {
                setPaymentButtonText(paymentModeViewModel.getPaymentButtonText(it))
            }
        }
        setButtonStyleFromState()
        hideLoading()
    }

    private fun setupPaymentView() {
        // scanMode and callback are fields of the base fragment. callback takes the navigation
        // view model's payment info.
        scanMode = 200
        context?.let {
            val color = InStoreHelper.getThemeColor(it, R.color.gray_screen_bgcolor)
            activity?.window?.statusBarColor = color
        }
        // Burn starts hidden. updateBurnState and updateSelectedCardAmount later decide whether it
        // is visible.
        sharePointRedemptionViewModel.setBurnVisibility(false)
        binding?.termsView?.run {
            setPaymentButtonListener(this@SelectPaymentOptionFragment)
            setUrl(getTermsConditionsUrl())
        }
        // The pay button stays disabled until onStatusChanged reports the terms checkbox as
        // checked.
        paymentModeViewModel.cardSelectionEnabled = false
        callback = inStoreNavigationViewModel.paymentInfo
    }

    /**
     * When the view model holds a burn amount, it is copied as text into the navigation cart. A
     * force-scan cart whose burn amount is exactly 0 hides the burn. Burn is then marked selected
     * in every case.
     */
    private fun updateSelectedCardAmount() {
        if (sharePointRedemptionViewModel.getJalteTiaLiveData().value != null) {
            inStoreNavigationViewModel.cartDetails?.burnAmount = sharePointRedemptionViewModel.getJalteTiaLiveData().value.toString()
        }
        if (cartDetails?.isForceScan == true) {
            val burnAmount = cartDetails?.burnAmount?.toFloat()
            if (burnAmount == 0f) {
                sharePointRedemptionViewModel.setBurnVisibility(false)
            }
        }
        sharePointRedemptionViewModel.setBurnSelected(true)
    }

    /**
     * For DC_CC, the button is enabled only when all four new-card fields are non-empty and
     * cardSelectionEnabled is true. A missing card view or parameter map disables it. For any
     * other method, cardSelectionEnabled alone decides.
     */
    private fun setButtonStyleFromState() {
        if (paymentModeViewModel.selectedPaymentMethod == "DC_CC") {
            // The new-card form enables the button only when every field is filled in
            getSelectedCardView()?.addNewCardParams?.let {
                if (it["card_name"]?.isNotEmpty().orFalse() &&
                    it["card_number"]?.isNotEmpty().orFalse() &&
                    it["expiry_date"]?.isNotEmpty().orFalse() &&
                    it["cvv"]?.isNotEmpty().orFalse()
                ) {
                    binding?.bottomTotal?.setButtonStyle(paymentModeViewModel.cardSelectionEnabled)
                } else {
                    binding?.bottomTotal?.setButtonStyle(false)
                }
            } ?: binding?.bottomTotal?.setButtonStyle(false)
        } else {
            binding?.bottomTotal?.setButtonStyle(paymentModeViewModel.cardSelectionEnabled)
        }
    }

    private fun observeCardDeleteStateFromDialog() {
        cardsViewModel.deleteCardStateLiveData
            .observe(viewLifecycleOwner) { onCardDeleteResult(it) }

        inStoreNavigationViewModel.selectedCardId
            .observe(viewLifecycleOwner) { onSelectedCardIdChanged(it) }
    }

    /**
     * After a successful delete, the saved cards are fetched again so the list drops the removed
     * card.
     */
    private fun onCardDeleteResult(state: UiState<Boolean>?) {
        when (state) {
            is UiState.Success -> {
                hideLoading()
                InStoreHelper.showToast(
                    requireContext(),
                    LocalizedStrings.getFragmentString(this, PaymentR.string.card_deleted_successfully)
                )
                loadSavedCardsOrDefault()
            }
            is UiState.Error -> {
                hideLoading()
                showSnackbarText(
                    LocalizedStrings.getFragmentString(this, BaseR.string.something_wrong_error_message)
                )
            }
            else -> Unit
        }
    }

    /**
     * An empty id, such as the one loadSavedCardsOrDefault writes, is ignored. A DC_CC selection
     * switches to SavedCards, so the chosen card becomes the payment method before the reload.
     */
    private fun onSelectedCardIdChanged(cardId: String?) {
        if (cardId!!.isNotEmpty()) {
            if (paymentModeViewModel.selectedPaymentMethod == "DC_CC") {
                paymentModeViewModel.selectedPaymentMethod = "SavedCards"
            }
            paymentModeViewModel.selectedCardId = cardId
            loadSavedCardsOrDefault()
        }
    }

    /**
     * The card number read from shared preferences is what is checked for delete eligibility, not
     * the id chosen in the dialog.
     */
    private fun deleteSelectedCard() {
        cardsViewModel.verifyDeleteCardEligibility(AppSession.getInstance().baseSharedPreferences.cardNumber)
    }

    /**
     * paymentModes is taken from this same cart, so both are null when the navigation view model
     * has no cart.
     */
    private fun loadCartDetails() {
        cartDetails = inStoreNavigationViewModel.cartDetails
        paymentModes = cartDetails?.paymentModeList
    }

    /**
     * This is the second step of deleting a card. Success with true deletes
     * cardsViewModel.selectedCardId, and onCardDeleteResult handles the outcome. Success with
     * false shows the cannot-delete dialog.
     */
    private fun handleCardDeleteState(state: UiState<Boolean>) {
        when (state) {
            is UiState.Loading -> {
                showLoading()
            }
            is UiState.Success -> {
                if (state.data == true) {
                    cardsViewModel.selectedCardId?.let {
                        showLoading()
                        cardsViewModel.deleteCard(it)
                    }
                } else {
                    hideLoading()
                    DialogBuilder.buildDialog(
                        requireContext(),
                        message = LocalizedStrings.getFragmentString(this, PaymentR.string.card_cannot_be_deleted),
                        positiveText = LocalizedStrings.getFragmentString(
                            this,
                            LandeRiaR.string.dialog_button_text_ok
                        )
                    ).show()
                }
            }
            is UiState.Error -> {
                hideLoading()
                showSnackbarText(
                    LocalizedStrings.getFragmentString(
                        this,
                        BaseR.string.something_wrong_error_message
                    )
                )
            }
            else -> Unit
        }
    }

    /**
     * The card type for tracking is derived from the card number, with an empty number when there
     * is none. The path is confirm, then deleteSelectedCard, then the eligibility check in
     * handleCardDeleteState, then deleteCard, then onCardDeleteResult.
     */
    private fun onDeleteCardClicked(state: PaymentMethodState?) {
        AnalyticsTracker.getInstance(requireContext()).trackEvent(
            CheckoutEvents.deleteCardEvent(InStoreHelper.getCardType(state?.cardModel?.number ?: ""))
        )
        // The default card can't be removed while other saved cards remain
        if (paymentModeViewModel.getSavedCardsAddedCount() > 1 && state?.cardModel?.isDefault == true) {
            DialogBuilder.buildDialog(
                requireContext(),
                LocalizedStrings.getFragmentString(this, PaymentR.string.warning_delete_default_title),
                LocalizedStrings.getFragmentString(this, PaymentR.string.warning_delete_default_message),
                LocalizedStrings.getFragmentString(this, LandeRiaR.string.dialog_button_text_ok)
            ).show()
            return
        }
        // The id is stored before the dialog opens, so handleCardDeleteState can read it once
        // eligibility returns. A card without an id shows no dialog.
        state?.cardModel?.id?.let { cardId ->
            cardsViewModel.selectedCardId = cardId
            DialogBuilder.buildDialog(
                requireContext(),
                LocalizedStrings.getFragmentString(this, R.string.are_you_sure),
                LocalizedStrings.getFragmentString(this, R.string.delete_card_confirm_msg),
                LocalizedStrings.getFragmentString(this, R.string.confirm),
                LocalizedStrings.getFragmentString(this, R.string.lbl_cancel),
                { deleteSelectedCard() }
            ).show()
        }
    }

    /**
     * Positions are looked up in paymentModeViewModel.paymentMethods. get throws for a position
     * outside that list.
     */
    private val cardItemListener = object : SavedCardMoreOptionClickListener {
        // The menu click is delegated to onCardMenuClicked with its position and anchor view.
        override fun onMoreOptionClicked(position: Int, view: View) = onCardMenuClicked(position, view)

        override fun onDeleteClicked(position: Int) =
            onDeleteCardClicked(paymentModeViewModel.paymentMethods?.get(position))

        override fun onEditClicked(position: Int) {
            // The flag is cleared so that resolveInitialPayment loads cards if the view is created
            // again.
            arguments?.putBoolean("launchedFromBasketList", false)
            selectCardForPayment(
                paymentModeViewModel.paymentMethods?.get(position)
            )
        }
    }

    /**
     * Only a confirmed cancel has an effect. It turns on cashbackEnabled, which makes later grand
     * total updates refresh the basket, and submits the burn.
     */
    private val sharePointCancelListener = object : CustomAlertDialog.AlertButtonClickListener {
        override fun onNegativeClick() = Unit

        override fun onPositiveClick() {
            cashbackEnabled = true
            submitBurnShareIfEnabled(true)
        }
    }

    /**
     * The cashback row sends the points amount when it is switched on, which redeems it; empty
     * text, when it is switched off, cancels the burn.
     */
    override fun onPaymentOptionClicked(paymentMethodName: String, submitButtonText: String, selectedCardId: String) {
        // Any other method is stored in the view model before selectPaymentMethod updates burn
        // state, button text and the list.
        if (paymentMethodName == "cashback") {
            if (submitButtonText.isNotEmpty()) redeemSharePoints(submitButtonText)
            else submitBurnShareIfEnabled(true)
        } else {
            paymentModeViewModel.updateSelectedPaymentMethod(paymentMethodName)
            selectPaymentMethod(paymentMethodName, submitButtonText, selectedCardId)
        }
    }

    /**
     * The bottom button first requires the terms checkbox. When offline, it only shows the loader.
     * For DC_CC, payment parameters are sent only when the card view exists and isAmexSupported
     * returns true.
     */
    override fun onCartItemClickListener(action: String) {
        if (paymentModeViewModel.cardSelectionEnabled) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                // Here a missing key defaults to true, which differs from the getBoolean call in
                // initViews.
                val isPaymentV3 = arguments?.getBoolean("isPaymentV3", true).orTrue()
                if (paymentModeViewModel.selectedPaymentMethod == "DC_CC") {
                    getSelectedCardView()?.let { cardEntryView ->
                        val isSaveCard = cardEntryView.isSaveCardChecked.orFalse()
                        if (cardEntryView.isAmexSupported().orFalse()) {
                            setPaymentParams(cardEntryView.addNewCardParams, isSaveCard, isPaymentV3)
                        }
                    }
                } else {
                    checkPaymentMode(isPaymentV3)
                }
            } else showLoading()
        } else showRequiredFieldError()
    }

    /**
     * A null toggle keeps the current flag but still restyles the button.
     */
    override fun onStatusChanged(isToggle: Boolean?) {
        isToggle?.let { paymentModeViewModel.cardSelectionEnabled = it }
        setButtonStyleFromState()
    }

    /**
     * Open, so that subclasses can report a different screen name.
     */
    open fun trackFendeMexSelectPayment() {
        setScreenName("scan_and_go_select_payment")
    }

    /**
     * The in-store alert's buttons: no dismisses like a cancelled form, yes runs the pending
     * action after the base's handling.
     */
    override fun onNegativeClick() {
        super.onNegativeClick()
        onFormCancel()
    }

    override fun onPositiveClick() {
        super.onPositiveClick()
        onCancelClicked()
    }

    fun onFormCancel() = hideLoading()

    /**
     * stage 1 with DC_CC clears the new-card inputs. stage 3, set by onCheckoutClicked, clears the
     * in-store session. Any other stage only hides the loader.
     */
    fun onCancelClicked() {
        hideLoading()
        if (stage == 1) {
            if (paymentModeViewModel.selectedPaymentMethod == "DC_CC") {
                getSelectedCardView()?.clearInputs()
            }
        } else if (stage == 3) {
            inStoreNavigationViewModel.clearSession()
        }
    }

    /**
     * A null state, or a row without a card model, does nothing. Otherwise a card-type event is
     * tracked and the card is set as selected on the navigation view model.
     */
    open fun selectCardForPayment(state: PaymentMethodState?) {
        state?.cardModel?.let {
            AnalyticsTracker.getInstance(requireContext()).trackEvent(
                CheckoutEvents.selectCardEvent(InStoreHelper.getCardType(it.number ?: ""))
            )
            inStoreNavigationViewModel.updateSelectedCard(it)
        }
    }

    /**
     * Returns null while there is no adapter.
     */
    private fun getSelectedCardView(): CardEntryView? = paymentAdapter?.cardEntryView
}
