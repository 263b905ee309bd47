/*
 * Shows a Subscribe & Save block on a product page and runs the subscribe flow from it. The host
 * first passes in the view models, preferences, analytics and interaction through the setters,
 * then calls setupProduct; collaborators set after that call are not observed by it. For a
 * signed-in user, setupProduct attaches observers and asks for the product's subscription status,
 * and the result switches the block between its subscribed and unsubscribed layouts. A
 * payment-selection callback fetches saved cards. The default card then leads either to a weekly
 * preview request or to the add-address/payment screen. Lifecycle and dialogs borrow the hosting
 * context, which must be a LifecycleOwner and an AppCompatActivity.
 */
package com.jalladex.carrefouruae.feature.subscribeandsave.pdp

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.country.CountryConfigHelper
import bindings.SubscribeAndSavePdpBinding
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.sns.Error
import com.jalladex.carrefouruae.api.model.sns.ErrorObject
import com.jalladex.carrefouruae.api.model.sns.Frequency
import com.jalladex.carrefouruae.api.model.sns.PreviewSubscriptionRequest
import com.jalladex.carrefouruae.api.model.sns.ProductSubscriptionResponse
import com.jalladex.carrefouruae.api.model.sns.SubscriptionPreviewResponse
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.feature.subscribeandsave.SubscribeNSaveActivity
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.viewmodel.UiState
import app.ui.util.LocalizedStrings
import app.checkout.pricing.PriceFormatter
import payment.cards.viewmodel.CardsViewModel
import subscribensave.SubscribeNSaveActions
import subscribensave.SubscribeNSaveDialog
import subscribensave.SubscribeNSavePdpInteraction
import subscribe.pdp.SubscribeNSavePdpViewModel
import subscription.tracking.SubscriptionTracking
import java.util.Locale

/**
 * Subscribe & Save block shown on the product details page.
 */
class SubscribeAndSavePdpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleOwner,
    SubscribeNSaveActions {

    /**
     * Assigned in init through inflateLayout, so it is set before any other member of the view
     * runs.
     */
    private lateinit var binding: SubscribeAndSavePdpBinding
    private var productCode: String? = null
    /**
     * Sent as the price of the preview request and stays 0.0 until setupProduct stores the product
     * price.
     */
    private var price: Double = 0.0
    private var sellerId: String? = null
    private var enabled: Boolean = false
    /**
     * An empty value means no discount: the plain info title is chosen instead of the discounted
     * one, and the discount text is left blank.
     */
    private var discountPercentage: String = ""
    /**
     * Set from the subscribed response's frequency and passed on when the manage-subscription
     * screen is opened.
     */
    private var monthly = false
    /**
     * Created lazily and shared by showDialog and handleError, so both reuse one dialog instance.
     */
    private var dialogFragment: SubscribeNSaveDialog? = null
    private var viewModel: SubscribeNSavePdpViewModel? = null
    private var cardsViewModel: CardsViewModel? = null
    /**
     * Holds the id of the default saved card. A failed cards load leaves the previous value in
     * place.
     */
    private var cardId: String? = null
    /**
     * Only showSubscribed sets this, so it stays null if the block never reached the subscribed
     * state.
     */
    private var subscriptionId: String? = null
    private var sharedPrefs: BaseSharedPreferences? = null
    private var analytics: SubscriptionTracking? = null
    private var interaction: SubscribeNSavePdpInteraction? = null

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing true for attachToParent adds the inflated layout as a child of this FrameLayout.
        binding = SubscribeAndSavePdpBinding.inflate(inflater, this, true)
    }

    /**
     * Observers follow the host screen's lifecycle, not this view's attach state; the cast throws
     * if the context is not a LifecycleOwner.
     */
    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle

    fun setButtonClickable(clickable: Boolean) {
        binding.btnViewSubscription.isClickable = clickable
    }

    fun setAnalytics(analytics: SubscriptionTracking) {
        this.analytics = analytics
    }

    fun setCardsViewModel(cardsViewModel: CardsViewModel) {
        this.cardsViewModel = cardsViewModel
    }

    fun setSharedPrefs(sharedPrefs: BaseSharedPreferences) {
        this.sharedPrefs = sharedPrefs
    }

    fun setSubscribeNSavePdpInteraction(interaction: SubscribeNSavePdpInteraction) {
        this.interaction = interaction
    }

    fun setViewModel(viewModel: SubscribeNSavePdpViewModel) {
        this.viewModel = viewModel
    }

    val btnSubscriptionView: View
        get() = binding.btnViewSubscription

    private val isSellerIdEmpty: Boolean get() = sellerId.isNullOrEmpty()
    private val isCardIdEmpty: Boolean get() = cardId.isNullOrEmpty()
    /**
     * Reads as signed out when no preferences were supplied.
     */
    private val isSignedIn: Boolean get() = sharedPrefs?.isLoggedIn == true

    private fun requestPreview() {
        // Frequency is always weekly here, and null fields are sent as empty strings;
        // handleSubscribe only calls this once card and seller ids are both non-empty.
        viewModel?.getSubscriptionPreview(
            PreviewSubscriptionRequest(
                productCode = productCode ?: "",
                frequency = Frequency.Weekly.value,
                sellerId = sellerId ?: "",
                cardId = cardId ?: "",
                price = price
            )
        )
    }

    private fun observeCards() {
        // Removing existing observers first keeps repeated setupProduct calls on the same view
        // from stacking duplicate callbacks.
        cardsViewModel?.savedCardsLiveData?.removeObservers(this)
        cardsViewModel?.savedCardsLiveData?.observe(
            this,
            Observer { result ->
                when (result) {
                    is UiState.Success -> {
                        interaction?.hideLoading()
                        // For cards [A with isDefault false, B with isDefault true], B's id is
                        // taken. A null isDefault counts as not default, and if no card is default
                        // cardId becomes null, which sends handleSubscribe down the add-payment
                        // route.
                        cardId = result.data?.firstOrNull { it.isDefault == true }?.id
                        handleSubscribe()
                    }
                    is UiState.Loading -> interaction?.showLoading()
                    is UiState.Error -> {
                        interaction?.hideLoading()
                        // Continues even though loading failed, using whatever cardId was already
                        // held.
                        handleSubscribe()
                    }
                }
            }
        )
    }

    private fun observeViewModels() {
        // Runs before the error observer is attached again.
        viewModel?.clearErrors()
        viewModel?.productSubscription?.removeObservers(this)
        viewModel?.preview?.removeObservers(this)
        viewModel?.error?.removeObservers(this)
        viewModel?.productSubscription?.observe(
            this,
            Observer { response -> handleSubscriptionResponse(response) }
        )
        viewModel?.preview?.observe(
            this,
            Observer { response -> handlePreviewResponse(response) }
        )
        viewModel?.error?.observe(
            this,
            Observer { error -> handleError(error) }
        )
    }

    private fun bindClickListener() {
        // Replaces any earlier listener, so calling setupProduct again does not add a second
        // dialog trigger.
        binding.btnSubscribe.setOnClickListener { showDialog() }
    }

    private fun showDialog() {
        val dialog = dialogFragment ?: SubscribeNSaveDialog()
        dialogFragment = dialog
        dialog.showPdpDialog(
            (context as AppCompatActivity).supportFragmentManager,
            listener = this
        )
    }

    private fun handleSubscribe() {
        // Example: seller present but no default card gives isSellerIdEmpty false and
        // isCardIdEmpty true, so the add-address/payment screen opens with flags naming the
        // missing card.
        if (!isCardIdEmpty && !isSellerIdEmpty) {
            requestPreview()
        } else {
            context?.let {
                SubscribeNSaveActivity.launchAddAddressPayment(it, isSellerIdEmpty, isCardIdEmpty)
            }
        }
    }

    private fun handleSubscriptionResponse(response: ProductSubscriptionResponse?) {
        when {
            // A null response matches neither branch and leaves the block as it was.
            response?.isSubscribed == true ->
                showSubscribed(response.frequency, response.subscriptionId)
            response?.isSubscribed == false ->
                showUnsubscribed()
        }
    }

    private fun handlePreviewResponse(response: SubscriptionPreviewResponse?) {
        // A null preview is ignored. Otherwise the subscribe event is tracked and the preview
        // screen opens with the same title rule used for the unsubscribed button text.
        response?.let {
            analytics?.trackProductSubscribed(
                productCode ?: "",
                String.format(
                    Locale.ENGLISH,
                    context.getString(R.string.discount_percentage_sns),
                    discountPercentage
                ),
                PriceFormatter.formatPrice(context, it.subscriptionProduct?.price?.discountedPrice, it.currency),
                "product_details"
            )
            context?.let { ctx ->
                SubscribeNSaveActivity.launchPreviewSubscription(
                    ctx,
                    response,
                    LocalizedStrings.getLocalizedString(
                        ctx,
                        if (discountPercentage.isNotEmpty()) R.string.sns_pdp_info_title_sns
                        else R.string.sns_pdp_info_title
                    )
                )
            }
        }
    }

    private fun handleError(error: ErrorObject?) {
        // Only the not-eligible-for-area code opens the error dialog with the server's detail
        // text. Any other non-null error shows a generic toast, and a null error does nothing.
        when (error?.error?.code) {
            Error.ProductNotEligibleForArea.value -> {
                val dialog = dialogFragment ?: SubscribeNSaveDialog()
                dialogFragment = dialog
                dialog.showErrorDialog(
                    (context as AppCompatActivity).supportFragmentManager,
                    error?.error?.detail,
                    LocalizedStrings.getLocalizedString(context, R.string.sns_pdp_error_title),
                    this
                )
            }
            else -> {
                if (error != null) {
                    Toast.makeText(
                        context,
                        LocalizedStrings.getLocalizedString(
                            context,
                            com.cysanex.base.R.string.something_wrong_error_message
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private fun showSubscribed(frequency: String?, subscriptionId: String?) {
        this.subscriptionId = subscriptionId

        InStoreHelper.show(binding.root)

        // Setting the owner and listener and then calling executePendingBindings applies the
        // subscribed flag to the layout at once rather than on the next frame.
        binding.lifecycleOwner = this
        binding.listener = this
        binding.subscribed = true

        // Gives the view-subscription button its subscribed styling; resetButtonStyle puts back
        // the primary button style.
        binding.btnViewSubscription.text =
            LocalizedStrings.getLocalizedString(context, R.string.View_subscription)
        binding.btnViewSubscription
            .setBackgroundResource(LandeRiaR.drawable.borders_ligh_blue)
        binding.btnViewSubscription
            .setTextColor(ContextCompat.getColor(context, R.color.blue_pre_order))

        // Any frequency other than the monthly value, null included, is shown with the weekly
        // message.
        monthly = frequency == Frequency.Monthly.value
        binding.subscribedMessage.text = LocalizedStrings.getLocalizedString(
            context,
            if (monthly) R.string.subscribed_message_monthly
            else R.string.subscribed_message_weekly
        )

        binding.executePendingBindings()
    }

    private fun showUnsubscribed() {
        // The impression is tracked each time this state is shown, including the signed-out path
        // in setupProduct.
        analytics?.trackSubscribeImpression(productCode ?: "", "product_details")

        InStoreHelper.show(binding.root)

        binding.lifecycleOwner = this
        binding.listener = this
        binding.subscribed = false
        binding.discountText.text = if (discountPercentage.isNotEmpty()) discountPercentage else ""
        binding.btnViewSubscription.text = LocalizedStrings.getLocalizedString(
            context,
            if (discountPercentage.isNotEmpty()) R.string.sns_pdp_info_title_sns
            else R.string.sns_pdp_info_title
        )
        binding.executePendingBindings()
    }

    fun setupProduct(
        productCode: String,
        isSubscriptionEnabled: Boolean,
        pProductPrice: Double,
        pSellerId: String?,
        discountPercentage: String
    ) {
        // The flag is stored before the country check. An unsupported country returns without
        // hiding or filling the block, so it keeps its current visibility.
        enabled = isSubscriptionEnabled
        if (enabled) {
            if (!CountryConfigHelper.isSubscriptionSupported()) return
            setButtonClickable(true)
            this.productCode = productCode
            price = pProductPrice
            this.discountPercentage = discountPercentage
            sellerId = pSellerId
            bindClickListener()

            // Signed-in users see nothing new until the status response arrives through the
            // productSubscription observer; signed-out users get the unsubscribed block straight
            // away.
            if (isSignedIn) {
                observeViewModels()
                observeCards()
                viewModel?.getProductSubscription(productCode)
            } else {
                showUnsubscribed()
            }
        } else {
            hide()
        }
    }

    override fun onViewSubscriptionClicked() {
        // subscriptionId may be null here if no subscribed response was ever received.
        analytics?.trackViewSubscription(productCode ?: "", "product_details")
        context?.let {
            SubscribeNSaveActivity.launchManageSubscription(it, subscriptionId, monthly)
        }
    }

    override fun onPaymentSelectionRequested() {
        if (!isSignedIn) {
            interaction?.onSignInRequired()
        } else {
            // The feature toggle picks which saved-cards source is queried. The result only
            // reaches handleSubscribe if observeCards was attached during a signed-in
            // setupProduct.
            cardsViewModel?.fetchSavedCards(
                if (FeatureToggleHelperImp.isFeatureSupported(
                        "checkout.saved_cards_hypermax.enabled"
                    )
                ) "CHECKOUT" else "CYBERSOURCE"
            )
        }
    }

    fun performSubscribeClick() {
        // Clicks the view-subscription button, not the subscribe button that opens the dialog.
        binding.btnViewSubscription.performClick()
    }

    fun hide() {
        binding.root.setGone()
    }

    /**
     * Hides the block and asks for the status again; the productSubscription observer then
     * rebuilds it. A null productCode is sent as an empty string.
     */
    fun resetButtonStyle() {
        binding.root.setGone()
        binding.btnViewSubscription
            .setBackgroundResource(LandeRiaR.drawable.primary_button_states)
        binding.btnViewSubscription
            .setTextColor(ContextCompat.getColor(context, BaseR.color.white))
        viewModel?.getProductSubscription(productCode ?: "")
    }
}
