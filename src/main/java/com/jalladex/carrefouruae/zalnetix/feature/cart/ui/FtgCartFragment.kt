/*
 * Runs the in-store cart screen: a Compose list of cart items with an optional add-ons section and
 * cooking-instruction block, a notice banner for the chosen order type, and a bottom payment view
 * with a terms agreement. initViews first runs setupViews to prepare payment parameters, card
 * names, saved cards, observers and listeners. It then leaves the journey if no store is selected;
 * otherwise it builds the toolbar and order preference, sets the Compose content and collects
 * product events while the view is STARTED. Each recomposition of the list calls
 * updatePaymentButton and updateCart, which push CartDetails to inStoreNavigationViewModel and the
 * bottom view and then refresh payment modes. The checkout button reports back through
 * onCartItemClickListener, and the payment result arrives in onMftgPaymentSubmit.
 */
package com.jalladex.carrefouruae.zalnetix.feature.cart.ui

import addons.AddOnsSection
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.basket.InStorePaymentIds as FtgBasketParams
import composesheet.showComposeBottomSheet
import cartlist.FtgCartItemList
import order.InstoreOrder as CartResponse
import com.jalladex.carrefour.instore.model.payment.CartDetails
import com.jalladex.carrefour.instore.model.payment.PaymentMethodState
import com.jalladex.carrefour.instore.ui.fragment.payment.BasePaymentFragment
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.zalnetix.R
import ftg.ui.FtgActivity as FtgBaseActivity
import ftg.ui.handleError
import fendemex.DiscoverUtils
import com.jalladex.carrefouruae.zalnetix.di.component.FtgComponent
import com.jalladex.carrefouruae.zalnetix.feature.FtgMainActivity
import com.jalladex.carrefouruae.zalnetix.feature.home.ui.FtgHomeFragment
import com.jalladex.carrefouruae.zalnetix.model.data.local.FtgAdditionalInfo
import com.jalladex.carrefouruae.zalnetix.model.data.local.FtgOrderPreference
import com.jalladex.carrefouruae.zalnetix.model.data.request.FtgProductListRequestModel
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.AppConstants
import com.cysanex.base.viewmodel.UiState
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.teldatec.features.payment.cards.data.model.CardInfo
import app.ftg.product.ProductCartActions as CartActions
import app.ftg.product.ErrorState2 as CartEvent
import app.ftg.product.FtgHelpers as FtgHelper
import app.ftg.product.ProductsState as ProductListState
import cookinginstruction.CookingInstructionSheet
import databinding.FtgFragmentCartBinding
import dimens.Dimens
import dinein.FtgDineInBottomSheet
import extensions.orFalse
import com.cysanex.base.presentation.BaseView as BaseComponent
import java.util.Locale
import kotlinx.coroutines.launch
import listeners.PaymentButtonStatusListener
import paymentlisteners.ButtonClickListener as PaymentModeListener
import localization.getLocalizedString
import localization.getLocalizedString as localizedStringResource
import network.NetworkUtils
import notice.NoticeBanner
import notice.NoticeBannerModel
import colors.AppColors
import app.country.CountryConfigHelper
import textstyle.TextStyleBuilder
import theme.ActionText
import theme.PrimaryText
import theme.SurfaceBackground
import typography.TypographyProvider
import app.analytics3.CustomAlertDialog
import analytics.AnalyticsUtils
import app.store.BackButton
import app.store.ToolbarConfig
import app.widget.ViewUtils
import app.widget.setVisible as show
import app.ftg.cart.FtgSharedViewModel as FtgCartViewModel

class FtgCartFragment : BasePaymentFragment<FtgFragmentCartBinding>(R.layout.ftg_fragment_cart), PaymentModeListener,
    PaymentButtonStatusListener {
    /**
     * Resolved lazily against the hosting activity, so the first access must come after the
     * fragment is attached, or requireActivity throws.
     */
    private val viewModel: FtgCartViewModel by lazy { resolveCartViewModel() }
    /**
     * Used as the Compose key of the cooking-instruction block; writing a new timestamp after a
     * delete discards that block's remembered texts.
     */
    private var refreshTrigger = mutableLongStateOf(System.currentTimeMillis())
    /**
     * True while the soft keyboard is showing; handed to CookingInstructionSheet as observable
     * state.
     */
    private var insetsBottom = mutableStateOf(false)

    /**
     * Assigned in initViews and reassigned inside composition whenever the version flow emits;
     * isAddressMissing checks isInitialized before reading it.
     */
    private lateinit var preference: FtgOrderPreference

    override fun initDagger() {
        (component as FtgComponent).inject(this)
    }

    /**
     * Last payment method picked by onPaymentModeChanged or updatePaymentModes; applied to the
     * bottom view only when no address is missing.
     */
    private var paymentMethodState: PaymentMethodState? = null
    /**
     * Filled by loadCardNames; it decides whether saved cards are fetched, is passed to the
     * payment-mode refresh and is embedded in freshly built CartDetails.
     */
    private var cardNames: List<String>? = null
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Set to true by a quantity change so the next updateCart rebuilds CartDetails from the new
     * summary instead of reusing the cached one; updateCart sets it back to false.
     */
    private var pickupDialogShown = false
    private var bottomSheetDialog: BottomSheetDialogFragment? = null
    private var deleteConfirmDialog: CustomAlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because result launchers must be registered before the fragment
        // is STARTED; the result callback is empty, so nothing is read back here.
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tracks keyboard visibility for the cooking instruction sheet
        activity?.window?.decorView?.let {
            // Returning CONSUMED stops these insets from being dispatched further down the decor
            // view's children.
            ViewCompat.setOnApplyWindowInsetsListener(it) { _, insets ->
                insetsBottom.value = insets.isVisible(WindowInsetsCompat.Type.ime())
                WindowInsetsCompat.CONSUMED
            }
        }

        // Bound to viewLifecycleOwner, so the callback is removed with the view; the empty-cart
        // path in composition also ends up here through onBackPressed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        findNavController().popBackStack()
                    }
                })
    }

    override fun onDestroyView() {
        // Cleared before super so the activity window stops writing into insetsBottom once this
        // view is gone.
        activity?.window?.decorView?.let { ViewCompat.setOnApplyWindowInsetsListener(it, null) }
        super.onDestroyView()
    }


    /**
     * Asks for confirmation before the cooking instruction is deleted; it returns without showing
     * anything when the fragment has no activity.
     */
    private fun showDeleteDialog() {
        val deleteDialog = CustomAlertDialog(
            activity ?: return,
            message = getLocalizedString(R.string.ftg_delete_instruction_confirmation),
            negativeButtonMsg = getLocalizedString(BaseR.string.cancel),
            positiveButtonMsg = getLocalizedString(R.string.ftg_confirm)
        )
        deleteDialog.apply {
            setListener(object : CustomAlertDialog.AlertButtonClickListener {
                override fun onNegativeClick() {
                    deleteConfirmDialog?.dismiss()
                }

                // Clearing alone would not reset the remembered texts, because the composition
                // overwrites them only when an instruction exists; bumping refreshTrigger rebuilds
                // the block with its default texts.
                override fun onPositiveClick() {
                    deleteConfirmDialog?.dismiss()
                    viewModel.clearInstruction()
                    refreshTrigger.longValue = System.currentTimeMillis()
                }
            })
        }.apply {
            // Not cancelable, so the dialog closes only through one of its two buttons.
            setCancelable(false)
        }
        deleteConfirmDialog = deleteDialog
        deleteConfirmDialog?.show()
    }

    override fun provideComponent(): BaseComponent {
        // Throws if the host activity is not an FtgBaseActivity or if it returns a null component.
        return checkNotNull((activity as FtgBaseActivity).provideComponent())
    }


    override fun initViews() {
        setScreenName("cart")
        // Clears an initialized flag left set by an earlier view; initComposeView sets it to true
        // again further down.
        if (viewModel.isInitialized) {
            viewModel.setInitialized(false)
        }
        // Runs before the store check, so payment setup and observers are registered even when the
        // journey is about to end.
        setupViews()
        // Without a selected store the user journey is ended and none of the cart UI below is
        // built.
        if (!viewModel.hasSelectedStore) {
            InStoreHelper.finishUserJourney(
                requireActivity(),
                "${FtgHomeFragment::class.java.simpleName} called this because shared-vm don't have any selected store"
            )
            return
        }
        val store = viewModel.requireSelectedStore()
        viewModel.printMessage("Selected store is ==> $store")
        setupToolbar(
            ToolbarConfig(
                BackButton.BACK,
                0,
                0,
                false,
                BaseR.dimen.dimen_0,
                true,
                toolbarTitleAsString = getCartTitle()
            )
        )

        preference = viewModel.buildOrderPreference(requireActivity())
        initComposeView()

        val events = viewModel.getProductsStateFlow()
        val lifecycleOwner = viewLifecycleOwner
        // repeatOnLifecycle starts the collection each time the view reaches STARTED and cancels
        // it on STOP. Failed shows the error and hides the loader, Idle shows the loader, and
        // Retrying restarts the delegate and hides the loader; every other event is ignored.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event ->
                    if (event is CartEvent.Failed) {
                        event.errorEntity.handleError(context, event.data)
                        hideLoading()
                    } else if (event == CartEvent.Idle) {
                        showLoading()
                    } else if (event == CartEvent.Retrying) {
                        startDelegate()
                        hideLoading()
                    }
                }
            }
        }
        // Runs after the Compose content is set, so the snackbar appears over the built screen.
        showPickupMessage()
    }


    fun showPickupMessage() {
        if (viewModel.isPickupSelected) {
            // The also block clears the pickup flag before the snackbar is shown, so the message
            // appears only once per selection.
            showSnackbarText(getLocalizedString(R.string.ftg_i_want_to_pick_up_description).also {
                viewModel.setPickup(false)
            })
        }
    }


    override fun getLayout(): Int {
        return R.layout.ftg_fragment_cart
    }

    private fun initComposeView() {
        viewModel.setInitialized(true)
        val onDisposed = { viewModel.setInitialized(false) }
        // The content reads several flows and view-model values; any recomposition repeats the
        // side effects below, including the payment-button update and the cart update.
        binding.composeView.setContent {
            Column {
                val preferenceTimestamp by viewModel.getVersionFlow().collectAsState()
                // Recomputed only when the version timestamp changes. It also refreshes the
                // preference field, then takes the pickup heading2 for pickup, the delivery
                // heading2 for delivery, and an empty string otherwise; an empty heading hides the
                // banner.
                val heading = remember(preferenceTimestamp) {
                    preference = viewModel.buildOrderPreference(requireActivity())
                    if (preference.isPickup) {
                        preference.pickup?.heading2 ?: ""
                    } else if (preference.isDelivery) {
                        preference.delivery?.heading2 ?: ""
                    } else {
                        ""
                    }
                }
                // Called during composition, so the button follows the preference that was just
                // rebuilt.
                updatePaymentButton()
                if (heading.isNotEmpty()) {
                    NoticeBanner(
                        NoticeBannerModel(heading),
                        Modifier.background(SurfaceBackground).padding(Dimens.paddingMedium)
                    )
                }
                val initialItems = viewModel.getCartItems()
                // Seeded with the current items so the first frame shows the existing cart before
                // the flow emits.
                val cartItems by viewModel.getProductsFlow().collectAsState(initialItems)
                if (cartItems.isEmpty()) {
                    // An empty cart clears the shared cart details and goes back; because this
                    // happens in composition, it runs again on any recomposition while the list
                    // stays empty.
                    inStoreNavigationViewModel.updateCartDetails(null)
                    activity?.onBackPressedDispatcher?.onBackPressed()
                } else {
                    // Runs on every recomposition with items, rebuilding or reusing CartDetails as
                    // updateCart decides.
                    updateCart()
                    Spacer(Modifier.fillMaxWidth().height(Dimens.paddingMedium))
                    // Rendered with isEditable false. A quantity change marks totals as stale,
                    // sends an analytics event, refreshes the activity's badge and then applies
                    // the action to the view model.
                    FtgCartItemList(
                        items = cartItems,
                        onQuantityChanged = { item, action ->
                            pickupDialogShown = true
                            trackCartItemChange(item, action)
                            updateCartCount()
                            CartActions.updateCartItemFromSummary(viewModel, item, action)
                        },
                        footer = {
                            if (FeatureToggleHelperImp.isFeatureSupported("mftg.add_ons_support.enabled")) {
                                // Shown only when the add-ons toggle is on. Items come from the
                                // view model's ADD_ONS products, and a missing value becomes an
                                // empty list.
                                AddOnsSection(
                                    viewModel.observeProducts("ADD_ONS").value.orEmpty(),
                                    { productItem ->
                                        updateCartCount()
                                        // The add event is sent only for items that carry a
                                        // product; the add itself by barcode runs in either case.
                                        productItem.product?.let { product ->
                                            trackCartEvent(
                                                product.name,
                                                product.barcode,
                                                product.price,
                                                productItem.quantity,
                                                "item_added_from_upsell_cart"
                                            )
                                        }
                                        CartActions.updateCartItemByBarcode(viewModel, productItem.barcode, 1)
                                    },
                                    { products ->
                                        if (products != null) {
                                            // A non-null list seeds the shared products state as
                                            // NonEmptyList before navigating, so the product list
                                            // screen opens with these add-ons.
                                            viewModel.getUiStateFlow().value = ProductListState.NonEmptyList(products)
                                        }
                                        val requestModel = FtgProductListRequestModel(
                                            getLocalizedString(R.string.ftg_add_ons),
                                            isAddOns = true
                                        )
                                        viewModel.navigate(
                                            FtgCartFragmentDirections.actionFragmentCartToProductListFragment(requestModel)
                                        )
                                    }
                                )
                            }
                            if (FeatureToggleHelperImp.isFeatureSupported("mftg.cooking_instruction.enabled")) {
                                // Recreated whenever the instruction is deleted
                                key(refreshTrigger.longValue) {
                                    Column(
                                        Modifier.fillMaxWidth()
                                            .padding(top = Dimens.paddingSmall)
                                            .background(SurfaceBackground)
                                            .padding(Dimens.paddingLarge)
                                    ) {
                                        val context = LocalContext.current
                                        // Both texts start as the defaults and are replaced by the
                                        // edit label and the stored instruction whenever one
                                        // exists; the key above throws them away after a delete.
                                        val actionText = remember {
                                            mutableStateOf(getLocalizedString(R.string.ftg_add_notes))
                                        }
                                        val instructionText = remember {
                                            mutableStateOf(getLocalizedString(R.string.ftg_cooking_instruction_placeholder))
                                        }
                                        if (viewModel.getInstruction().isNotEmpty()) {
                                            actionText.value = getLocalizedString(R.string.ftg_edit)
                                            instructionText.value = viewModel.getInstruction()
                                        }
                                        Row(
                                            Modifier.fillMaxWidth().wrapContentHeight(),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Text(
                                                localizedStringResource(R.string.ftg_cooking_instruction_title),
                                                Modifier.wrapContentWidth(),
                                                color = PrimaryText,
                                                style = TextStyleBuilder().base(TypographyProvider().styles().titleBold).build()
                                            )
                                            // The weighted spacer pushes the action link to the
                                            // end of the row.
                                            Spacer(Modifier.weight(1f))
                                            Text(
                                                actionText.value,
                                                Modifier.wrapContentWidth().clickable {
                                                    // The sheet is kept in bottomSheetDialog so its
                                                    // callbacks can dismiss it. Saving an empty
                                                    // instruction only closes the sheet, and the delete
                                                    // path closes the sheet before asking for
                                                    // confirmation.
                                                    bottomSheetDialog = showComposeBottomSheet {
                                                        CookingInstructionSheet(
                                                            viewModel,
                                                            { instruction ->
                                                                if (instruction.isNotEmpty()) {
                                                                    viewModel.setInstruction(instruction)
                                                                    actionText.value = getLocalizedString(R.string.ftg_edit)
                                                                    instructionText.value = viewModel.getInstruction()
                                                                }
                                                                bottomSheetDialog?.dismiss()
                                                            },
                                                            {
                                                                bottomSheetDialog?.dismiss()
                                                                showDeleteDialog()
                                                            },
                                                            insetsBottom
                                                        )
                                                    }
                                                },
                                                color = ActionText,
                                                style = TextStyleBuilder().base(TypographyProvider().styles().linkBold).build()
                                            )
                                        }
                                        Text(
                                            instructionText.value,
                                            Modifier.wrapContentWidth()
                                                .padding(top = Dimens.paddingSmall, end = Dimens.paddingXLarge),
                                            style = TextStyleBuilder().base(TypographyProvider().styles().caption)
                                                .color(AppColors.textSecondary).build()
                                        )
                                    }
                                }
                            }
                        },
                        isEditable = false
                    )
                }
            }
        }
    }

    /**
     * True only when all four hold: the view model reports pickup selected, the preference is
     * initialized, the preference is a delivery, and that delivery has no address. If any one
     * fails, the normal payment path is used.
     */
    private fun isAddressMissing(): Boolean =
        viewModel.isPickupSelected && ::preference.isInitialized && preference.isDelivery && preference.delivery?.address == null

    /**
     * With a missing address the agreement is hidden, the button is active, reads as add address,
     * is 48 dp tall and the totals are hidden. Otherwise the agreement is shown, the button
     * follows paymentModeActive, is 40 dp tall and receives the stored payment method.
     */
    private fun updatePaymentButton() {
        if (isAddressMissing()) {
            InStoreHelper.hideView(binding.viewUserAgreement)
            binding.mftgBottomPaymentview.setButtonStyle(true)
            binding.mftgBottomPaymentview.setButtonText(getLocalizedString(R.string.ftg_add_address))
            binding.mftgBottomPaymentview.binding?.btnFttoCheckOut?.updateLayoutParams<ViewGroup.LayoutParams> {
                height = ViewUtils.dpToPxSystem(48)
            }
            binding.mftgBottomPaymentview.hideTotalContainer()
        } else {
            InStoreHelper.show(binding.viewUserAgreement)
            binding.mftgBottomPaymentview.setButtonStyle(paymentModeViewModel.paymentModeActive)
            binding.mftgBottomPaymentview.setButtonText(getLocalizedString(com.jalladex.carrefour.instore.style.R.string.payngo))
            binding.mftgBottomPaymentview.binding?.btnFttoCheckOut?.updateLayoutParams<ViewGroup.LayoutParams> {
                height = ViewUtils.dpToPxSystem(40)
            }
            paymentMethodState?.let { binding.mftgBottomPaymentview.setPaymentMode(it) }
        }
    }

    private fun observeErrors() {
        // Every error emission shows the same generic message; the error value itself is not read.
        paymentModeViewModel.errorLiveData.observe(viewLifecycleOwner) {
            showSnackbarText(getLocalizedString(BaseR.string.something_wrong_error_message))

        }
    }

    private fun observeProgress() {
        paymentModeViewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading == true)
                showLoading()
            else
                hideLoading()
        }
    }

    /**
     * With no network only the no-internet dialog is shown. For finish_shopping a missing address
     * opens the address screen; otherwise checkPaymentMode gets true when the selected mode is
     * SavedCards or DC_CC. Any other action opens the payment screen.
     */
    override fun onCartItemClickListener(action: String) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (action == "finish_shopping") {
                if (isAddressMissing()) {
                    openAddAddress()
                } else checkPaymentMode(
                    paymentModeViewModel.getSelectedPaymentMode() in listOf("SavedCards", "DC_CC")
                )
            } else {
                openPayment()
            }
        } else InStoreHelper.showNoInternetDialog(context)

    }

    fun setBottomViewVisibility(flag: Boolean) {
        binding.mftgBottomPaymentview.show(flag)
    }

    private fun observeLoadingContainer() {
        // Only a true value acts, hiding the fragment loader and showing the content container;
        // false is ignored.
        binding.loadingContainer.loadingStateLiveData.observe(viewLifecycleOwner) {
            if (it) {
                hideLoading()
                InStoreHelper.show(binding.loadingContentContainer)
            }
        }

    }

    private fun observeShowLoading() {
        // Mirrors the loading container's web-view visibility onto the content container's own
        // loader.
        binding.loadingContainer.getWebViewVisibility().observe(viewLifecycleOwner) {
            if (it) {
                binding.loadingContentContainer.showLoading()
            } else {
                binding.loadingContentContainer.hideLoading()
            }
        }
    }

    private fun observeCardList() {
        cardsViewModel.savedCardsLiveData.observe(viewLifecycleOwner) {
            // Every state hides the loader. A success with cards passes them on, while an empty or
            // null list passes null so payment modes are still refreshed. Only an error code of
            // 401 ends the session; other errors are otherwise ignored.
            when (it) {
                is UiState.Loading -> {
                    hideLoading()
                }

                is UiState.Success -> {
                    hideLoading()
                    val cardData = it.data
                    if (!cardData.isNullOrEmpty()) {
                        onPaymentModeChanged(cardData)
                    } else {
                        onPaymentModeChanged(null)
                    }
                }

                is UiState.Error -> {
                    hideLoading()
                    if (it.errorEntity?.code == 401) finishWithTokenExpired()
                }

                else -> Unit
            }
        }
    }

    /**
     * A null flag changes nothing; otherwise the value becomes the shared active state and the
     * button style.
     */
    override fun onStatusChanged(flag: Boolean?) {
        flag?.let {
            paymentModeViewModel.paymentModeActive = it
            binding.mftgBottomPaymentview.setButtonStyle(it)
        }
    }

    override fun onMftgPaymentSubmit(status: Int, paymentRef: String, paymentId: String, paymentSource: String) {
        hideLoading()
        // The preference is rebuilt at submit time, so the confirmation carries the latest order
        // type.
        val orderPreference = viewModel.buildOrderPreference(requireActivity())
        FtgHelper.navigateToOrderConfirmation(
            viewModel,
            FtgAdditionalInfo(paymentRef, paymentId, paymentSource, orderPreference)
        )
    }

    private fun updateCart() {
        // Returns early when the view model reports an empty cart, leaving the cached details
        // untouched.
        if (viewModel.isCartEmpty) return

        val details = viewModel.requireCartResponse()

        // The cached details are reused only when they exist, no quantity change happened since
        // the last update, and the summary total equals the cached total parsed as a number. For
        // example, a summary of 25.0 matches a cached total of "25" or "25.0", but not "24.5" or a
        // non-numeric string.
        if (
            inStoreNavigationViewModel.cartDetails != null && !pickupDialogShown &&
            details.summary.totalOrderPrice == inStoreNavigationViewModel.cartDetails?.total?.toDoubleOrNull()
        ) {
            cartDetails = inStoreNavigationViewModel.cartDetails
            cartDetails?.productType = AppConstants.CheckoutChannel.MFTG.value
            // Pushes the cached burn amount and grand total to the view model; it is skipped when
            // the grand total does not parse.
            cartDetails?.grandTotal?.toDoubleOrNull()?.let {
                viewModel.updateCartInfo(cartDetails?.burnAmount, it)
            }
        } else {
            pickupDialogShown = false
            // This local shadows the inherited cartDetails, which is why the assignment below
            // names this.cartDetails. It is built from the summary, the store key and the current
            // cardNames.
            val cartDetails = CartDetails(
                details.summary.basketId,
                details.summary.totalItems,
                viewModel.requireSelectedStore().storeKey.toString(),
                details.summary.totalOrderPrice.toString(),
                details.summary.grandTotal.toString(),
                details.summary.amountBurned,
                "0",
                false,
                cardNames,
                "",
                AppConstants.CheckoutChannel.MFTG.value
            )
            this.cartDetails = cartDetails
        }
        // Reads the property, so both branches feed the freshly chosen details to the bottom view
        // before payment modes are updated.
        showCartDetails(cartDetails)
        updatePaymentModes()
    }

    private fun setupAddress() {
        // Builds the payment parameters from the payment type and the allowed operations, stores
        // them in the inherited callback and hands them to the navigation view model.
        callback = (
            FtgBasketParams(
                DiscoverUtils.getPaymentType(requireContext()),
                FtgHelper.getPaymentOperations(requireContext())
            )
        )
        inStoreNavigationViewModel.setPaymentInfo(callback)
    }

    private fun loadCardNames() {
        // Must run before checkSavedCards, which reads the result; setupViews keeps that order.
        cardNames = viewModel.getPaymentModes()
    }

    private fun checkSavedCards() {
        // A null list counts as having no saved cards. The fetch result arrives through
        // observeCardList, which registers right after in setupViews.
        if (cardNames?.contains("SavedCards").orFalse()) {
            cardsViewModel.fetchSavedCards(sessionId)
        } else {
            onPaymentModeChanged(null)
        }
    }

    /**
     * The first letter is upper-cased with the root locale and "'s " is appended before formatting
     * into the cart string; for example "sara" becomes "Sara's ", and an empty name inserts
     * nothing.
     */
    private fun getCartTitle(): String {
        var name = viewModel.repository.getFirstName2()
        if (name.isNotEmpty()) {
            name =
                (if (name.isNotEmpty()) name[0].toString().uppercase(Locale.ROOT) else "") + name.substring(
                    1
                )
            name += "'s "
        }
        return String.format(getLocalizedString(R.string.ftg_cart), name)
    }

    private fun resolveCartViewModel(): FtgCartViewModel {
        // Throws ClassCastException if the resolved view model is not the cart view model.
        return InStoreHelper.ComponentResolver.resolveSharedViewModel(requireActivity()) as FtgCartViewModel
    }

    private fun openAddAddress() {
        val isLoggedIn = viewModel.repository.isLoggedIn
        val intent = toolbarHelper.buildAddressIntent(requireContext(), isLoggedIn)
        // When no address intent can be built, the click does nothing.
        if (intent != null) {
            activityResultLauncher?.launch(intent)
        }
    }

    private fun openPayment() {
        val directions = FtgCartFragmentDirections.actionFragmentCartToFragmentPayment()
        viewModel.navigate(directions)
    }

    /**
     * Publishes the details, sets the redeemable amount to the grand total and, when the
     * pickup-option toggle is on, wires the order-type selector. Burn counts as selected whenever
     * the shared burn amount parses to anything other than 0.0.
     */
    private fun showCartDetails(details: CartDetails?) {
        inStoreNavigationViewModel.updateCartDetails(details)
        sharePointRedemptionViewModel.setAmountEdited(details?.grandTotal)
        if (FeatureToggleHelperImp.isFeatureSupported("mftg.pickup_option.enabled")) {
            binding.mftgBottomPaymentview.updateOrderType(viewModel.buildOrderPreference(requireActivity()).isPickup)
            binding.mftgBottomPaymentview.showOrderTypeSelector()
            binding.mftgBottomPaymentview.setOrderTypeClickListener {
                val dineInSheet = FtgDineInBottomSheet()
                dineInSheet.setIsPickUp(viewModel.buildOrderPreference(requireActivity()).isPickup)
                // Registered on every selector click; a new listener for the same key replaces the
                // previous one. The preference changes only when the result carries isPickUp.
                childFragmentManager.setFragmentResultListener("DineInRequest", this) { key, bundle ->
                    if (key == "DineInRequest" && bundle.containsKey("isPickUp")) {
                        viewModel.updateOrderPreference(bundle.getBoolean("isPickUp"))
                        binding.mftgBottomPaymentview.updateOrderType(viewModel.buildOrderPreference(requireActivity()).isPickup)
                    }
                }
                dineInSheet.show(childFragmentManager, "FtgDineInBottomSheetBinding")
            }
        } else {
            binding.mftgBottomPaymentview.hideOrderTypeSelector()
        }
        binding.mftgBottomPaymentview.setAmounts(details?.grandTotal, details?.total)
        // A missing details object shows a quantity of 0.
        binding.mftgBottomPaymentview.setGrandTotalMode(details?.quantity ?: 0, true)
        sharePointRedemptionViewModel.setBurnSelected(
            sharePointRedemptionViewModel.parseAmount(inStoreNavigationViewModel.cartDetails?.burnAmount) != 0.0
        )
    }

    private fun setupListeners() {
        // Both the agreement view and the bottom view report back to this fragment, through
        // onStatusChanged and onCartItemClickListener respectively.
        binding.viewUserAgreement.setPaymentButtonListener(this)
        binding.viewUserAgreement.setUrl(
            FeatureToggleHelperImp.getStringValueFromConfig("mftg.terms_conditions.config")
        )
        binding.mftgBottomPaymentview.setButtonClickListener(this)
    }

    /**
     * Total and burn default to 0.0 when missing or unparsable. A total of 50 with a burn of 50 is
     * fully paid by burn, a burn of 20 is partial, and a burn of 0 is neither. The refresh is
     * skipped when cardNames is null, and a missing selection ends in the generic error snackbar.
     */
    private fun onPaymentModeChanged(cards: List<CardInfo>?) {
        val total = cartDetails?.total?.toDoubleOrNull() ?: 0.0
        val burnAmount = cartDetails?.burnAmount?.toDoubleOrNull() ?: 0.0
        val isFullyPaidByBurn = total > 0.0 && burnAmount > 0.0 && total == burnAmount
        val isPartiallyPaidByBurn = !isFullyPaidByBurn && burnAmount > 0.0
        cardNames?.let { names ->
            paymentModeViewModel.refreshPaymentModes(
                requireContext(),
                names,
                cards,
                isFullyPaidByBurn,
                isPartiallyPaidByBurn
            )
        }
        val state = paymentModeViewModel.getSelectedPaymentMethod()
        if (state != null) {
            paymentMethodState = state
            updatePaymentButton()
            paymentModeViewModel.selectedPaymentMethod = state.type
        } else {
            showSnackbarText(getLocalizedString(BaseR.string.something_wrong_error_message))
        }
    }

    private fun refreshPaymentModes() {
        // Syncs the selection before rebuilding the list, so the lookup below sees the current
        // method. Burn state is reset only when the burn amount parses to 0.0.
        paymentModeViewModel.syncSelectedPaymentMethod()
        paymentModeViewModel.buildPaymentModeList(false, requireContext())
        val state = paymentModeViewModel.getSelectedPaymentMethod()
        if (state != null) {
            paymentModeViewModel.selectedPaymentMethod = state.type
            updatePaymentButton()
        }
        if (sharePointRedemptionViewModel.parseAmount(cartDetails?.burnAmount) == 0.0) {
            sharePointRedemptionViewModel.resetBurnState()
        }
    }

    private fun setupTermsCheckbox() {
        // Makes the button style and the agreement checkbox start from the same shared active
        // flag.
        binding.mftgBottomPaymentview.setButtonStyle(paymentModeViewModel.paymentModeActive)
        binding.viewUserAgreement.binding?.firstCheckbox?.isChecked = paymentModeViewModel.paymentModeActive
        binding.viewUserAgreement.setCheckboxDrawable(binding.viewUserAgreement.binding?.firstCheckbox)
    }

    private fun updatePaymentModes() {
        // For a user reporting isMftgUser with a grand total of 0.0, the list is built in its
        // other mode and its first entry is selected; every other case goes through
        // refreshPaymentModes.
        if (sharePointRedemptionViewModel.isMftgUser()) {
            if (sharePointRedemptionViewModel.parseAmount(cartDetails?.grandTotal) == 0.0) {
                val states = paymentModeViewModel.buildPaymentModeList(true, requireContext())
                if (!states.isNullOrEmpty()) {
                    val state = states[0]
                    paymentMethodState = state
                    paymentModeViewModel.selectedPaymentMethod = state.type
                    updatePaymentButton()
                }
            } else {
                refreshPaymentModes()
            }
        } else {
            refreshPaymentModes()
        }
    }

    private fun setupViews() {
        // Writes a value shared through BasePaymentFragment, so other readers of scanMode see 100
        // from here on.
        BasePaymentFragment.scanMode = 100
        // Order matters: card names are loaded before the saved-card check, and observers are
        // registered before listeners and the checkbox state.
        setupAddress()
        loadCardNames()
        checkSavedCards()
        observeCardList()
        observeErrors()
        observeProgress()
        observeLoadingContainer()
        observeShowLoading()
        observeSaveCardResult(binding.loadingContainer)
        observeMerchantCredentials(binding.loadingContainer)
        setupListeners()
        setupTermsCheckbox()
    }

    /**
     * The screen name joins the item id and country code with an underscore; a null on either side
     * appears as the text "null". The item parameters are added only when the event has a params
     * map.
     */
    private fun trackCartEvent(itemName: String?, itemId: String?, price: Double, quantity: Int, eventName: String) {
        with(InStoreHelper) {
            val activity = requireActivity()
            val country = CountryConfigHelper.getSelectedCountry(requireContext())
            val screenName = itemId + "_" + country?.code
            activity.trackEvent(
                screenName,
                "cart",
                "mftg",
                eventName,
                eventName,
                "enhanced_ecommerce"
            ) { event ->
                event.params?.let { params ->
                    params.put("item_name", AnalyticsUtils.convertSnackCase(itemName))
                    params.put("item_id", itemId)
                    params.put("price", price.toString())
                    params.put("quantity", quantity.toString())
                }
                event
            }
        }
    }

    private fun trackCartItemChange(item: CartResponse.OrderItem2, action: Int) {
        // Action 2 is reported as a removal and any other value as an add, using the line's total
        // amount and total quantity.
        val eventName = if (action == 2) "remove_from_cart" else "add_to_cart"
        trackCartEvent(item.itemName, item.barcode, item.totalAmount, item.totalQty, eventName)
    }

    private fun updateCartCount() {
        // The badge is refreshed only when the host is FtgMainActivity; any other host is skipped.
        if (activity != null && activity is FtgMainActivity) {
            (activity as FtgMainActivity).updateCartCount()
        }
    }
}
