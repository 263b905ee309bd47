/*
 * Shows a bottom-sheet dialog with an out-of-stock product and a list of alternatives, so the user
 * can add an alternative to the cart or switch the out-of-stock notification on or off. initiView
 * injects dependencies, reads the arguments, wires the buttons, starts observing placements and
 * the amend-loading flag, and then asks the personalization view model for placements for the
 * product id. When placements arrive, the seed product becomes selectedProduct and the
 * alternatives are drawn in a Compose list. Cart and amend actions from that list come back
 * through the CardCallback overrides to the cart and edit-order view models. selectedProduct and
 * hasAddedToCart are state shared by the click handlers, the observers and the callbacks.
 */
package app.productlisting

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.feature.product.list.view.custom.ProductAnalyticsTracker
import com.jalladex.carrefouruae.feature.product.list.view.custom.ProductItemState
import com.jalladex.carrefouruae.feature.product.list.view.custom.ProductListItems
import com.jalladex.carrefouruae.feature.product.list.view.custom.QuantityChangeListener
import com.jalladex.carrefouruae.feature.product.list.view.custom.getBadgeText
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.sharePrice.shareState
import com.cysanex.base.helper.core.OOSNotifyMeController
import com.cysanex.base.presentation.BaseFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ProductPriceHelper
import com.cysanex.base.utils.StringUtils2 as TextUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import app.notifyme.NotifyDialogs
import app.notifyme2.NotifyMeViewModel
import app.cart.CartViewModel
import app.cart3.ProductImpressionTracker
import app.databinding.OosSimilarItemsFragmentBinding
import postorder.amend.AmendOrderCallback
import editorder.viewmodel.EditOrderViewModel
import personalization2.PersonalizationViewModel
import cart.CardCallback
import cart.CartActionListener
import session.RecommendationTracker
import theme.cardBackgroundColor
import javax.inject.Inject

/**
 * Acts as the CardCallback for the bound card and the Compose list, so their add, update, remove
 * and amend actions all land in the overrides below.
 */
class OOSSimilarItemsFragment : BaseFragment<OosSimilarItemsFragmentBinding>(),CardCallback {
    /**
     * These three are filled from the arguments in readArguments; reading one before that call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var productId: String
    lateinit var productName: String
    lateinit var callingScreenName: String

    @Inject
    lateinit var personlizationViewModel: PersonalizationViewModel

    @Inject
    lateinit var addUpdateViewModel: CartViewModel

    @Inject
    lateinit var cartHelper: NotifyMeViewModel

    @Inject
    lateinit var sharedPreferences: BaseSharedPreferences

    @Inject
    lateinit var amendOrderViewModel: EditOrderViewModel

    @Inject
    lateinit var productImpressionHelper: ProductImpressionTracker

    /**
     * These three values are derived from callingScreenName in resolveListingSource and handed to
     * the card binding.
     */
    private var listSource: String? = null
    private var viewSource: String? = null
    private var similarPageLabel: String? = null
    /**
     * Set either by setProduct before the dialog is shown or by the seed placement; while it is
     * null, no product is bound and the notify button does nothing.
     */
    var selectedProduct: SingleSourceContract? = null

    /**
     * Becomes true on the first add from this dialog and stays true; only the close button reads
     * it.
     */
    private var hasAddedToCart = false
    /**
     * Chooses which subscribe dialog toggleNotifyMe opens: the plain one when false, the
     * post-listing one when true.
     */
    private var hostIsActivity =false

    /**
     * Receives the notification state the product ends up in after a subscribe or cancel dialog
     * finishes.
     */
    private var notifyCallback: ((Boolean) -> Unit)? = null

    companion object Factory {
        /**
         * The callback is kept in a field, not in the Bundle; for example, ("123", "Milk",
         * "reorder", cb) yields arguments with those three keys.
         */
        fun newInstance(productId: String, productName: String, callingScreenName: String, callback: ((Boolean) -> Unit)?): OOSSimilarItemsFragment {
            val dialog = OOSSimilarItemsFragment()
            val args = Bundle()
            args.putString("PRODUCT_ID", productId)
            args.putString("PRODUCT_NAME", productName)
            args.putString("CALLING_SCREEN_NAME", callingScreenName)
            dialog.notifyCallback = callback
            dialog.arguments = args
            return dialog
        }
    }
    override fun getLayout(): Int {
        return R.layout.oos_similar_items_fragment
    }
    override fun onRetry() {

    }

     /**
      * The order matters: injection must come before any view model is used, and the arguments
      * must be read before setupViews, which needs productName and callingScreenName; the
      * placement request is sent last, after both observers are registered.
      */
     override fun initiView() {
         initDagger()
         readArguments()
         setupViews()
         observeSimilarProducts()
         observeLoading()
         // The placement ids are joined with "|", so ["a", "b"] is sent as "a|b".
         sendTracking(RecommendationTracker.getSingleSourceBuyAgainAlternatives().joinToString("|"), productId)
    }

    private fun initDagger() {
        CarrefourApplication.getInstance().getAppComponent().inject(this)
    }

    private fun setupViews() {
        binding.productName = TextUtil.toDisplayText(productName).toString()
        // At this point the value is non-null only if setProduct was called before showing;
        // bindSimilarProducts refreshes it later.
        binding.oosSimilarCard.isNotified = selectedProduct?.isProductNotifiedForOos
        // The notify button and its label are shown or hidden together, depending on the feature
        // toggle.
        if (FeatureToggleHelperImp.isFeatureSupported("buy_again_notifyme")) {
            binding.oosSimilarCard.notifyButton.visibility = View.VISIBLE
            binding.oosSimilarCard.labelNotifyMe.visibility = View.VISIBLE
        } else {
            binding.oosSimilarCard.notifyButton.visibility = View.GONE
            binding.oosSimilarCard.labelNotifyMe.visibility = View.GONE
        }
        binding.oosSimilarCard.notifyButton.setOnClickListener(::onNotifyClick)
        binding.btnClose.setOnClickListener(::onCloseClick)
        binding.cancelBtn.setOnClickListener(::onCancelClick)
        // This depends on callingScreenName, so it has to run after readArguments.
        resolveListingSource()
    }

    private fun onNotifyClick(v: View?) {
        toggleNotifyMe()
    }

    private fun onCloseClick(v: View?) {
        // Only the close button publishes the added-to-cart signal; the cancel button dismisses
        // without it.
        if (hasAddedToCart) {
            OOSNotifyMeController.oosSimilarProductsAdded.setValue(true)
        }
        dismiss()
    }

    private fun onCancelClick(v: View?) {
        dismiss()
    }


    /**
     * The false argument is passed as it stands; isExpress is forwarded as a named argument.
     */
    override fun removeProduct(entryNumber: String, offerId: String, productCartUpdateCallback: CartActionListener, cartSource: String?, isExpress: Boolean) {
        addUpdateViewModel.removeFromCart(entryNumber, offerId, false, productCartUpdateCallback, isExpress = isExpress)
    }

    override fun updateCartProduct(cartProduct: CartProduct, entryNumber: String?, productCartUpdateCallback: CartActionListener) {
        // A null entry number is sent as an empty string.
        addUpdateViewModel.addProductWithEntry(cartProduct, entryNumber?:"", false, productCartUpdateCallback)
    }


    /**
     * orEmpty turns a null placement or product id into an empty string before the request.
     */
    private fun sendTracking(placementId:String?,prodId: String?) {
        personlizationViewModel.getSingleSourceProduct(placementId.orEmpty(), prodId.orEmpty())
    }

    /**
     * The cast assumes the base class builds a BottomSheetDialog; any other dialog type throws
     * ClassCastException here.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as com.google.android.material.bottomsheet.BottomSheetDialog
        // Set a listener to expand the bottom sheet when it's fully shown
        dialog.setOnShowListener(DialogInterface.OnShowListener { dialogInterface: DialogInterface? ->
            expandBottomSheet(dialog, dialogInterface)
        })
        return dialog
    }

    /**
     * Finds the standard Material bottom-sheet container, so the sheet opens at full height
     * instead of collapsed.
     */
    private fun expandBottomSheet(dialog: com.google.android.material.bottomsheet.BottomSheetDialog, dialogInterface: DialogInterface?) {
        // Get the BottomSheetBehavior and set its state to EXPANDED
        val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }


    /**
     * success depends only on CALLING_SCREEN_NAME; a missing product id or name is silently
     * skipped and leaves that field uninitialized.
     */
    private fun readArguments() {
        var success = false
        arguments?.let {
            it.getString("PRODUCT_ID")?.also { productId = it }
            it.getString("PRODUCT_NAME")?.let {
                productName = it
            }
            it.getString("CALLING_SCREEN_NAME")?.let {
                callingScreenName = it
                success = true
            }
        }
        // Without a calling screen name, the dialog is dismissed.
        if (!success) {
            dismiss()
        }
    }

    /**
     * The edit-order view model's amending flag drives the same loader that is used for loading
     * placements.
     */
    private fun observeLoading() {
        amendOrderViewModel.getAmending().observe(viewLifecycleOwner,
           ::updateLoadingState
        )
    }

    private fun updateLoadingState(loading: Boolean) {
        if (loading) {
            showProgressBar(binding.mafLoaderview, binding.loaderParent)
        } else {
            hideProgressBar(binding.mafLoaderview)
        }
    }

    /**
     * The loader stays up until the first placement emission; placements are picked by exact
     * placement name and must have a non-empty product list.
     */
    private fun observeSimilarProducts() {
        showLoading()
        personlizationViewModel.placements.observe(viewLifecycleOwner) { placements->
            // Falls back to the previously selected product when no seed product is returned
            val selectedProduct: SingleSourceContract? = placements
                .firstOrNull { it.placement == "personal_page.echo_seed" && !it.singleSourceProducts.isNullOrEmpty() }
                ?.singleSourceProducts?.firstOrNull()?.also {
                    this@OOSSimilarItemsFragment.selectedProduct = it
                } ?: this@OOSSimilarItemsFragment.selectedProduct
            // The alternatives are copied into a new ArrayList; if no alternative placement
            // matches, packages is null and the empty state is shown.
            val packages = placements
                .firstOrNull { it.placement == "personal_page.buy_again_alternatives" && !it.singleSourceProducts.isNullOrEmpty() }
                ?.singleSourceProducts?.let {
                    ArrayList(it)
                }
            // Binding happens only when there is a seed product, either new or previously
            // selected; otherwise the loader stays visible.
            selectedProduct?.let {
                bindSimilarProducts(selectedProduct, packages)
            }
        }
    }

    /**
     * The dialog is dismissed first, and the follow-up dialog is opened on the fragment's context;
     * with no selectedProduct, nothing happens.
     */
    private fun toggleNotifyMe() {
        selectedProduct?.let {
            dismiss()
            if (!it.isProductNotifiedForOos) {
                if (!hostIsActivity) {
                    NotifyDialogs.subscribeToNotify(it, sharedPreferences.email,   { subscribed ->
                        it.setProductToBeNotifiedForOos(subscribed)
                        notifyCallback?.invoke(subscribed)
                    },context =  context)
                } else {
                    NotifyDialogs.showPostPlpNotifyDialog(context as AppCompatActivity,
                        it, sharedPreferences.email,
                        { subscribed->
                            it.setProductToBeNotifiedForOos(subscribed)
                            notifyCallback?.invoke(subscribed)
                        }) }

            } else {
                // The cancel dialog reports cancellation, so the stored and reported state is its
                // inverse: cancelled true means notified false.
                NotifyDialogs.showCancelNotificationDialog(context as AppCompatActivity,
                    it,sharedPreferences.email,
                    { cancelled ->
                        it.setProductToBeNotifiedForOos(!cancelled)
                        notifyCallback?.invoke(!cancelled)
                    })
            }
        }
    }

    /**
     * body must not be null, because !! throws NullPointerException before the view model is
     * called.
     */
    override fun amendOrder(body: AmendOrderBody?, editOrdersCallback: AmendOrderCallback) {
        amendOrderViewModel.amendOrder(body!!, editOrdersCallback)
    }

    /**
     * This reverses showLoading: the loader is hidden and the main content is shown, and
     * executePendingBindings applies the change right away.
     */
    private fun showContent() {
        hideProgressBar(binding.mafLoaderview)
        binding.loaderParent.setGone()
        binding.mainContent.setVisible()
        binding.executePendingBindings()
    }

    /**
     * Along with hiding the content, this clears the empty flag, so a previous empty state does
     * not persist during reloading.
     */
    private fun showLoading() {
        showProgressBar(binding.mafLoaderview, binding.loaderParent)
        binding.mainContent.setGone()
        binding.empty = false
        binding.executePendingBindings()
    }

    /**
     * The flag is recorded before the request, so close signals the add even if the request later
     * fails.
     */
    override fun addProductToCart(cartProduct: CartProduct, productCartUpdateCallback: CartActionListener) {
        hasAddedToCart = true
        binding.loading = true
        binding.executePendingBindings()
        addUpdateViewModel.addToCart(cartProduct, false, productCartUpdateCallback)
    }

    /**
     * For example, "reorder" gives listSource "similar-reorder", viewSource
     * "buy_again_view_similar" and the label "page|similarList"; "wishlist_detail" keeps its own
     * name as viewSource and gets the label "view similar"; any other name gives an empty label.
     */
    private fun resolveListingSource() {
        var normalizedSource = callingScreenName
        if (normalizedSource == "reorder") {
            normalizedSource = "similar-reorder"
        }
        
        listSource = normalizedSource
        viewSource = if (normalizedSource?.contains("similar-reorder") == true) {
            "buy_again_view_similar"
        } else {
            callingScreenName
        }
        similarPageLabel = when {
            listSource == "similar-reorder" -> "page|similarList"
            listSource?.contains("wishlist_detail") == true -> "view similar"
            else -> ""
        }
    }

    /**
     * Call this before showing the dialog so the notify state and the seed fallback have a
     * product.
     */
    fun setProduct(product: SingleSourceContract) {
        selectedProduct = product
    }

    /**
     * The impression tracker is reset each time the dialog goes away, before the base class
     * handles the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        productImpressionHelper.reset()
        super.onDismiss(dialog)
    }


    /**
     * The card and the page both keep their loading flags set while the empty flag is raised.
     */
    private fun showEmptyState() {
        val similarBinding = binding.oosSimilarCard
        similarBinding.loading = true
        binding.empty = true
        binding.loading = true
        binding.executePendingBindings()
    }

    /**
     * Returns early when the fragment is detached, since the product states below need
     * requireContext.
     */
    private fun bindSimilarProducts(selected: SingleSourceContract?, similar: List<SingleSourceContract>?) {
        if (context == null) return
        selected?.let { binding.oosSimilarCard.oosProductItemView.setProduct(it) }
        binding.oosSimilarCard.isNotified = selected?.isProductNotifiedForOos
        if (similar.isNullOrEmpty()) {
            showEmptyState()
        } else {
            val similarBinding = binding.oosSimilarCard
                similarBinding.similarProducts = similar
                similarBinding.listSource = listSource
                similarBinding.similarPageLabel = similarPageLabel
                similarBinding.callback = this
                similarBinding.loading = false
                similarBinding.executePendingBindings()

            similarBinding.composeProducts.setContent {
                // remember is keyed on the list, so the per-product states are rebuilt only when a
                // different list arrives; each state carries the weighted unit and total prices
                // computed for minimumToOrder.
                val productStates = remember(similar) { similar?.map { product ->
                    val unit = ProductPriceHelper.calculateWeightedValue(
                        requireContext(),
                        product.minimumToOrder,
                        product
                    )
                    val total = ProductPriceHelper.calculateWeightedTotal(
                        requireContext(),
                        product.minimumToOrder,
                        product
                    )
                    // A null stock gives a null status, which is compared as not equal, so such
                    // products count as in stock; the match ignores case, so "OutOfStock" also
                    // counts.
                    val isOutOfStock = product
                        .stock
                        ?.getStockLevelStatus()
                        .equals("outofstock", true)
                    val badgeText = getBadgeText(product, context)
                    val itemData = ProductItemState(
                        product.productId,
                        product.name,
                        product.thumbnailImage,
                        total,
                        unit,
                        product.price.currency,
                        product.minimumQuantity.toString(),
                        product.quantityIncrementValue,
                        product.isCarrfourExpress,
                        product.minimumToOrder,
                        product.maxToOrder,
                        product.soldByWeight,
                        isOutOfStock,
                        false,
                        badgeText,
                        product.price.shareState(),
                        product
                    )
                    // Each product gets its own state holder, so one item can change without
                    // rebuilding the others.
                    mutableStateOf(itemData)
                }
                }
                // Every product's contract is passed to the impression tracker each time this
                // block composes.
                productStates?.let { states ->
                    states.forEach { productState ->
                        productState.value.contract?.let { contract ->
                            productImpressionHelper.trackProduct(contract)
                        }
                    }

                    // Product clicks, quantity changes and the click and impression handlers for
                    // the sponsored entries are left empty; only the cart actions take effect,
                    // through callback = this.
                    Scaffold { paddingValues ->
                        ProductListItems(
                            productStates = states,
                            onProductClick = { productId, productName ->
                            },
                            sharedPreferences = sharedPreferences,
                            analyticsTracker = ProductAnalyticsTracker(requireContext()),
                            trackingManager = CarrefourApplication.getInstance().getAppComponent().getTrackingManager(),
                            callback = this@OOSSimilarItemsFragment,
                            quantityChangeListener = object : QuantityChangeListener {
                                override fun onQuantityChanged(
                                    productId: String?,
                                    quantity: Double?
                                ) {
                                }
                            },
                            contentPadding = PaddingValues(8.dp),
                            cardColor = cardBackgroundColor,
                            onCriteoClick = {
                            },
                            onCriteoImpression = { _, _, _, _, _, _ ->
                            },
                            expandedCardIndices = arrayListOf()
                        )
                    }
                }
            }
        }
        // This runs for both the empty and the filled list, so the loader is always hidden once a
        // seed product has been bound.
        showContent()
    }
}
