/*
 * Shows one product's detail page and keeps it in step with the cart, the address, subscriptions
 * and ads. initiView reads the launch arguments and asks ProductDetailViewModel for the product,
 * either directly or after the page structure arrives. When the product arrives, onProductLoaded
 * binds it into every section view, sets up the add-to-cart view and sends the view analytics. The
 * fragment itself implements the callback interfaces and hands `this` to the child views, so cart,
 * warranty, variant, banner and review events come back here and are forwarded to the injected
 * view models. Some observers are attached only once per view, behind the productObserved,
 * notifyMeObserved and cartUpdatesObserved flags, and onDestroyView resets those flags. The nested
 * classes at the end hold a reference to the fragment, so they can reach its private members.
 */
package com.jalladex.carrefouruae.feature.productdetails.pdpNew

import app.analytics4.CartSkuHelper
import app.navigation.DeepLinkNavigator
import editorder.viewmodel.EditOrderViewModel
import analytics.AnalyticsTracker as AnalyticsManager
import app.search.model.AnalyticsEvent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ShareCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import pdp.bottomsheet.ColdCutBottomSheetFragment
import pdp.bottomsheet.PromotionBannerBottomSheetFragment
import app.contentcards2.AnalyticsTracker
import payment.cards.viewmodel.CardsViewModel
import app.cart.CartViewModel
import cart.CardCallback
import cart.CartActionListener
import coachmark.CoachMarkHelper
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.api.model.sns.ProductSubscriptionResponse
import com.jalladex.carrefouruae.app.base.BaseActivity
import app.widget.hide
import app.widget.show
import com.jalladex.carrefouruae.feature.customercare.CustomerCareActivity
import com.jalladex.carrefouruae.feature.loyalty.ui.activity.LoyaltyCardActivity
import com.jalladex.carrefouruae.feature.login_revamp.ui.LoginActivityV2
import com.jalladex.carrefouruae.feature.more.about.warranty.view.activity.ExtendedWarrantyFlutterActivity
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ReviewContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ServiceProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.AccidentalWarranty
import com.jalladex.persistence.data.category.Category
import com.jalladex.carrefouruae.feature.pdp.domain.model.ChildElement
import com.jalladex.carrefouruae.feature.pdp.domain.model.ExtendedWarranty
import com.jalladex.carrefouruae.feature.pdp.domain.model.Price
import com.jalladex.carrefouruae.feature.pdp.domain.model.ProductServiceResponse
import com.jalladex.carrefouruae.feature.pdp.domain.model.PromotionBanner
import com.jalladex.carrefouruae.feature.pdp.domain.model.PromotionBannerResponse
import com.jalladex.carrefouruae.feature.pdp.domain.model.WarrantyType
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpEventUtil
import com.jalladex.carrefouruae.feature.pdp.domain.utils.SeeMore
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.PdpIngredientsAndNutritionView
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.ProductVariantView
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.PromoBannerView
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.ReviewCommentView
import com.jalladex.carrefouruae.feature.pdp.presentation.listeners.ItemModification
import com.jalladex.carrefouruae.feature.pdp.presentation.listeners.PdpServiceListener
import callback.ReviewCommentCallback
import com.jalladex.carrefouruae.feature.pdp.domain.model.AddReviewResponse
import com.jalladex.carrefouruae.feature.product.list.view.activity.CategoryProductListingActivity
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.PdpGeneralDetailView
import com.jalladex.carrefouruae.feature.productdetails.zoom.PdpBannerZoomActivity
import com.jalladex.carrefouruae.feature.subscribeandsave.SubscribeNSaveActivity
import com.jalladex.carrefouruae.feature.subscribeandsave.setup.SubscribeNSaveAddAddressPaymentFragment
import com.jalladex.carrefouruae.feature.pdp.R as PdpR
import com.jalladex.carrefouruae.landeria.R as StyleR
import com.jalladex.persistence.data.address.AddressResponse
import com.jalladex.persistence.data.criteo.Criteo
import com.jalladex.persistence.data.product.contract.MainOfferContract
import com.jalladex.persistence.data.product.contract.PriceContract
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.jalladex.persistence.data.product.contract.TrackingUrlsContract
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import com.cysanex.base.feature.criteo.AdtechViewModel
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.PdpEWConfig
import com.cysanex.base.feature.featuretoggle.model.isSupported
import com.cysanex.base.helper.core.AddressController
import com.cysanex.base.helper.core.UpSellCarouselController
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.cysanex.base.model.data.Status
import com.cysanex.base.model.data.adtech.FlagshipData
import com.cysanex.base.presentation.BaseFragment
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.CriteoUtils
import com.cysanex.base.utils.ProductPriceHelper
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.SnackbarBuilder
import com.cysanex.base.utils.SponsoredTrackingUtils
import com.cysanex.base.viewmodel.UiState
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import common.CommonUtils
import session.AppSession
import app.country.CountryConfigHelper
import criteoevents.CriteoEvents
import criteoevents.buildViewItemRequest
import criteoevents.sendViewItem
import app.databinding.FragmentProductDetailPageNewBinding
import databinding.LayoutSubscriptionToastBinding
import ecommerce.EcommerceEvents
import ecommerce.ProductViewParams
import postorder.amend.AmendOrderCallback
import app.errorpage.ErrorPageFragment
import firebase.PdpFirebaseEvents
import firebase.PdpFirebaseEventsImpl
import app.flutter.FlutterEngineManager
import com.jalladex.carrefouruae.feature.customercare.fragment.ArticleDetailFragment
import instructions.EditInstructionDialog
import instructions.SpecialInstructionOffersDialog
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import localization.getLocalizedString
import logging.Logger
import extensions.orFalse
import extensions.orZero
import pagestructure.PageStructureViewModel
import feature.pdp.listeners.PdpBannerCallbacks
import feature.pdp.listeners.ProductDetailsCallbacks
import pdpdialogs.NotifyMeEmailDialog
import pdpdialogs.ReviewListFragment
import pdptracking.ProductEvents
import pdp.analytics.ProductItemFactory
import pdp.analytics.ProductAnalyticsTracker
import sponsor.ProductDetailViewModel
import sponsor.SponsorListViewModel
import productevents.ProductEventUtils
import promobanner.PromoBannerAnalytics
import recommendations.PdpCoachMarkAnalytics
import pdp.dialogs.UpsellingWarrantyBottomSheet
import address.AddressViewModel2
import subscribensave.SubscribeNSavePdpInteraction
import subscribe.pdp.SubscribeNSavePdpViewModel
import subscription.tracking.SubscriptionTracking
import app.util.DimensionUtils
import navigation.FragmentNavigator
import useranalytics.UserAnalyticsHelper
import viewext.applyButtonStyle
import com.jalladex.carrefouruae.app.base.setGone
import app.wishlist.viewmodel.WishlistSharedViewModel
import criteo.banner.CriteoBanner
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import com.jalladex.carrefouruae.feature.pdp.domain.model.Offer
import com.jalladex.carrefouruae.feature.pdp.domain.model.ShareOfferDetailData
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.PdpDeliverySectionComposeView
import com.jalladex.persistence.data.criteo.CriteoData
import com.jalladex.persistence.data.criteo.toCriteo
import com.teldatec.identity.domain.loyaltycard.coupon.ActivateOrDeactivateShareCouponResponse
import com.teldatec.identity.domain.loyaltycard.coupon.ShareCouponActivateDeactivationRequest
import androidx.compose.ui.platform.LocalConfiguration
import pdp.dialogs.MoreSellerBottomSheet
import shareoffer.ShareOfferSwitchWidget
import listener.ExtendedWarrantyListener

/**
 * The binding comes from DisposableBindingFragment, inflated from the layout that getLayout names.
 * Each implemented interface is satisfied by a method further down, so child views can be given
 * `this` as their listener.
 */
class ProductDetailFragment : DisposableBindingFragment<FragmentProductDetailPageNewBinding>(), PdpBannerCallbacks,
    CardCallback, ExtendedWarrantyListener, ReviewCommentCallback, ProductVariantView.ProductVariantClickListener,
    ProductDetailsCallbacks, PromoBannerView.PromoBannerClickListener,
    SubscribeNSaveAddAddressPaymentFragment.AddressPaymentListener {

    /**
     * Starts from the "accidental_service_id" argument, and onWarrantySelected replaces it for
     * AccidentalWarranty. addProductToCart copies it onto every CartProduct. initiView sets it
     * only when arguments exist; without arguments it stays uninitialised, and reading it would
     * throw.
     */
    internal lateinit var accidentalServiceId: String
    /**
     * Holds the "offer_id" argument, or "" when there is none. selectOffer uses it on each product
     * load to make the matching other offer the main one; an empty value keeps the main offer the
     * server sent.
     */
    private lateinit var offerId: String
    /**
     * Holds the instructionType of the last instruction-sheet selection. The cart-updated observer
     * reads it to pick a snackbar, and removeProduct resets it to "" for cold-cut products.
     */
    private var selectedInstructionType: String? = null
    /**
     * Created in initiView; onProductLoaded uses it to rebuild productAttributes for the
     * add-to-cart view.
     */
    private lateinit var pdpAnalyticsUtils: ProductItemFactory
    /**
     * Set from the "product_id" argument and again by every fetchProduct, so a variant click
     * changes it. Analytics, recommendations, retries and the error page all use it as the product
     * id.
     */
    private lateinit var currentProductId: String
    /**
     * One-shot flag: the ad banner's view is reported at most once for the whole life of the
     * fragment instance, because onDestroyView does not reset it.
     */
    private var criteoViewTracked = false
    /**
     * Comes from the "is_liked" argument and is applied to every loaded product as its wishlist
     * state.
     */
    private var isLiked = false
    /**
     * One-shot flag: sponsored impressions are tracked for the first non-empty list only.
     */
    private var sponsoredTracked = false
    /**
     * Optional. It is passed to the add-to-cart view and to the frequently-bought loader.
     */
    private var searchQueryId: String? = null
    /**
     * Read from the arguments through ProductDetailActivity.getTrackingUrls and attached to every
     * loaded product.
     */
    private var trackingUrls: TrackingUrlsContract? = null
    /**
     * onAddressUpdated sets this to true. After the first address update, the observers in
     * observeAddressForSubscription ignore every later emission. Nothing in this class sets it
     * back to false.
     */
    private var subscriptionReloaded = false
    /**
     * Created in initiView. The view, share, see-more, lifestyle and offer-change events all go
     * through it.
     */
    private lateinit var pdpFirebaseEvents: PdpFirebaseEvents
    /**
     * The product from the last successful load. It is null until the first load, and a later
     * failed load leaves the previous value in place. Seller selection replaces its mainOffer in
     * place.
     */
    internal var product: ProductContract? = null
    /**
     * The last promotion banner response, which is passed to pdpPromoBannerView.
     */
    private var promotionBannerResponse: PromotionBannerResponse? = null
    /**
     * True while the instruction summary shows a non-empty value. editSpecialInstruction uses it
     * to choose between the edit dialog and a fresh instruction sheet.
     */
    private var hasCustomization = false
    /**
     * The instruction ids last added to the add-to-cart view. The edit path clears them from that
     * view before adding the new ids.
     */
    private var instructionIds: String? = null
    /**
     * Set by an edit-path selection. The next cart update shows the "new" cold-cut message and
     * resets this flag.
     */
    private var instructionSelected = false
    /**
     * Sponsored-product data keyed by placement id, taken from the V2 ad response.
     * showSponsoredProducts shows products only when this map holds the placement's key.
     */
    private var flagshipMap: Map<String, FlagshipData>? = null
    /**
     * These three guards make their observe calls happen once per view. The observers are bound to
     * viewLifecycleOwner, so onDestroyView clears the guards to let a recreated view observe
     * again.
     */
    private var productObserved = false
    private var notifyMeObserved = false
    private var cartUpdatesObserved = false
    /**
     * The latest product handed to addProductToCart. The cart-updated observer captures only the
     * first cart product, so it reads the current quantity from this field instead.
     */
    private var lastCartProduct: CartProduct? = null
    /**
     * The one layout listener waiting on the subscribe button. It is kept so that
     * observeSubscribeButtonLayout can remove the old listener before adding a new one on a
     * reload.
     */
    private var subscribeLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    @Inject
    lateinit var cardsViewModel: CardsViewModel

    @Inject
    lateinit var productDetailViewModel: ProductDetailViewModel

    @Inject
    lateinit var adtechViewModel: AdtechViewModel

    @Inject
    lateinit var pageStructureViewModel: PageStructureViewModel

    @Inject
    lateinit var pdpTracker: ProductAnalyticsTracker

    @Inject
    lateinit var addressViewModel: AddressViewModel2

    @Inject
    lateinit var subscribeNSavePdpViewModel: SubscribeNSavePdpViewModel

    @Inject
    lateinit var analytics: SubscriptionTracking

    @Inject
    lateinit var promoBannerAnalytics: PromoBannerAnalytics

    @Inject
    lateinit var wishLisSharedViewModel: WishlistSharedViewModel

    /**
     * Rebuilt by setScreenName on every successful load from the product name. Analytics calls and
     * the recommendation loaders pass it along.
     */
    lateinit var analyticsScreenName: String
    /**
     * Holds the "list_key" argument. Event calls report it as the list name.
     */
    internal lateinit var analyticListName: String
    /**
     * One-shot flag: the lifestyle section's view is reported once per fragment instance.
     */
    private var lifestyleTracked = false

    @Inject
    lateinit var addUpdateViewModel: CartViewModel

    @Inject
    lateinit var amendOrderViewModel: EditOrderViewModel

    /**
     * Built in initiView with viewLifecycleOwner and the shared disposables. While it is null, the
     * wishlist and recommendation helpers do nothing.
     */
    private var pdpCoachMarkAnalytics: PdpCoachMarkAnalytics? = null

    @Inject
    lateinit var sharedPreferences: BaseSharedPreferences
    /**
     * The last result of isNotifyMeEnabled. onQuantityChanged combines it with the cart quantity.
     */
    private var notifyMeEnabled = false

    @Inject
    lateinit var brazeRepo: AnalyticsTracker
    /**
     * The extended-warranty service product last chosen through onWarrantySelected, or null after
     * a deselection.
     */
    private var selectedWarranty: ServiceProductContract? = null

    @Inject
    lateinit var schedulerProvider: SchedulerProvider
    /**
     * Recomputed for each product: it is true only when the "pdp_cold_cuts" toggle is on and the
     * view model classes the product as cold cut. Every instruction-button show and hide step
     * checks it.
     */
    private var coldCutsEnabled = false

    @Inject
    lateinit var pdpSponsoredViewModel: SponsorListViewModel
    /**
     * Starts from the "service_id" argument, and each extended-warranty selection replaces it with
     * the code, or "" for none. bindWarranty uses it to preselect an option.
     */
    private lateinit var serviceProductId: String
    /**
     * Created in initiView only when an activity is attached. It shows the subscribe coach marks.
     */
    private lateinit var pdpCoachMarkHelper: CoachMarkHelper

    /**
     * Rebuilt from the product on every load and handed to the add-to-cart view for its events.
     */
    private var productAttributes: HashMap<String, String> = HashMap()
    /**
     * Starts from the "category_id" argument and is replaced by the first category's id when that
     * entry is a Category.
     */
    private var categoryId: String = ""
    /**
     * The comma-separated instruction text shown in the summary and in the offers dialog.
     */
    private var offersText: String? = ""
    /**
     * Each non-empty summary value is split on commas and appended here, so "a,b" adds two
     * entries.
     */
    internal var offerList: MutableList<String> = ArrayList()

    /**
     * Created lazily as the shared AddressViewModel instance, on its first use.
     */
    val addressMapViewModel: AddressViewModel by lazy { AddressViewModel.getInstance() }

    /**
     * Holds the address-change subscription and is passed into PdpCoachMarkAnalytics.
     * onDestroyView clears it.
     */
    private val disposables = CompositeDisposable()
    /**
     * One sheet instance is reused for every instruction selection. Each
     * showSpecialInstructionSheet call sets its product, its type and its listener again.
     */
    private val instructionBottomSheet = ColdCutBottomSheetFragment.newInstance()
    /**
     * These toggles are read once, when the fragment is constructed, and keep that value for its
     * lifetime.
     */
    private val basketV4Enabled = FeatureToggleHelperImp.isFeatureSupported("basket_v4_pdp")
    /**
     * Computed on first use. It decides whether the learn-more warranty screen is the Flutter one,
     * and whether the engine is warmed up.
     */
    private val pdpEWConfig: PdpEWConfig? by lazy { PdpEwConfigProvider() }
    private val dynamicPageStructure = FeatureToggleHelperImp.getDynamicPageStructure()

    /**
     * Passed to the frequently-bought loader so that it can show or hide the section itself.
     */
    private val onFrequentlyBoughtVisibility: (Int) -> Unit = { visibility ->
        binding.pdpNewFrequentlyBoughtMain.visibility = visibility
    }

    /**
     * Opens the seller sheet on a copy of the offers. A picked offer becomes the main offer, but
     * only the add-to-cart view is rebound, and the otherOffers list is left as it is, unlike in
     * selectOffer.
     */
    private val onMoreSellerCallback: (ArrayList<MainOfferContract>, MoreSellerBottomSheet.MoreSellerData) -> Unit =
        { list, moreSellerData ->
            val moreSellersSheet = MoreSellerBottomSheet.newInstance(ArrayList(list))
            moreSellersSheet.setMoreSellerData(moreSellerData)
            moreSellersSheet.setMoreSellerItemListener { selectedOffer ->
                val currentProduct = product
                if (currentProduct != null) {
                    // The offer is assigned on the live product, so later rebinding and cart adds
                    // use it.
                    currentProduct.mainOffer = selectedOffer
                    setupAddToCartView(currentProduct)
                }
                // The sheet is dismissed even when no product has loaded.
                moreSellersSheet.dismiss()
            }
            moreSellersSheet.showMoreSellerSheet(childFragmentManager)
            sendAnalyticsEvent("offers_viewed")
        }

    /**
     * Opens the full review list in the activity's container, the one named by "FRAME_ID".
     */
    private val onReviewListClicked: (List<ReviewContract>) -> Unit = { reviews ->
        val frameId = arguments?.getInt("FRAME_ID")
        val reviewList = reviews as ArrayList<ReviewContract>
        val fragmentManager = activity?.supportFragmentManager
        if (fragmentManager != null && frameId != null) {
            // Bundle.getInt returns 0 for a missing key, so frameId is null only when the fragment
            // has no arguments at all.
            FragmentNavigator.addFragment(fragmentManager, ReviewListFragment.newInstance(reviewList), frameId, 0, 0, "")
        }
        sendAnalyticsEvent("reviewList_clicked")
    }

    /**
     * Drives the progress overlay around a review submission: onReviewSubmitted shows it and
     * onRequestFinished hides it. Cancelling goes back one step and hides the keyboard.
     */
    private val reviewCommentCallback = object : ReviewCommentView.ReviewCommentListener {
        override fun onReviewSubmitted() {
            // The image and the root are passed as a pair, unlike the other calls, which pass the
            // image twice.
            showProgressBar(binding.progressLayout.progressImage, binding.progressLayout.root)
        }

        override fun onReviewError(message: String?) {
            val currentActivity = activity
            if (currentActivity != null) {
                // The snackbar needs an activity, so nothing is shown while the fragment is
                // detached.
                SnackbarBuilder.showInLayoutWithActionStyle(
                    binding.pdpNewCoordinateLayout, currentActivity,
                    getLocalizedString(R.string.pdp_review_failed), "#000000", null,
                    null, 0, R.drawable.caution, R.drawable.top_round_bg
                )
            }
        }

        override fun onRequestFinished() {
            hideProgressBar(binding.progressLayout.root)
        }

        override fun onCancel() {
            // The back press runs before the keyboard is hidden; the binding root is still used
            // for the IME token.
            activity?.onBackPressedDispatcher?.onBackPressed()
            CommonUtils.hideKeyboard(binding.root)
        }
    }

    /**
     * Collapsing a section scrolls back to its top, so that the reader is not left below the
     * shrunk text. Expanding a section only sends that section's see-more event.
     */
    private val onSeeMoreChanged: (SeeMore, Boolean) -> Unit = { seeMore, isExpanded ->
        if (!isExpanded) {
            // For example, collapsing DESCRIPTION scrolls to pdpDescriptionView.top. Any value not
            // listed does nothing.
            when (seeMore) {
                SeeMore.HIGHLIGHT -> scrollToView(binding.pdpHighlightSection)
                SeeMore.TECHNICAL_DETAIL -> scrollToView(binding.pdpTechnicalDetailView)
                SeeMore.DESCRIPTION -> scrollToView(binding.pdpDescriptionView)
                SeeMore.INFORMATION -> scrollToView(binding.pdpInformationView)
                else -> {}
            }
        } else {
            // Expanding sends the event from sendSeeMoreEvent and never scrolls.
            sendSeeMoreEvent(seeMore)
        }
    }

    /**
     * After a successful login the share flow is run again, and this time it gets past the login
     * check.
     */
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            handleShareFlow()
        }
    }

    /**
     * After the join-share screen returns OK, the share flow runs again to reach its
     * sharing-allowed branch.
     */
    private val shareLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            handleShareFlow()
        }
    }

    // Must be registered before the fragment is created; used when subscribing requires a login.
    private val subscriptionLoginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // After login, the subscribe widget waits for the address data, so that it can reload
            // with a known address id.
            observeAddressForSubscription()
        }
    }

    private val ratingClickListener = object : PdpGeneralDetailView.RatingClickListener {
        override fun onRatingClick() {
            scrollToReviews()
        }
    }

    private val shareOfferListener = object : PdpGeneralDetailView.ShareOfferListener {
        override fun onJoinShareClick() {
            handleShareFlow()
        }
    }

    /**
     * Makes the offer whose code equals offerId the main offer. For example, with main A and
     * others [B, C], the offerId of C gives main C and others [B, A]. Nothing happens when offerId
     * is empty, or when otherOffers is not an ArrayList, because the safe cast then yields null.
     */
    private fun selectOffer(product: ProductContract, offerId: String?) {
        // An empty id means the launch asked for no particular offer.
        if (offerId.isNullOrEmpty()) {
            return
        }
        val mainOffer = product.mainOffer
        // A non-ArrayList list casts to null, and then no offer is selected.
        val otherOffers = product.otherOffers as? ArrayList<MainOfferContract>
        var selectedOffer: MainOfferContract? = null
        if (otherOffers != null) {
            for (offer in otherOffers) {
                // The match is case-sensitive, and the loop does not stop, so with duplicate codes
                // the last one wins.
                if (offer.code.equals(offerId, false)) {
                    selectedOffer = offer
                }
            }
        }
        if (selectedOffer != null) {
            otherOffers?.remove(selectedOffer)
            // The old main offer moves into the list only if it is not already there, so it is
            // never added twice.
            if (mainOffer != null && otherOffers != null && !otherOffers.contains(mainOffer)) {
                otherOffers.add(mainOffer)
            }
            product.mainOffer = selectedOffer
        }
    }

    /**
     * A non-empty list is tracked once and rendered as a carousel. A null or empty list hides the
     * carousel.
     */
    private fun observeSponsoredProducts(cartCallback: CardCallback) {
        pdpSponsoredViewModel.products.observe(viewLifecycleOwner) { list: ArrayList<SingleSourceContract>? ->
            if (list?.size.orZero() > 0) {
                // orZero turns a null size into 0, so the `!!` only runs on a non-null list.
                trackSponsoredImpressions(list!!)
                binding.sponsorHorizontalListView.setContent {
                    SponsoredCarouselComposable(list, cartCallback, this)
                }
            } else {
                // The view is hidden and not cleared, so any earlier composition is simply not
                // shown.
                binding.sponsorHorizontalListView.hide()
            }
        }
    }

    private fun scrollToTop() {
        scrollToView(binding.root)
    }

    /**
     * The flag is set before the null check, so a first call with null still uses up the single
     * report.
     */
    internal fun onCriteoBannerViewed(criteo: Criteo?) {
        if (!criteoViewTracked) {
            // Latched before tracking, so repeated view callbacks from the composable send nothing
            // more.
            criteoViewTracked = true
            if (criteo != null) {
                CriteoUtils.trackView(criteo)
            }
        }
    }

    /**
     * view.top is measured from the view's own parent, so the scroll lands on the view only when
     * that parent starts at the top of the scroll content. The scroll takes 1000 ms.
     */
    private fun scrollToView(view: View) {
        binding.pdpScroll.smoothScrollTo(0, view.top, 1000)
    }

    /**
     * clear() disposes every held subscription and keeps the container open for later additions.
     */
    private fun disposeSubscriptions() {
        if (!disposables.isDisposed) {
            disposables.clear()
        }
    }

    /**
     * Both paths react to the first settled address state: they reload the subscribe widget with
     * the address and reset its button. subscriptionReloaded then makes every later emission a
     * no-op.
     */
    private fun observeAddressForSubscription() {
        if (addressMapViewModel.isAddressWithMapSupported()) {
            // On the map path, any state that is not Loading counts as settled, including an
            // error.
            addressMapViewModel.getAddressLiveData().observe(viewLifecycleOwner) { state ->
                if (!subscriptionReloaded && state !is UiState.Loading) {
                    // onAddressUpdated sets subscriptionReloaded first, so this pair runs only
                    // once.
                    onAddressUpdated()
                    onSetupCancelled()
                }
            }
        } else {
            addressViewModel.getAddressesLiveData().observe(viewLifecycleOwner) { wrapper ->
                if (!subscriptionReloaded && wrapper != null && wrapper.status.currentState != 0) {
                    onAddressUpdated()
                    onSetupCancelled()
                }
            }
        }
    }

    /**
     * Called on every product load and after every seller change, so that the cart view always
     * holds the current main offer. It registers this fragment again as the add/remove callback.
     */
    private fun setupAddToCartView(product: ProductContract) {
        // A missing "SOURCE" argument is sent as "".
        val source = arguments?.getString("SOURCE") ?: ""
        // The 0 and "product_details" are passed as they stand to the add-to-cart view.
        binding.pdpAddRemoveCartView.addFromPdp(product, analyticsScreenName, source, 0, productAttributes, this, "product_details")
        binding.pdpAddRemoveCartView.setPageType(PdpEventUtil().getScreenType())
        binding.pdpAddRemoveCartView.setListName(analyticListName)
        binding.pdpAddRemoveCartView.setSearchQueryId(searchQueryId)
        binding.pdpAddRemoveCartView.setAddRemoveCallback(this)
        binding.pdpAddRemoveCartView.setScreenType(PdpEventUtil().getScreenType())
    }

    /**
     * While an amendment is running, the product loading state shows. When it ends, the progress,
     * the subscription loading flag and the loading flag are all cleared.
     */
    private fun observeAmendOrder() {
        amendOrderViewModel.getAmending().observe(viewLifecycleOwner) { isLoading ->
            if (isLoading!!) {
                showProductLoading()
            } else {
                hideProgressBar(binding.progressLayout.progressImage)
                binding.setIsSubscriptionLoading(false)
                binding.setIsLoading(false)
            }
        }
    }

    /**
     * Runs when a selection returns no ids. For a cold-cut product without customization, the
     * summary layout stays visible but its text line is hidden.
     */
    private fun hideInstructionButton() {
        binding.pdpSpecialInstructionButton.visibility = View.GONE
        // Products that are not cold cut only lose the button.
        if (coldCutsEnabled && !hasCustomization) {
            binding.specialInstructionLayout.visibility = View.VISIBLE
            binding.specialInstructionText.visibility = View.GONE
        }
    }

    /**
     * The map-address path uses an Rx subject delivered on the UI scheduler and kept in
     * disposables. The other path observes LiveData tied to the view's lifecycle.
     */
    private fun observeAddressChange() {
        if (FeatureToggleHelperImp.isAddressesWithMapSupported(requireContext())) {
            disposables.add(
                AddressController.addressHasChangedPublishSubject.observeOn(schedulerProvider.ui())
                    .subscribe { changed -> onAddressChanged(changed) }
            )
        } else {
            addressViewModel.getSelectedAddressLiveData().observe(viewLifecycleOwner) { changed: Boolean ->
                onAddressChanged(changed)
            }
        }
    }

    /**
     * Loads nothing unless the helper exists, which needs initiView to have run, a context is
     * attached, and the country has a recommendations key. loadRecommendedProducts and
     * loadUpSellProducts use the same three guards.
     */
    private fun loadFrequentlyBought() {
        val helper = pdpCoachMarkAnalytics
        if (helper != null) {
            val context = context
            if (context != null) {
                // An empty or null key turns recommendations off for the country.
                if (!CountryConfigHelper.getRecommendationsKey().isNullOrEmpty()) {
                    helper.loadFrequentlyBought(
                        context, binding.pdpNewFrequentlyBoughtMain, currentProductId, categoryId,
                        searchQueryId, onFrequentlyBoughtVisibility, analyticsScreenName
                    )
                }
            }
        }
    }

    /**
     * Needs the "criteo_ad_phase_2_enabled" toggle. Only the first banner of each response is
     * rendered.
     */
    private fun observeCriteoBanner() {
        if (FeatureToggleHelperImp.isFeatureSupported("criteo_ad_phase_2_enabled")) {
            adtechViewModel.criteoLiveData.observe(viewLifecycleOwner) { response ->
                val criteoData = response?.data?.firstOrNull()
                // A response with no banners leaves the existing content in place.
                if (criteoData != null) {
                    // observeCriteoV2 renders into the same compose view, and setContent replaces
                    // any earlier content, so the last emission from either source is the one
                    // shown.
                    binding.criteoBannerComposeView.setContent {
                        CriteoAdComposable(criteoData, this)()
                    }
                }
            }
        }
    }

    /**
     * Loads the plain recommendations: the false flag selects them, where loadUpSellProducts
     * passes true.
     */
    private fun loadRecommendedProducts() {
        val helper = pdpCoachMarkAnalytics
        if (helper != null) {
            val context = context
            if (context != null) {
                if (!CountryConfigHelper.getRecommendationsKey().isNullOrEmpty()) {
                    helper.loadRecommendations(
                        context, binding.pdpRecommendedProducts.recommendedProductsRecyclerView,
                        currentProductId, false, analyticsScreenName
                    )
                }
            }
        }
    }

    /**
     * Registered once per view, on the first add. The captured cartProduct is that first one,
     * which is why the popup event reads lastCartProduct.
     */
    private fun observeCartUpdates(cartProduct: CartProduct, productCartUpdateCallback: CartActionListener) {
        // A cold-cut add restores the instruction button and its snackbar, then resets the cart
        // view.
        addUpdateViewModel.getColdCutAdded().observe(viewLifecycleOwner) { added ->
            if (added!!) {
                restoreInstructionButton()
                binding.pdpAddRemoveCartView.resetView()
            }
        }
        // Snackbar choice: "instruction_exists", or a pending edit, shows the "new" message and
        // resets the edit state. "no_instruction" shows the plain success message. Any other
        // value, such as "" after a removal or null, shows nothing.
        addUpdateViewModel.getCartUpdated().observe(viewLifecycleOwner) {
            // instructionSelected takes the edit branch even when the type is "no_instruction".
            if (selectedInstructionType != "instruction_exists" && !instructionSelected) {
                if (selectedInstructionType == "no_instruction") {
                    showSuccessSnackbar(getLocalizedString(PdpR.string.success_coldcut_message))
                }
            } else {
                showSuccessSnackbar(getLocalizedString(PdpR.string.success_coldcut_new_message))
                instructionSelected = false
                binding.pdpAddRemoveCartView.resetView()
            }
            binding.pdpSpecialInstructionButton.visibility = View.GONE
            val serviceProducts = product?.serviceProductList as? ArrayList<ServiceProductContract>
            // A selected position below 0 means no extended warranty was chosen, so the upsell
            // sheet is offered. A product without service products never sees it.
            if (!serviceProducts.isNullOrEmpty() && binding.pdpExtendedWarrantySection.getSelectedPosition() < 0) {
                // A choice in the sheet goes through onWarrantySelected as ExtendedWarranty, which
                // also sets the warranty code on the cart view.
                val warrantySheet = UpsellingWarrantyBottomSheet.newInstance(serviceProducts)
                warrantySheet.setServiceProductListener { serviceProduct ->
                    onWarrantySelected(serviceProduct, ExtendedWarranty)
                }
                sendAnalyticsEvent("EW Pop-up Viewed")
                val currentProduct = product
                if (currentProduct != null) {
                    // lastCartProduct is set before addToCart, so this is the quantity of the
                    // latest add.
                    ProductEvents.trackWarrantyPopupViewed(currentProduct, (lastCartProduct ?: cartProduct).quantity)
                }
                warrantySheet.showWarrantySheet(childFragmentManager)
            }
            // An `is` check is false for null, so a detached fragment skips the host notification.
            if (activity != null && activity is ItemModification) {
                (activity as ItemModification).onItemModified()
            }
        }
    }

    /**
     * Needs both the phase-2 toggle and the sponsored-product toggle. Each response refreshes the
     * sponsored placement data before the banner is drawn.
     */
    private fun observeCriteoV2() {
        if (FeatureToggleHelperImp.isFeatureSupported("criteo_ad_phase_2_enabled") &&
            FeatureToggleHelperImp.isFeatureSupported("pdp.criteo_sponsored_product.enabled")
        ) {
            adtechViewModel.criteoV2LiveData.observe(viewLifecycleOwner) { response ->
                val criteoData = response?.data?.banners?.firstOrNull()
                // A response without data sets the map to null, and findSponsoredPlacement then
                // shows nothing.
                flagshipMap = response?.data?.sponsoredProduct
                // Runs on every emission, so the sponsored carousel follows the latest map.
                findSponsoredPlacement()
                if (criteoData != null) {
                    binding.criteoBannerComposeView.setContent {
                        CriteoAdComposable(criteoData, this)()
                    }
                }
            }
        }
    }

    /**
     * Same guards as loadFrequentlyBought. The true flag asks for up-sell items in their own list.
     */
    private fun loadUpSellProducts() {
        val helper = pdpCoachMarkAnalytics
        if (helper != null) {
            val context = context
            if (context != null) {
                if (!CountryConfigHelper.getRecommendationsKey().isNullOrEmpty()) {
                    helper.loadRecommendations(
                        context, binding.pdpUpSellProducts.recommendedProductsRecyclerView,
                        currentProductId, true, analyticsScreenName
                    )
                }
            }
        }
    }

    /**
     * A null sample flag counts as false, so the cart view keeps its normal mode.
     */
    private fun checkSampleProduct(product: ProductContract) {
        if (product.isSampleProduct().orFalse()) {
            binding.pdpAddRemoveCartView.setSampleProductMode()
        }
    }

    /**
     * Attached on the first email submit, before the request is sent.
     */
    private fun observeNotifyMe() {
        // The guard stops repeated submits from stacking observers on the same LiveData.
        if (notifyMeObserved) return
        notifyMeObserved = true
        productDetailViewModel.getNotifyMeLiveData().observe(viewLifecycleOwner) { wrapper ->
            (activity as? BaseActivity)?.hideProgress()
            wrapper?.data?.let { data ->
                if (data.meta.statusCode == 200) {
                    // Status code 200 records the product as notified in preferences and switches
                    // the view to its notified layout.
                    val currentProduct = product
                    if (currentProduct != null) {
                        sharedPreferences.addNotifiedProduct(currentProduct.productId)
                    }
                    // Any other status code, and a response with null data, both show the error
                    // toast.
                    binding.pdpNotifyMeView.showNotifyMeLayout()
                } else {
                    CommonUtils.showToast(context, getLocalizedString(StyleR.string.notify_me_error_message))
                }
                // An explicit Unit makes let return non-null, so the elvis branch runs only when
                // data itself is null.
                Unit
            } ?: CommonUtils.showToast(context, getLocalizedString(StyleR.string.notify_me_error_message))
        }
    }

    /**
     * Recomputed on every load and on every seller change. The cart button is refreshed so its
     * state follows notifyMeEnabled.
     */
    private fun updateNotifyMeState() {
        notifyMeEnabled = productDetailViewModel.isNotifyMeEnabled(product)
        binding.setShowNotifyMe(notifyMeEnabled)
        binding.pdpAddRemoveCartView.updateButtonState()
    }

    /**
     * The name is passed through PdpEventUtil.getScreenName; a null product name arrives as "".
     */
    private fun setScreenName(productName: String) {
        analyticsScreenName = PdpEventUtil().getScreenName(productName)
    }

    /**
     * The observer is bound to the fragment, not to its view, so every page-structure emission
     * reloads the current product. It is attached before the request, so the first result is seen.
     */
    private fun loadPageStructure() {
        // The emitted value is ignored; only the fact that structure arrived matters.
        pageStructureViewModel.pageStructureLiveData.observe(this) {
            loadProduct(currentProductId)
        }
    }

    /**
     * Asks for share-offer details only when the user is logged in and has a non-empty card
     * number, sending the product's price value.
     */
    private fun loadShareOffer(productId: String, price: PriceContract) {
        if (sharedPreferences.isLoggedIn()) {
            if (sharedPreferences.getCardNumber().isNotEmpty()) {
                productDetailViewModel.loadShareOfferDetails(productId, price.value)
            }
        }
    }

    /**
     * Shows the first offer only, and only while its end date is valid. Any other result, and null
     * data or offers, hides the view. The observer is bound to the fragment lifecycle.
     */
    private fun observeShareOffer() {
        productDetailViewModel.getShareOfferLiveData().observe(this) { wrapper ->
            wrapper?.data?.offers?.let { offers ->
                if (offers.isNotEmpty() && productDetailViewModel.isOfferValid(offers[0].endDate)) {
                    // Only the first offer is shown, even when the list holds more.
                    val offer = offers[0]
                    // Fresh Compose states are created on every emission: a null accepted flag
                    // starts the switch off, and no request is in progress.
                    offer.isActivated = mutableStateOf(offer.accepted.orFalse())
                    offer.isProcessRunning = mutableStateOf(false)
                    // The composition is disposed when the view tree's lifecycle is destroyed, so
                    // it does not outlive the view.
                    binding.pdpShareOfferComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    binding.pdpShareOfferComposeView.setContent {
                        ShareOfferCard(offer, onJoinClick = { handleShareFlow() })
                    }
                } else {
                    binding.pdpShareOfferComposeView.setGone()
                }
                // Unit keeps let non-null, so setGone below runs only for a null offer list.
                Unit
            } ?: binding.pdpShareOfferComposeView.setGone()
        }
    }

    /**
     * Shows the chosen instructions under a title. For example, "no onions,thin slices" shows that
     * text, appends 2 entries to offerList and sets hasCustomization. An empty value hides the
     * text and clears hasCustomization.
     */
    private fun showSpecialInstructionSummary(title: String, value: String?) {
        hasCustomization = true
        binding.specialInstructionLayout.visibility = View.VISIBLE
        // offersText is not cleared on this branch, so the hidden text view keeps the previous
        // value.
        if (value.isNullOrEmpty()) {
            binding.specialInstructionText.visibility = View.GONE
            hasCustomization = false
        } else {
            binding.specialInstructionText.visibility = View.VISIBLE
            offersText = value
            // Split on bare commas, so any spaces around an entry stay in it.
            val offers = value.split(",").toMutableList()
            offerList.addAll(offers)
            hasCustomization = true
        }
        // Set after both branches, so an empty value re-applies the earlier offersText.
        binding.specialInstructionText.text = offersText
        binding.specialInstructionTitle.text = title
        // Tapping the text closes the instruction sheet and opens a dialog with the full text.
        binding.specialInstructionText.setOnClickListener {
            instructionBottomSheet.dismiss()
            val offersDialog = SpecialInstructionOffersDialog()
            offersDialog.show(childFragmentManager, "")
            val text = offersText
            if (text != null) {
                offersDialog.setOffersText(text)
            }
            offersDialog.setListener { offersDialog.dismiss() }
        }
    }

    /**
     * Registered once per view, on the first add. Only add-to-cart events for this page's product
     * reload the up-sell list.
     */
    private fun observeUpSellCarousel() {
        UpSellCarouselController.addToCartData.observe(viewLifecycleOwner) { productId ->
            if (productId as String == currentProductId) {
                // Reloading after an add lets the up-sell list reflect what is now in the cart.
                loadUpSellProducts()
            }
        }
        // A scroll request first moves quickly, in 100 ms, toward the frequently-bought section.
        UpSellCarouselController.smoothScrollToUpSellCarousel.observe(viewLifecycleOwner) {
            // This is only a first move; the final position comes from scrollToUpSell below.
            binding.pdpScroll.smoothScrollTo(0, binding.pdpNewFrequentlyBoughtMain.top, 100)
            val scrollView: View = binding.pdpScroll
            // Posted to the scroll view's queue, so scrollToUpSell runs after the current message,
            // once the first scroll has begun.
            scrollView.post { scrollToUpSell() }
        }
    }

    /**
     * Both toggles on: the request goes through the view model, and its answer reaches
     * criteoLiveData. Only "criteo_ad_enabled" on: a one-way view-item event is sent. Neither
     * toggle: nothing is sent.
     */
    private fun requestCriteo(product: ProductContract) {
        if (FeatureToggleHelperImp.isFeatureSupported("criteo_ad_enabled") &&
            FeatureToggleHelperImp.isFeatureSupported("criteo_ad_phase_2_enabled")
        ) {
            // The request body is built from the loaded product.
            adtechViewModel.getCriteoAndUpdateEvent(CriteoEvents.buildViewItemRequest(product))
        } else if (FeatureToggleHelperImp.isFeatureSupported("criteo_ad_enabled")) {
            // This one-way event renders no banner.
            CriteoEvents.sendViewItem(product)
        }
    }

    /**
     * Every emission refreshes the host's cart, which assumes a ProductDetailActivity host. Only
     * true also reloads the product, since prices and stock can depend on the address.
     */
    private fun onAddressChanged(changed: Boolean?) {
        (activity as ProductDetailActivity).refreshCart()
        // A null or false value refreshes the cart but skips the reload.
        if (changed != null && changed) {
            loadProduct(currentProductId)
        }
    }

    /**
     * Same toggle logic as requestCriteo, but the answer reaches criteoV2LiveData, which also
     * carries sponsored products.
     */
    private fun requestCriteoV2(product: ProductContract) {
        if (FeatureToggleHelperImp.isFeatureSupported("criteo_ad_enabled") &&
            FeatureToggleHelperImp.isFeatureSupported("criteo_ad_phase_2_enabled")
        ) {
            adtechViewModel.getCriteoAndUpdateEventV2(CriteoEvents.buildViewItemRequest(product))
        } else if (FeatureToggleHelperImp.isFeatureSupported("criteo_ad_enabled")) {
            CriteoEvents.sendViewItem(product)
        }
    }

    /**
     * Only the criteo argument is used: its click is tracked and its CTA link opened. The other
     * parameters follow the banner's callback shape.
     */
    internal fun onCriteoBannerClicked(
        bannerId: String?,
        bannerName: String?,
        creative: String?,
        position: String?,
        placement: String?,
        criteo: Criteo?
    ) {
        // A null banner makes the tap a no-op, with neither tracking nor navigation.
        if (criteo != null) {
            CriteoUtils.trackClick(criteo)
            // A missing CTA link is passed on as "".
            DeepLinkNavigator.navigate(criteo.ctaUrl ?: "", isPotentialPromotional = true)
        }
    }

    /**
     * Called 2 s after a scroll. It checks again that the ingredients or lifestyle view is on
     * screen, and reports the view once.
     */
    private fun trackLifestyleView() {
        val rect = Rect()
        // getLocalVisibleRect is true when any part of the view is on screen.
        if (!lifestyleTracked && (binding.pdpIngredientsView.getLocalVisibleRect(rect) ||
                binding.pdpIngredientsView.getLifestyleView().getLocalVisibleRect(rect))
        ) {
            val currentActivity = activity
            if (currentActivity != null) {
                val currentProduct = product
                if (currentProduct != null) {
                    // The flag is latched only when an activity and a product are both present, so
                    // an early call can be retried.
                    lifestyleTracked = true
                    pdpFirebaseEvents.trackLifestyleView(currentActivity, currentProduct, analyticsScreenName)
                }
            }
        }
    }

    /**
     * A logged-in user's wishlist change goes to the helper. A guest is sent to login with flag
     * -2, and the wishlist is not retried after login.
     */
    private fun addToWishlist(product: ProductContract) {
        if (sharedPreferences.isLoggedIn()) {
            val context = context
            if (context != null) {
                pdpCoachMarkAnalytics?.addToWishlist(context, product)
            }
        } else {
            // The login flag is passed as it stands; the login screen reads it.
            sharedPreferences.setLoginFlag(-2)
            startActivity(Intent(context, LoginActivityV2.getLoginClass()))
        }
    }

    /**
     * Reconfigures the shared sheet and replaces its selection listener, so only the latest call's
     * type and title apply. Both branches finish by updating the summary.
     */
    internal fun showSpecialInstructionSheet(product: ProductContract, title: String, instructionType: String) {
        instructionBottomSheet.setProductContract(product)
        instructionBottomSheet.setInstructionType(instructionType)
        // selectedInstructionType is recorded first, so the cart-updated snackbar sees this
        // selection's type.
        instructionBottomSheet.setSelectionListener { value: String, ids: String ->
            selectedInstructionType = instructionType
            // The edit path removes the previous ids from the cart view before adding the new
            // ones, and flags the change for the next cart update.
            if (instructionType == "instruction_exists") {
                if (ids.isEmpty()) {
                    hideInstructionButton()
                } else {
                    // instructionIds still holds the previous ids at this point, so they are
                    // cleared before being overwritten below.
                    binding.pdpAddRemoveCartView.clearInstructions(instructionIds)
                    instructionSelected = true
                    instructionIds = ids
                    runBlocking {
                        binding.pdpAddRemoveCartView.addInstructions(ids)
                    }
                }
                showSpecialInstructionSummary(title, value)
            } else {
                if (ids.isEmpty()) {
                    hideInstructionButton()
                } else {
                    binding.pdpAddRemoveCartView.addInstructions(ids)
                    instructionIds = ids
                }
                showSpecialInstructionSummary(title, value)
            }
        }
        // showNotifyMe is the sheet's own show method, here on the child fragment manager.
        instructionBottomSheet.showNotifyMe(childFragmentManager)
    }

    /**
     * Picks an address id in this order: the cart helper's selected address for a logged-in user,
     * then the default-or-first address from the active address store, and otherwise null.
     */
    private fun getSelectedAddressId(): String? {
        val address = CartSkuHelper.getSelectedAddress()
        // A guest falls through to the stored addresses, even if the cart helper holds an address.
        if (sharedPreferences.isLoggedIn() && address != null) {
            return address.id
        }
        var addressId: String? = null
        // The map path reads the address response saved in preferences.
        if (FeatureToggleHelperImp.isAddressesWithMapSupported(requireContext())) {
            val response = sharedPreferences.getAddressResponse()
            if (response != null) {
                val defaultOrFirst = response.defaultOrFirst
                if (defaultOrFirst != null) {
                    addressId = defaultOrFirst.id
                }
            }
        } else {
            // The LiveData value is read once, without observing, so it is null until the
            // addresses have loaded.
            val wrapper = addressViewModel.getAddressesLiveData().value as DataWrapper<AddressResponse>?
            if (wrapper != null) {
                val data = wrapper.data
                if (data != null) {
                    val defaultOrFirst = data.defaultOrFirst
                    if (defaultOrFirst != null) {
                        addressId = defaultOrFirst.id
                    }
                }
            }
        }
        // null reaches the subscribe widget as "no address".
        return addressId
    }

    /**
     * The article is added over the page in the activity's "FRAME_ID" container. It does nothing
     * without an activity or arguments.
     */
    private fun openHelpArticle(articleId: String, sectionId: String) {
        val frameId = arguments?.getInt("FRAME_ID")
        val fragmentManager = activity?.supportFragmentManager
        if (fragmentManager != null && frameId != null) {
            FragmentNavigator.addFragment(fragmentManager, ArticleDetailFragment.newInstance(articleId, sectionId), frameId, 0, 0, "")
        }
    }

    /**
     * Reports the product view to the injected tracker, only while a context is attached.
     */
    private fun logBrazeProductView(product: ProductContract) {
        val context = context
        if (context != null) {
            brazeRepo.trackProductView(context, product)
        }
    }

    /**
     * Binds one loaded product. Null data, or a service response with no products, shows the error
     * page instead. Order matters: selectOffer runs before setupViews and setupAddToCartView so
     * both bind the chosen offer, and setScreenName runs before trackProductView, which reads
     * analyticsScreenName.
     */
    private fun onProductLoaded(wrapper: DataWrapper<ProductContract>) {
        // The field product is not changed on this path, so it keeps any earlier product.
        if (wrapper.data == null) {
            showProductError()
            return
        }
        binding.setIsError(false)
        // A service response also needs its products list to be non-empty.
        if (wrapper.data is ProductServiceResponse) {
            val products = (wrapper.data as ProductServiceResponse).products
            if (products.isNullOrEmpty()) {
                showProductError()
                return
            }
        }
        binding.setIsError(false)
        product = wrapper.data
        val category = wrapper.data.category
        // The id is taken only when the first category entry is a Category; otherwise categoryId
        // keeps its earlier value.
        if (!category.isNullOrEmpty() && wrapper.data.category[0] is Category) {
            categoryId = (wrapper.data.category[0] as Category).id ?: ""
        }
        val currentProduct = product
        if (currentProduct != null) {
            setScreenName(currentProduct.name ?: "")
            binding.setIsLoading(false)
            currentProduct.setInMyList(isLiked)
            currentProduct.setProductTrackingUrlData(trackingUrls)
            productAttributes = pdpAnalyticsUtils.toAttributeMap(currentProduct)
            binding.setProduct(currentProduct)
            binding.setIsInStock(!ProductPriceHelper.isOutOfStock(currentProduct))
            binding.setIsNowJourney(FeatureToggleHelperImp.isNewCarrefourNowJourneySupported())
            binding.setFragment(this)
            // The add-to-order banner and its scroll behaviour appear only when the product has
            // amendable orders and the add-item toggle is on.
            if (currentProduct.amendableOrders != null) {
                val amendableOrders = currentProduct.amendableOrders
                // An empty list falls to the same reset as a missing one.
                if (amendableOrders.isNotEmpty() &&
                    FeatureToggleHelperImp.isFeatureSupported("cart.isAddItemSupported.enabled")
                ) {
                    binding.addToOrderLayout.root.visibility = View.VISIBLE
                    observeAmendScroll()
                    binding.setIsAmendable(true)
                } else {
                    // The cast selects NestedScrollView's own listener overload, which clears
                    // observeAmendScroll. The listener that initiView set through View's overload
                    // stays.
                    binding.pdpScroll.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
                    binding.setIsAmendable(false)
                }
            } else {
                binding.pdpScroll.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
                binding.setIsAmendable(false)
            }
            // The tracker sees the product before offers are re-sorted.
            logBrazeProductView(currentProduct)
            // The main offer must be final before the views and the cart bind it.
            selectOffer(currentProduct, offerId)
            setupSpecialInstructions(currentProduct)
            // setupViews reads mainOffer and serviceProductId, so the launch's offer and warranty
            // preselection apply.
            setupViews(currentProduct)
            trackProductView()
            setupAddToCartView(currentProduct)
            // Flex media loads only for "NONFOOD" products, and only with the toggle on.
            if (FeatureToggleHelperImp.isFeatureSupported("flex_media")) {
                if (product?.productType == "NONFOOD") {
                    loadFlexMedia()
                }
            }
            hideProgressBar(binding.progressLayout.progressImage)
            updateNotifyMeState()
            // The view model keeps this product for later calls, such as onWishlistClick.
            productDetailViewModel.setProduct(currentProduct)
            productDetailViewModel.setOfferEndsText(getLocalizedString(R.string.offer_ends_in_days))
            // The wishlist is observed again on every load, with the top snackbar layout as
            // anchor.
            pdpCoachMarkAnalytics?.observeWishlist(
                wishLisSharedViewModel, currentProduct, context,
                binding.pdpNewCoordinateLayoutTopSnackbar
            )
            binding.pdpAddRemoveCartView.updateView()
            // Sample-product mode needs its own toggle.
            if (FeatureToggleHelperImp.isFeatureSupported("adtech.sampling_products.enabled")) {
                checkSampleProduct(currentProduct)
            }
        }
    }

    /**
     * Reports the list once, on the first non-empty delivery.
     */
    private fun trackSponsoredImpressions(list: List<SingleSourceContract>) {
        if (!sponsoredTracked) {
            sponsoredTracked = true
            SponsoredTrackingUtils.trackImpressions(list)
        }
    }

    /**
     * Brings a section's top to just above the bottom bar. For example, top 2000, bar 150 and
     * scroll height 1800 give scrollY 350; the window then covers 350 to 2150, so y 2000 sits 150
     * px above the bottom edge.
     */
    private fun scrollToPosition(top: Int) {
        binding.pdpScroll.smoothScrollTo(0, top + binding.pdpBottomLayout.height - binding.pdpScroll.height, 1000)
    }

    /**
     * Aligns to the first visible section in this fixed order: frequently bought, technical
     * details, description, information, flex media, then reviews.
     */
    private fun scrollToUpSell() {
        if (binding.pdpNewFrequentlyBoughtMain.visibility == View.VISIBLE) {
            scrollToPosition(binding.pdpNewFrequentlyBoughtMain.top)
        } else if (binding.pdpTechnicalDetailView.visibility == View.VISIBLE) {
            scrollToPosition(binding.pdpTechnicalDetailView.top)
        } else if (binding.pdpDescriptionView.visibility == View.VISIBLE) {
            scrollToPosition(binding.pdpDescriptionView.top)
        } else if (binding.pdpInformationView.visibility == View.VISIBLE) {
            scrollToPosition(binding.pdpInformationView.top)
        } else if (binding.pdpFlexMediaView.visibility == View.VISIBLE) {
            scrollToPosition(binding.pdpFlexMediaView.top)
        } else if (binding.reviewAndRatingView.visibility == View.VISIBLE) {
            scrollToPosition(binding.reviewAndRatingView.top)
        } else {
            // When none of them is visible, the page scrolls straight to the up-sell list's root.
            scrollToView(binding.pdpUpSellProducts.root)
        }
    }

    /**
     * Maps each expanded section to its event name. Any other SeeMore sends nothing.
     */
    private fun sendSeeMoreEvent(seeMore: SeeMore) {
        when (seeMore) {
            SeeMore.TECHNICAL_DETAIL -> sendAnalyticsEvent("see_more_Technical Details")
            SeeMore.DESCRIPTION -> sendAnalyticsEvent("see_more_description")
            SeeMore.HIGHLIGHT -> sendAnalyticsEvent("see_more_reason_to_buy")
            SeeMore.INFORMATION -> sendAnalyticsEvent("see_more_how_to_use")
            else -> {}
        }
    }

    /**
     * Every event is labelled with currentProductId, and nothing is sent while detached.
     */
    internal fun sendAnalyticsEvent(eventName: String) {
        val context = context
        if (context != null) {
            PdpEventUtil().sendAnalyticsEvent(context, eventName, currentProductId)
        }
    }

    /**
     * Toggle on with a service response: its accidental list is bound. Toggle on with any other
     * type: the section is not rebound and keeps its earlier items. Toggle off: null is bound.
     * accidentalServiceId preselects an option.
     */
    private fun setupAccidentalDamage(product: ProductContract) {
        if (FeatureToggleHelperImp.isFeatureSupported("pdp_accidental_damage")) {
            // ProductServiceResponse is the only type that carries an accidental list.
            if (product is ProductServiceResponse) {
                binding.pdpAccidentalDamageSection.bindItems(
                    product.accidentalServiceProductList,
                    getLocalizedString(R.string.title_accidental_damage),
                    accidentalServiceId
                )
            }
        } else {
            // A null list is bound whenever the toggle is off.
            binding.pdpAccidentalDamageSection.bindItems(
                null,
                getLocalizedString(R.string.title_accidental_damage),
                accidentalServiceId
            )
        }
    }

    /**
     * Looks up the placement id of the first "pdp-sponsored-product" component and shows sponsored
     * products for it. Nothing happens before the placements have loaded.
     */
    private fun findSponsoredPlacement() {
        val components = pdpSponsoredViewModel.componentPlacements
        if (components != null) {
            // Only the first matching component is used.
            val component = components.firstOrNull { it.adtechComponent == "pdp-sponsored-product" }
            val placementId = component?.placementId
            if (placementId != null) {
                showSponsoredProducts(placementId)
            }
        }
    }

    /**
     * Asks for flex data only when the country's flexflix config has a distributor, passing the
     * product's barcode. A new observer is attached on each call.
     */
    private fun loadFlexMedia() {
        val flexflix = CountryConfigHelper.getFlexflix()
        // Without the config, the request is skipped, but the observer below is still attached.
        if (flexflix != null) {
            val distributor = flexflix.distributor
            if (distributor != null) {
                productDetailViewModel.loadFlexData(
                    distributor.toInt(),
                    CountryConfigHelper.getFlexflix()?.mainLanguage,
                    product?.barCode
                )
            }
        }
        // Every emission makes the section visible, even with null data, and hands it to the view
        // together with the current product.
        productDetailViewModel.getFlexDataLiveData().observe(viewLifecycleOwner) { wrapper ->
            val response = wrapper?.data
            // The section is shown before the product check, so it can appear without a product.
            binding.pdpFlexMediaView.visibility = View.VISIBLE
            val currentProduct = product
            if (currentProduct != null) {
                binding.pdpFlexMediaView.loadFlexMedia(response, currentProduct)
            }
        }
    }

    /**
     * Waits until the subscribe button has a height, scrolls the page so the widget's bottom edge
     * is at the top, and marks a scroll as pending; onPdpScrollChanged then shows the coach mark.
     * The listener is removed once it has fired.
     */
    private fun observeSubscribeButtonLayout() {
        // A previous listener is removed first, so a reload leaves only one in place.
        subscribeLayoutListener?.let {
            binding.pdpGeneralDetail.binding.subscribeAndSavePdpView.btnSubscriptionView.viewTreeObserver
                .removeOnGlobalLayoutListener(it)
        }
        binding.pdpGeneralDetail.binding.subscribeAndSavePdpView.btnSubscriptionView.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // The listener stores itself at construction, so the next call can remove it.
                init {
                    subscribeLayoutListener = this
                }

                override fun onGlobalLayout() {
                    // A zero height means the button is not laid out yet, so the listener stays
                    // and waits.
                    if (binding.pdpGeneralDetail.binding.subscribeAndSavePdpView.btnSubscriptionView.measuredHeight > 0) {
                        // When the subscribe mark has already been shown, the listener goes on
                        // only for a subscribed product whose view-subscription mark has not yet
                        // been shown.
                        if (sharedPreferences.getBoolean("IS_SUBSCRIBE_COACH_MARK_SHOWN")) {
                            val response =
                                subscribeNSavePdpViewModel.productSubscription.value
                            // For example, shown plus not subscribed returns, and shown plus
                            // subscribed plus view-mark shown also returns.
                            if (!(response != null && response.isSubscribed == true) ||
                                sharedPreferences.getBoolean("IS_PDP_VIEW_SUBSCRIPTION_SHOWN")
                            ) {
                                // Returning keeps the listener attached, so a later layout checks
                                // again.
                                return
                            }
                        }
                        // The pending flag lives in the companion object, so it is shared by every
                        // instance.
                        isSubscriptionScrollPending = true
                        binding.pdpScroll.smoothScrollTo(
                            0, binding.pdpGeneralDetail.binding.subscribeAndSavePdpView.bottom, 1000
                        )
                        // Removed only after the scroll has been started, so the coach mark is
                        // shown at most once per setup.
                        binding.pdpGeneralDetail.binding.subscribeAndSavePdpView.btnSubscriptionView.viewTreeObserver
                            .removeOnGlobalLayoutListener(this)
                    }
                }
            })
    }

    /**
     * Returns marketingDescText only when the product has a non-empty description; otherwise it
     * returns "", and the highlight section gets empty text.
     */
    private fun getMarketingDescription(product: ProductContract): String {
        var text = ""
        if (!product.description.isNullOrEmpty()) {
            val marketingDescText = product.marketingDescText
            if (marketingDescText != null) {
                text = marketingDescText
            }
        }
        return text
    }

    /**
     * Wires every section to this fragment's handlers. It runs once from initiView, before any
     * product arrives.
     */
    private fun setupListeners() {
        binding.pdpBannerView.setPdpBannerListener(this)
        binding.pdpGeneralDetail.setPdpGeneralDetailListener(onMoreSellerCallback)
        binding.pdpGeneralDetail.setBrandClickListener { onBrandClick() }
        binding.pdpGeneralDetail.setWishlistClickListener { onWishlistClick() }
        binding.reviewAndRatingView.setPdpReviewListener(onReviewListClicked)
        binding.reviewAndRatingView.setReviewCommentListener(reviewCommentCallback)
        binding.scrollToTopButton.root.setOnClickListener { scrollToTop() }
        binding.pdpHighlightSection.setViewMoreListener(onSeeMoreChanged)
        binding.pdpDescriptionView.setViewMoreListener(onSeeMoreChanged)
        binding.pdpTechnicalDetailView.setViewMoreListener(onSeeMoreChanged)
        binding.pdpInformationView.setViewMoreListener(onSeeMoreChanged)
        binding.pdpExtendedWarrantySection.setExtendedWarrantyListener(this)
        binding.pdpAccidentalDamageSection.setWarrantyListener(this, AccidentalWarranty)
        binding.pdpProductVariantView.setProductVariantclickListener(this)
        // The scroll hook is added last, after the sections that it reads.
        observeScroll()
    }

    /**
     * Recomputed for each product. The click handlers capture this product, so a variant load
     * replaces them.
     */
    private fun setupSpecialInstructions(product: ProductContract) {
        // Both the toggle and the product check must pass.
        coldCutsEnabled = FeatureToggleHelperImp.isFeatureSupported("pdp_cold_cuts") &&
            productDetailViewModel.isColdCutProduct(product)
        binding.pdpSpecialInstructionButton.visibility = if (!coldCutsEnabled) View.GONE else View.VISIBLE
        binding.pdpSpecialInstructionButton.applyButtonStyle()
        // A fresh instruction request always uses "no_instruction".
        binding.pdpSpecialInstructionButton.setOnClickListener {
            sendAnalyticsEvent("special_instruction")
            showSpecialInstructionSheet(product, getLocalizedString(PdpR.string.your_customization), "no_instruction")
        }
        // Without customization, the edit button opens a fresh sheet. With customization, it asks
        // first through the edit dialog, which then reopens the sheet as "instruction_exists".
        binding.editSpecialInstruction.setOnClickListener {
            val customized = hasCustomization
            if (!customized) {
                showSpecialInstructionSheet(product, getLocalizedString(PdpR.string.your_customization), "no_instruction")
            } else if (customized) {
                instructionBottomSheet.dismiss()
                val editDialog = EditInstructionDialog()
                editDialog.show(childFragmentManager, "")
                editDialog.setListener {
                    editDialog.dismiss()
                    showSpecialInstructionSheet(
                        product, getLocalizedString(PdpR.string.your_customization), "instruction_exists"
                    )
                }
            }
        }
    }

    /**
     * Every reload path goes through this method: retries, variants, address changes and reviews.
     */
    private fun loadProduct(productId: String) {
        fetchProduct(productId)
    }

    /**
     * Added through the view tree, so it runs alongside the listeners set with
     * setOnScrollChangeListener.
     */
    private fun observeScroll() {
        binding.pdpScroll.viewTreeObserver.addOnScrollChangedListener { onPdpScrollChanged() }
    }

    /**
     * Records the id and starts the request each time. The observer is attached once per view, so
     * each response reaches the same handler.
     */
    private fun fetchProduct(productId: String) {
        currentProductId = productId
        productDetailViewModel.loadProduct(productId)
        // Later loads reuse the existing observer.
        if (productObserved) return
        productObserved = true
        // switchState calls the loading, success or error lambda, depending on the wrapper's
        // state.
        productDetailViewModel.getProductLiveData().observe(viewLifecycleOwner) { wrapper ->
            productDetailViewModel.switchState(
                wrapper,
                { showProductLoading() },
                { result: DataWrapper<ProductContract> ->
                    onProductLoaded(result)
                    // These loaders run even when onProductLoaded has just shown its error page.
                    loadFrequentlyBought()
                    loadRecommendedProducts()
                    if (FeatureToggleHelperImp.isFeatureSupported("pdp_show_banners")) {
                        loadPromotionBanner()
                    }
                    if (FeatureToggleHelperImp.isFeatureSupported("pdp.share_offer.enabled")) {
                        loadShareOffer(result.data.productId, result.data.price)
                    }
                },
                { result: DataWrapper<ProductContract> ->
                    if (result.errorEntity.errorState?.errorState == 0) {
                        // An error state of 0 shows the retry view; any other value shows the
                        // error page.
                        showProductRetry()
                    } else {
                        showProductError()
                    }
                    // Recommendations load on failure too.
                    loadRecommendedProducts()
                }
            )
        }
    }

    /**
     * Shows the scroll-to-top button past 600 px. Then it either completes a pending subscribe
     * scroll or schedules the lifestyle view check.
     */
    private fun onPdpScrollChanged() {
        // At 600 px or less, the button is hidden.
        if (binding.pdpScroll.scrollY > 600) {
            binding.scrollToTopButton.root.show()
        } else {
            binding.scrollToTopButton.root.hide()
        }
        // The coach mark fires only when scrollY equals the widget's bottom exactly, which is
        // where observeSubscribeButtonLayout aimed the scroll.
        if (isSubscriptionScrollPending &&
            binding.pdpScroll.scrollY == binding.pdpGeneralDetail.binding.subscribeAndSavePdpView.bottom
        ) {
            isSubscriptionScrollPending = false
            showSubscribeCoachMark()
        } else if (!lifestyleTracked && binding.pdpIngredientsView.hasDisplayableContent() && isLifestyleVisible()) {
            // Every qualifying scroll event posts a check 2 s later, and lifestyleTracked inside
            // trackLifestyleView keeps the report to one.
            Handler(Looper.getMainLooper()).postDelayed({ trackLifestyleView() }, 2000L)
        }
    }

    /**
     * Sends the first category's code, or "" when there is none, with the product id, and binds
     * each response to the banner view.
     */
    private fun loadPromotionBanner() {
        val currentProduct = product
        if (currentProduct != null) {
            val category = currentProduct.category
            // A missing or empty code is sent as "".
            var categoryCode = ""
            if (!category.isNullOrEmpty()) {
                if (!category[0].code.isNullOrEmpty()) {
                    val code = category[0].code
                    if (code != null) {
                        categoryCode = code
                    }
                }
            }
            // The request goes out before the observer is attached.
            productDetailViewModel.loadPromotionBanner(categoryCode, currentProductId)
            productDetailViewModel.getPromotionBannerLiveData().observe(viewLifecycleOwner) { wrapper ->
                promotionBannerResponse = wrapper.data
                promoBannerAnalytics.trackBannerLoaded("")
                // The fragment is passed as the banner's click listener.
                binding.pdpPromoBannerView.setup(promotionBannerResponse, this)
            }
        }
    }

    /**
     * The view model is updated only when the ad response holds the placement's key; otherwise
     * nothing changes.
     */
    private fun showSponsoredProducts(placementId: String) {
        if (flagshipMap?.containsKey(placementId).orFalse()) {
            pdpSponsoredViewModel.updateProducts(flagshipMap)
            observeSponsoredProducts(this)
        }
    }

    /**
     * Replaces the view's layout params with match-parent width, wrap-content height and a 10 dp
     * top margin. It does nothing when detached.
     */
    private fun setIngredientsMargin(view: PdpIngredientsAndNutritionView) {
        val currentActivity: Context? = activity
        if (currentActivity != null) {
            val applicationContext = currentActivity.applicationContext
            if (applicationContext != null) {
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // dpToPx turns the 10 dp margin into pixels for this device.
                params.setMargins(0, DimensionUtils.dpToPx(applicationContext, 10).toInt(), 0, 0)
                view.layoutParams = params
            }
        }
    }

    /**
     * Binds every section from the product and its main offer. setupSubscribeAndSave runs before
     * observeSubscribeButtonLayout, because the layout listener measures a button whose visibility
     * the setup decides.
     */
    private fun setupViews(product: ProductContract) {
        val userName = if (sharedPreferences.isLoggedIn()) {
            sharedPreferences.getUserName()
        } else {
            ""
        }
        val language = AppSession.getInstance().baseSharedPreferences.getCurrentLanguage()
        binding.pdpBannerView.bind(product, productDetailViewModel, sharedPreferences.getCurrentLanguage())
        binding.pdpGeneralDetail.bind(
            product, childFragmentManager, sharedPreferences.getCurrentLanguage(),
            sharedPreferences, DeliveryTypeSelectionListener(this), shareOfferListener::onJoinShareClick
        )
        binding.pdpIngredientsAndNutritionView.setupView(product)
        binding.pdpIngredientsView.bindProduct(product) {
            setIngredientsMargin(binding.pdpIngredientsAndNutritionView)
        }
        binding.pdpDescriptionView.setupView(product)
        binding.pdpTechnicalDetailView.setupView(product)
        binding.pdpInformationView.setupView(product)
        // The warranty fields come from the current main offer, after selectOffer has run.
        val hasWarranty = product.mainOffer.hasWarranty()
        val warrantyDurationForOffers = product.mainOffer.warrantyDurationForOffers
        val warrantyType = product.mainOffer.warrantyType
        val manufacturerWarrantyMessage = product.mainOffer.manufacturerWarrantyMessage
        val serviceProductList = product.serviceProductList
        binding.pdpExtendedWarrantySection.bindWarranty(
            true, hasWarranty, warrantyType, manufacturerWarrantyMessage, warrantyDurationForOffers,
            serviceProductList, serviceProductId, product.mainOffer.code
        )
        setupAccidentalDamage(product)
        binding.pdpHighlightSection.setupView(getMarketingDescription(product))
        // The notify-me view and the bottom layout swap places, so exactly one of them is visible.
        binding.pdpNotifyMeView.bindProduct(product, sharedPreferences, productDetailViewModel, this) { isVisible: Boolean ->
            if (isVisible) {
                binding.pdpBottomLayout.visibility = View.GONE
                binding.pdpNotifyMeView.visibility = View.VISIBLE
            } else {
                binding.pdpBottomLayout.visibility = View.VISIBLE
                binding.pdpNotifyMeView.visibility = View.GONE
            }
        }
        binding.pdpProductVariantView.setUpView(product)
        val isFreeInstallation = product.mainOffer.getIsFreeInstallation()
        if (isFreeInstallation != null) {
            binding.pdpGeneralDetail.setFreeInstallation(isFreeInstallation)
        }
        product.mainOffer.sellerNotes?.let {
            binding.pdpGeneralDetail.showSellerNote(it)
            Unit
        } ?: binding.pdpGeneralDetail.hideSellerNote()
        // Free delivery is judged for the "now" delivery type whenever that type is stored.
        if (product.mainOffer.isFreeDelivery(sharedPreferences.getDeliveryType() == DeliveryTypeCategory.NOW)) {
            binding.pdpGeneralDetail.showFreeDelivery()
        } else {
            binding.pdpGeneralDetail.hideFreeDelivery()
        }
        // Without the "pdp_reviews" toggle, the review section is hidden.
        if (FeatureToggleHelperImp.isFeatureSupported("pdp_reviews")) {
            binding.reviewAndRatingView.showReviews(userName, language, currentProductId, product.reviewList)
        } else {
            binding.reviewAndRatingView.hide()
        }
        // The subscribe widget is set up last of the sections.
        setupSubscribeAndSave(product)
        observeSubscribeButtonLayout()
    }

    /**
     * For a subscribe-and-save product, wires the widget's dependencies, links its loading state
     * to the page and loads it with the address and discount. For any other product the widget is
     * hidden.
     */
    private fun setupSubscribeAndSave(product: ProductContract) {
        val subscribeView = binding.pdpGeneralDetail.binding.subscribeAndSavePdpView
        val snSAvailable = product.isSnSAvailable()
        // The flag decides both the setup and whether the widget is visible.
        if (snSAvailable) {
            subscribeView.setSharedPrefs(sharedPreferences)
            subscribeView.setViewModel(subscribeNSavePdpViewModel)
            subscribeView.setCardsViewModel(cardsViewModel)
            subscribeView.setAnalytics(analytics)
            subscribeView.setSubscribeNSavePdpInteraction(object : SubscribeNSavePdpInteraction {
                override fun hideLoading() {
                    hideProgressBar(binding.progressLayout.progressImage)
                    binding.setIsSubscriptionLoading(false)
                    subscribeView.setButtonClickable(true)
                }

                override fun showLoading() {
                    showProgressBar(binding.progressLayout.progressImage, binding.progressLayout.progressImage)
                    binding.setIsSubscriptionLoading(true)
                    subscribeView.setButtonClickable(false)
                }

                // Login is launched through subscriptionLoginLauncher, so a successful login
                // continues in observeAddressForSubscription. The flag value 9 is passed as it
                // stands.
                override fun onSignInRequired() {
                    AppSession.getInstance().baseSharedPreferences.setLoginFlag(9)
                    subscriptionLoginLauncher.launch(Intent(subscribeView.context, LoginActivityV2.getLoginClass()))
                }
            })
            // A LOADING status locks the button and shows progress; any other status releases it.
            subscribeNSavePdpViewModel.status.observe(viewLifecycleOwner) { status ->
                if (status == Status.LOADING) {
                    showProgressBar(binding.progressLayout.progressImage, binding.progressLayout.progressImage)
                    binding.setIsSubscriptionLoading(true)
                    subscribeView.setButtonClickable(false)
                } else {
                    hideProgressBar(binding.progressLayout.progressImage)
                    binding.setIsSubscriptionLoading(false)
                    subscribeView.setButtonClickable(true)
                }
            }
            // The address id may be null, for a guest with no stored address.
            val addressId = getSelectedAddressId()
            // setupProduct is called only when the price is a Price, since the discount text comes
            // from it.
            if (product.price is Price) {
                val productId = product.productId
                val isSnSAvailable = product.isSnSAvailable() ?: false
                // The minimum quantity is passed as a Double.
                val minQuantity = product.minQuantity.toDouble()
                val price = product.price as Price
                subscribeView.setupProduct(
                    productId, isSnSAvailable, minQuantity, addressId,
                    price.getDiscountValueForSubscription(requireContext())
                )
            }
            subscribeView.show()
        } else {
            subscribeView.hide()
        }
    }

    /**
     * A subscribed product gets the view-subscription mark. Otherwise the mark's layout depends on
     * whether the price has a subscription discount text. Each path records its shown-flag, which
     * observeSubscribeButtonLayout checks.
     */
    private fun showSubscribeCoachMark() {
        val response = subscribeNSavePdpViewModel.productSubscription.value
        // A null isSubscribed counts as not subscribed.
        if (response != null && response.isSubscribed == true) {
            pdpCoachMarkHelper.show(
                binding.pdpGeneralDetail.binding.subscribeAndSavePdpView.btnSubscriptionView,
                PdpR.layout.layout_pdp_viewsubscrition_cm,
                StyleR.drawable.ic_cross_light_coachmark
            )
            sharedPreferences.putBoolean("IS_PDP_VIEW_SUBSCRIPTION_SHOWN", true)
        } else {
            val currentProduct = product
            if (currentProduct != null) {
                val price = currentProduct.price
                if (price != null) {
                    val subscriptionPrice = price as Price
                    // An empty discount text picks the plain subscribe mark; a non-empty one picks
                    // the subscribe-and-save mark.
                    if (subscriptionPrice.getDiscountValueForSubscription(requireContext()).isEmpty()) {
                        pdpCoachMarkHelper.show(
                            binding.pdpGeneralDetail.binding.subscribeAndSavePdpView.btnSubscriptionView,
                            PdpR.layout.layout_subscribe_coach_mark,
                            StyleR.drawable.ic_cross_light_coachmark
                        )
                    } else {
                        pdpCoachMarkHelper.show(
                            binding.pdpGeneralDetail.binding.subscribeAndSavePdpView.btnSubscriptionView,
                            PdpR.layout.layout_pdp_subscribe_and_save_cm,
                            StyleR.drawable.ic_cross_light_coachmark
                        )
                    }
                    // The flag is written only when a price exists, so a missing price can show
                    // the mark again later.
                    sharedPreferences.putBoolean("IS_SUBSCRIBE_COACH_MARK_SHOWN", true)
                }
            }
        }
    }

    /**
     * Three stages: a guest is sent to login, a user without sharing access is sent to the
     * join-share screen, and each returns here through its launcher. Once both checks pass, the
     * general detail view is rebound so its share state updates.
     */
    private fun handleShareFlow() {
        if (!AppSession.getInstance().baseSharedPreferences.isLoggedIn()) {
            AppSession.getInstance().baseSharedPreferences.setLoginFlag(9)
            val intent = AppSession.getInstance().intentFactory.getLoginIntent(requireActivity())
            loginLauncher.launch(intent)
        } else if (!AppSession.getInstance().baseSharedPreferences.isSharingAllowed()) {
            val intent = AppSession.getInstance().intentFactory.getJoinShareIntent(requireActivity())
            intent.putExtra("key_bundle_data", "JOIN_SHARE_FLOW_FLAG")
            shareLauncher.launch(intent)
        } else {
            // Rebinding without a product is skipped.
            val currentProduct = product
            if (currentProduct != null) {
                binding.pdpGeneralDetail.bind(
                    currentProduct, childFragmentManager, sharedPreferences.getCurrentLanguage(),
                    sharedPreferences, DeliveryTypeSelectionListener(this), shareOfferListener::onJoinShareClick
                )
            }
        }
    }

    /**
     * Shows the retry view. Its button shows loading again and reloads the current product id.
     */
    private fun showProductRetry() {
        hideProgressBar(binding.progressLayout.progressImage)
        // The retry flag is an observable field on the view model, which the layout reads.
        productDetailViewModel.getShowRetry().set(true)
        binding.pdpErrorView.retryButton.setOnClickListener {
            showProductLoading()
            loadProduct(currentProductId)
        }
    }

    /**
     * For a cold-cut product, puts the instruction button back and hides the summary, with an
     * optional snackbar. Other products are left as they are.
     */
    private fun restoreInstructionButton(showMessage: Boolean = true) {
        if (coldCutsEnabled) {
            binding.pdpSpecialInstructionButton.visibility = View.VISIBLE
            binding.specialInstructionLayout.visibility = View.GONE
            if (showMessage) {
                showErrorSnackbar(getLocalizedString(StyleR.string.error_add_success_to_cart))
            }
        }
    }

    /**
     * The banner shows only when show is true and CountryConfigHelper's selection check returns
     * false; otherwise it is hidden.
     */
    private fun showAddToOrderBanner(show: Boolean) {
        if (!CountryConfigHelper.isCarrefourNowSelected() && show) {
            binding.addToOrderLayout.root.visibility = View.VISIBLE
        } else {
            binding.addToOrderLayout.root.visibility = View.GONE
        }
    }

    /**
     * Warms up the Flutter engine only when isStoreEnabled allows it and a context is attached.
     */
    private fun initSessionFlow() {
        if (isStoreEnabled() && context != null) {
            FlutterEngineManager.warmUp(requireContext(), "teldatec", "teldatec")
        }
    }

    /**
     * Ends loading, sets the error flag, and shows ErrorPageFragment in pdpNewErrorLayout for the
     * current id.
     */
    private fun showProductError() {
        hideProgressBar(binding.progressLayout.progressImage)
        binding.setIsLoading(false)
        binding.setIsError(true)
        // The product id goes to the error page.
        ErrorPageFragment.show(childFragmentManager, currentProductId, R.id.pdpNewErrorLayout)
    }

    /**
     * True only when the warranty section is visible and pdpEWConfig asks for the Flutter screen.
     * A null config counts as false.
     */
    private fun isStoreEnabled(): Boolean {
        val warrantySection: View = binding.pdpExtendedWarrantySection
        if (warrantySection.visibility == View.VISIBLE) {
            if (pdpEWConfig?.showInFlutter.orFalse()) {
                return true
            }
        }
        return false
    }

    /**
     * Scrolling down hides the add-to-order banner and scrolling up shows it, each after a 300 ms
     * delay. For example, scrollY 500 with oldScrollY 480 is a delta of 20, which hides it.
     */
    private fun observeAmendScroll() {
        val scrollView = binding.pdpScroll
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            val delta = scrollY - oldScrollY
            // A delta of 0 changes nothing.
            if (delta > 0) {
                scrollView.postDelayed({ showAddToOrderBanner(false) }, 300L)
            } else if (delta < 0) {
                scrollView.postDelayed({ showAddToOrderBanner(true) }, 300L)
            }
        })
    }

    /**
     * True when the lifestyle list exists and is fully on screen, or when the ingredients view or
     * the lifestyle view is fully on screen.
     */
    private fun isLifestyleVisible(): Boolean {
        val lifestyleList = binding.pdpIngredientsView.getLifestyleView().findViewById<View>(PdpR.id.rv_lifestyle)
        // A missing list falls back to checking the two parent views.
        if (lifestyleList == null || !isFullyVisible(lifestyleList)) {
            if (!isFullyVisible(binding.pdpIngredientsView) &&
                !isFullyVisible(binding.pdpIngredientsView.getLifestyleView())
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Tests whether the view lies strictly inside the scroll view's visible window, so touching an
     * edge counts as not visible. For example, a window of 1000 to 2800 and a view at y 1200 with
     * height 400 gives 1000 < 1200 and 2800 > 1600, so true.
     */
    private fun isFullyVisible(view: View): Boolean {
        val rect = Rect()
        // The drawing rect is the visible area in content coordinates, because it includes the
        // scroll offset.
        binding.pdpScroll.getDrawingRect(rect)
        val top = view.y
        val bottom = view.height + top
        // view.y is relative to the view's parent, so this holds only for views placed directly in
        // the scroll content.
        return rect.top < top && rect.bottom > bottom
    }

    /**
     * Shows progress and sets the loading flag, and clears both the retry flag and the error flag.
     */
    private fun showProductLoading() {
        showProgressBar(binding.progressLayout.progressImage, binding.progressLayout.progressImage)
        binding.setIsLoading(true)
        productDetailViewModel.getShowRetry().set(false)
        binding.setIsError(false)
    }

    /**
     * Sends the ad request and the view events for the loaded product. It needs an attached
     * activity, and the ecommerce event gathers many fields from the product and from preferences.
     */
    private fun trackProductView() {
        val currentActivity = activity
        if (currentActivity != null) {
            val product = product
            if (product != null) {
                // The sponsored-product toggle picks the V2 request, whose answer also carries
                // sponsored products.
                if (FeatureToggleHelperImp.isFeatureSupported("pdp.criteo_sponsored_product.enabled")) {
                    requestCriteoV2(product)
                } else {
                    requestCriteo(product)
                }
                // The minimum weight quantity is sent as a string.
                ProductEvents.trackProductViewed(product, product.minimumQuantityForWeight.toString())
                pdpFirebaseEvents.trackProductView(
                    currentActivity, product, analyticsScreenName, sharedPreferences.isLoggedIn()
                )
                pdpFirebaseEvents.trackProductListView(
                    currentActivity, product, analyticListName, analyticsScreenName, sharedPreferences.isLoggedIn()
                )
                val offerLabel = ProductEventUtils.getOfferLabel(product)
                val context = context
                val productName = UserAnalyticsHelper.sanitizeName(product.name)
                val productIdForCartService = product.productIdForCartService
                val oldPrice = product.price.oldValue
                val price = product.price.value
                // A null type or brand becomes the text "null" in this string.
                val productTypeAndBrand = product.productType + "_" + product.brandName
                // The category levels come from positions 0 to 3, and a missing level becomes "".
                // For example, categories [A, B] give main A, sub B, and "" for levels 3 and 4.
                val mainCategory = product.category?.firstOrNull()?.name ?: ""
                val sellerId = ProductEventUtils.getSellerId(product)
                val currency = product.price?.currency ?: ""
                val minimumQuantity = product.minimumQuantity.toDouble()
                val storeId = CountryConfigHelper.getCountry()?.storeId ?: ""
                val screenType = PdpEventUtil().getScreenType()
                val language = sharedPreferences.getCurrentLanguage()
                val soldByWeight = product.soldByWeight
                val stockLevelStatus = product.stock?.stockLevelStatus ?: ""
                val isOffer: Boolean = product.isOffer()
                val screenName = analyticsScreenName
                val name = product.name
                // The sub category is the second entry, or "".
                val subCategory = product.category?.getOrNull(1)?.name ?: ""
                val discount = product.price.discountValueForAnalytics()
                val countryCode = CountryConfigHelper.getCountry()?.code ?: ""
                val isNowJourney = FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()
                val coldCuts = coldCutsEnabled
                val isSponsored = product.isSponsored()
                val userProperties = UserAnalyticsHelper.getUserProperties(sharedPreferences)
                val userAttributes = UserAnalyticsHelper.getUserAttributes(sharedPreferences, true)
                val productType = product.productType
                val categoryLevel3 = product.category?.getOrNull(2)?.name ?: ""
                val categoryLevel4 = product.category?.getOrNull(3)?.name ?: ""
                // The positional values "", "0", "non_interaction", "product_details" and null are
                // passed as they stand.
                EcommerceEvents.trackProductDetailView(
                    context, productName, productIdForCartService, oldPrice, price, productTypeAndBrand,
                    mainCategory, sellerId, currency, minimumQuantity, "", storeId, screenType, language,
                    soldByWeight, stockLevelStatus, isOffer, offerLabel, "0", screenName, name, subCategory,
                    discount, countryCode, isNowJourney, "non_interaction", coldCuts, "product_details",
                    isSponsored, null,
                    ProductViewParams(
                        userProperties = userProperties,
                        userAttributes = userAttributes,
                        productType = productType,
                        categoryLevel3 = categoryLevel3,
                        categoryLevel4 = categoryLevel4
                    )
                )
            }
        }
    }

    /**
     * The error snackbar is shown in the top snackbar layout with a red style.
     */
    private fun showErrorSnackbar(message: String) {
        SnackbarBuilder.showInLayoutWithActionStyle(
            binding.pdpNewCoordinateLayoutTopSnackbar, context, message, "#FF0E5AA7", null, null, 0,
            StyleR.drawable.ic_cross_grey, BaseR.color.red
        )
    }

    /**
     * Sends a custom event with fixed screen fields, labelled with the current product id.
     */
    private fun trackNotifyMeClick() {
        val context = context
        if (context != null) {
            val params: MutableMap<String, Any> = HashMap()
            params["screen_name"] = "product_details"
            params["screen_type"] = "product_details"
            params["event_label"] = currentProductId
            params["event_category"] = "user_engagement"
            params["event_action"] = "notifyme_clicked"
            AnalyticsManager.getInstance(context).trackEvent(AnalyticsEvent("custom_event", params))
        }
    }

    private fun showSuccessSnackbar(message: String) {
        SnackbarBuilder.showInLayoutWithActionStyle(
            binding.pdpNewCoordinateLayoutTopSnackbar, context, message, "#000000", null, null, 0,
            R.drawable.ic_add_item_to_order_success, BaseR.drawable.bg_success_toast
        )
    }

    /**
     * Opens the email dialog with the stored email filled in. On submit it shows progress, makes
     * sure the response is observed, sends the request, closes the dialog and tracks the click.
     */
    override fun onProductClicked(view: View, productContract: ProductContract) {
        val dialog = NotifyMeEmailDialog.newInstance(sharedPreferences.getEmail())
        dialog.setOnSubmitListener { emailId: String ->
            (activity as? BaseActivity)?.showProgress()
            // Observing before the request means the reply is handled.
            observeNotifyMe()
            // The fields come from the clicked product, but the stock position comes from the
            // page's product.
            productDetailViewModel.subscribeNotifyMe(
                productContract.productId,
                productContract.isOffer(),
                product?.stock?.productPos,
                productContract.productType,
                emailId
            )
            // Dismissing with state loss allowed avoids an exception when the state is already
            // saved.
            dialog.dismissAllowingStateLoss()
            trackNotifyMeClick()
        }
        dialog.show(childFragmentManager)
    }

    /**
     * Works only when the host is ProductDetailActivity. It opens the see-more screen, tracks it,
     * and sends one field event. An unlisted fieldType still opens and tracks, but sends no field
     * event.
     */
    fun onSeeMoreClick(view: View, fieldType: String) {
        // Any other host ignores the click.
        if (activity is ProductDetailActivity) {
            (activity as ProductDetailActivity).openSeeMore(product, fieldType)
            val currentActivity = activity
            if (currentActivity != null) {
                val currentProduct = product
                if (currentProduct != null) {
                    pdpFirebaseEvents.trackSeeMore(currentActivity, currentProduct, analyticListName, "")
                }
            }
            // "LIST" is reported as ingredients for "FOOD" products and as technical details for
            // all others.
            when (fieldType) {
                "HOW_TO_USE" -> sendAnalyticsEvent("see_more_how_to_use")
                "DESC" -> sendAnalyticsEvent("see_more_description")
                "LIST" -> sendAnalyticsEvent(
                    "see_more_" + if (product?.productType == "FOOD") {
                        "Ingredients and Nutrition Facts"
                    } else {
                        "Technical Details"
                    }
                )
                "MARKETING_DESC" -> sendAnalyticsEvent("see_more_reason_to_buy")
            }
        }
    }

    /**
     * An extended warranty opens the Flutter or the native warranty screen, according to
     * pdpEWConfig, and sends the event. An accidental warranty opens the help article.
     */
    override fun onWarrantyLearnMoreClick(warrantyType: WarrantyType) {
        if (warrantyType == ExtendedWarranty) {
            // A null config counts as false and uses the native screen.
            if (pdpEWConfig?.showInFlutter.orFalse()) {
                val intent = Intent(activity, ExtendedWarrantyFlutterActivity::class.java)
                intent.putExtra("key_bundle_data", pdpEWConfig)
                startActivity(intent)
            } else {
                startActivity(Intent(activity, WarrantyActivity::class.java))
            }
            sendAnalyticsEvent("learn_more_warranty_clicked")
        } else if (warrantyType == AccidentalWarranty) {
            // The accidental warranty has no event of its own.
            openWarrantyHelp()
        }
    }

    fun onProductRemoved() {}

    override fun onMessageClick() {
        openWarrantyHelp()
    }

    /**
     * Extended: records the code and the product, and sets the cart view's warranty code; a null
     * product clears both to "". Accidental: updates the id that the next addProductToCart copies.
     */
    override fun onWarrantySelected(serviceProduct: ServiceProductContract?, type: WarrantyType?) {
        if (type is ExtendedWarranty) {
            // Only a real selection is tracked; deselection is silent.
            if (serviceProduct != null) {
                sendAnalyticsEvent("warranty_selected")
            }
            // serviceProductId is also the preselection used when the warranty section binds
            // again.
            serviceProductId = serviceProduct?.code ?: ""
            selectedWarranty = serviceProduct
            binding.pdpAddRemoveCartView.setWarrantyCode(serviceProduct?.code ?: "")
        } else if (type is AccidentalWarranty) {
            // The accidental choice is not sent to the cart view; it is attached at add time.
            accidentalServiceId = serviceProduct?.code ?: ""
        }
    }

    /**
     * The subscribe button is reset to its default style.
     */
    override fun onSetupCancelled() {
        binding.pdpGeneralDetail.binding.subscribeAndSavePdpView.resetButtonStyle()
    }

    /**
     * The flag is written on the product, and both the banner icon and the detail view are
     * updated.
     */
    fun onWishlistStatusChanged(isInList: Boolean) {
        product?.setInMyList(isInList)
        binding.pdpBannerView.setWishlistIcon(isInList)
        binding.pdpGeneralDetail.populateWishlistView(isInList)
    }

    override fun onDismiss() {}

    /**
     * Opens the banner's detail sheet only when both the popup title and description are
     * non-blank; otherwise the tap does nothing. Its learn-more link opens a web screen with the
     * URL and title.
     */
    override fun onPromoBannerClick(banner: PromotionBanner?) {
        if (banner != null) {
            // Both texts must be present; a banner missing either is not opened.
            if (!banner.popupTitle.isNullOrBlank()) {
                if (!banner.popupDesc.isNullOrBlank()) {
                    val detailSheet = PromotionBannerBottomSheetFragment.newInstance(banner)
                    detailSheet.setBannerClickListener { url: String, title: String, id: String ->
                        val currentActivity = activity
                        if (currentActivity != null) {
                            promoBannerAnalytics.trackLearnMoreClick(id)
                            val intent = Intent(currentActivity, LearnMoreActivity::class.java)
                            intent.putExtra("learn_more_url", url)
                            intent.putExtra("learn_more_title", title)
                            startActivity(intent)
                        }
                    }
                    promoBannerAnalytics.trackBannerView(banner.id ?: "")
                    detailSheet.showNotifyMe(childFragmentManager)
                }
            }
        }
    }

    /**
     * Loads the variant's code as the new product. currentProductId changes, and the same observer
     * binds the result.
     */
    override fun onVariantClick(childElement: ChildElement) {
        val code = childElement.variantData?.code
        if (code != null) {
            // A variant without a code is ignored.
            loadProduct(code)
        }
    }

    fun onCartUpdateFailed() {}

    fun scrollToReviews() {
        binding.pdpScroll.smoothScrollTo(0, binding.reviewAndRatingView.top)
    }

    /**
     * Notify-me shows when the cart quantity drops to 0 or below and notify-me is enabled for the
     * product.
     */
    override fun onQuantityChanged(quantity: Double, isAdded: Boolean, entryNumber: String) {
        val binding = binding
        if (binding != null) {
            // For example, a quantity of 0 with notifyMeEnabled shows it, and 1 hides it.
            binding.setShowNotifyMe(quantity <= 0.0 && notifyMeEnabled)
        }
    }

    /**
     * Opens the product listing with the brand code passed as categoryId. It does nothing without
     * a product, a brand code or a context.
     */
    fun onBrandClick() {
        val currentProduct = product
        if (currentProduct != null) {
            val brandCode = currentProduct.brandCode
            if (brandCode != null) {
                val context = context
                if (context != null) {
                    val intent = Intent(context, CategoryProductListingActivity::class.java)
                    // The listing screen treats the brand code as a category id.
                    intent.putExtra("categoryId", brandCode)
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Records the product, attaches the observers on the first add, copies the accidental service
     * and shop details, then sends the add. The order matters: the cart observers must exist
     * before the first addToCart so its result is seen.
     */
    override fun addProductToCart(cartProduct: CartProduct, productCartUpdateCallback: CartActionListener) {
        // Set before the request, so the warranty popup reads this add's quantity.
        lastCartProduct = cartProduct
        val firstAdd = !cartUpdatesObserved
        cartUpdatesObserved = true
        // Only the first add per view attaches the observers.
        if (firstAdd) observeCartUpdates(cartProduct, productCartUpdateCallback)
        // The accidental code is empty unless one was chosen or passed in.
        cartProduct.setAccidentalServiceCode(accidentalServiceId)
        cartProduct.setShopId(product?.shopId)
        cartProduct.setShopName(product?.shopName)
        cartProduct.setShippingPurchaseIndicator(product?.shippingPurchaseIndicator())
        // The false flag is passed to addToCart as it stands.
        addUpdateViewModel.addToCart(cartProduct, false, productCartUpdateCallback)
        // The up-sell observers are attached after the first add has started.
        if (firstAdd) observeUpSellCarousel()
    }

    /**
     * Uses the view model's product, set in onProductLoaded, and does nothing before a product has
     * loaded.
     */
    override fun onWishlistClick() {
        // This is the view model's copy, not the fragment's product field.
        val currentProduct = productDetailViewModel.getCurrentProduct()
        if (currentProduct != null) {
            addToWishlist(currentProduct)
            sendAnalyticsEvent("add_to_list_clicked")
        }
    }

    override fun onAddressUpdated() {
        // Set first, so the address observers ignore later emissions.
        subscriptionReloaded = true
        val subscribeView = binding.pdpGeneralDetail.binding.subscribeAndSavePdpView
        val productId = product?.productId ?: ""
        val isSnSAvailable = product?.isSnSAvailable() ?: false
        // With no product, a minimum quantity of 1.0 is used.
        val minQuantity = product?.minQuantity ?: 1.0
        val addressId = getSelectedAddressId()
        val price = product?.price as? Price
        val discountValueForSubscription = if (price != null) {
            price.getDiscountValueForSubscription(requireContext()) ?: ""
        } else {
            ""
        }
        subscribeView.setupProduct(productId, isSnSAvailable, minQuantity, addressId, discountValueForSubscription)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_product_detail_page_new
    }

    override fun onSubscriptionCancelled() {}

    /**
     * With the "helpcenter" toggle, serviceWarrantyId "section/article" opens that article; a
     * missing or malformed id opens customer care. Without the toggle, the country's extended
     * warranty link opens, and a missing link does nothing.
     */
    fun openWarrantyHelp() {
        if (FeatureToggleHelperImp.isFeatureSupported("helpcenter")) {
            val configData = CountryConfigHelper.getCountryConfig()
            if (configData != null) {
                val serviceWarrantyId: CharSequence? = configData.serviceWarrantyId
                if (!serviceWarrantyId.isNullOrEmpty()) {
                    try {
                        // For example, "12/34" opens article "34" in section "12". An id with no
                        // "/" gives a single part, and parts[1] then throws into the catch below.
                        val parts = serviceWarrantyId.split("/")
                        openHelpArticle(parts[1], parts[0])
                    } catch (e: Exception) {
                        // Any failure while opening the article falls back to customer care.
                        val currentActivity: Context? = activity
                        currentActivity?.startActivity(CustomerCareActivity.newIntent(activity))
                    }
                    // The return skips the customer-care fallback after an article is opened.
                    return
                }
            }
            // Reached when the config or the id is missing.
            val currentActivity: Context? = activity
            currentActivity?.startActivity(CustomerCareActivity.newIntent(activity))
        } else {
            // Without the toggle, only the country's warranty link is used.
            val configData = CountryConfigHelper.getCountryConfig()
            if (configData != null) {
                val extendedWarrantyLink = configData.extendedWarrantyLink
                if (extendedWarrantyLink != null) {
                    val currentActivity: Context? = activity
                    if (currentActivity != null) {
                        currentActivity.startActivity(WarrantyActivity.intent(extendedWarrantyLink, currentActivity))
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The pdp injector fills this fragment's @Inject fields.
        com.jalladex.carrefouruae.app.CarrefourApplication.getInstance().getAppComponent().pdpInjector().inject(this)
    }

    /**
     * Reads the arguments, builds the helpers, starts the first load and attaches the page-wide
     * observers, then installs the frequently-bought visibility listener. When arguments are
     * missing, only initSessionFlow runs.
     */
    override fun initiView() {
        val arguments = arguments
        // Without arguments, no field is read and no load starts.
        if (arguments != null) {
            binding.setViewModel(productDetailViewModel)
            pdpAnalyticsUtils = ProductAnalyticsTracker()
            pdpFirebaseEvents = PdpFirebaseEventsImpl()
            serviceProductId = arguments.getString("service_id") ?: ""
            accidentalServiceId = arguments.getString("accidental_service_id") ?: ""
            offerId = arguments.getString("offer_id") ?: ""
            analyticListName = arguments.getString("list_key") ?: ""
            currentProductId = arguments.getString("product_id") ?: ""
            isLiked = arguments.getBoolean("is_liked")
            searchQueryId = arguments.getString("search_query_id")
            trackingUrls = ProductDetailActivity.getTrackingUrls(arguments)
            categoryId = arguments.getString("category_id") ?: ""
            binding.setLifecycleOwner(viewLifecycleOwner)
            (activity as ProductDetailActivity).initToolbar()
            val currentActivity = activity
            if (currentActivity != null) {
                pdpCoachMarkHelper = CoachMarkHelper(currentActivity)
            }
            pdpCoachMarkAnalytics = PdpCoachMarkAnalytics(viewLifecycleOwner, this, disposables)
            // With dynamic page structure, a selected store and a selected area, the product load
            // waits for the page structure; otherwise the product loads at once.
            if (dynamicPageStructure.isSupported() &&
                !sharedPreferences.getSelectedStoreId().isNullOrEmpty() &&
                !sharedPreferences.getSelectedAreaId().isNullOrEmpty()
            ) {
                pageStructureViewModel.pageId = dynamicPageStructure?.pageStructureUid
                loadPageStructure()
                // loadPageStructure attached the observer first, so this result triggers
                // loadProduct.
                pageStructureViewModel.loadPageStructure()
            } else {
                // The direct path skips the page-structure request.
                loadProduct(currentProductId)
            }
            // Address, amend, listeners, share offer and ad placements are all wired after the
            // first load has been requested.
            observeAddressChange()
            observeAmendOrder()
            setupListeners()
            observeShareOffer()
            pdpSponsoredViewModel.loadComponentPlacements()
            observeCriteoBanner()
            observeCriteoV2()

            // The rect is allocated once and reused by every scroll callback.
            val scrollBounds = Rect()
            binding.pdpScroll.getHitRect(scrollBounds)
            // A local var captured by the listener keeps the "seen" state between callbacks.
            var frequentlyBoughtTracked = false
            // View.OnScrollChangeListener exists only on API 23 and above, so older devices never
            // track this section.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.pdpScroll.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
                    if (binding.pdpNewFrequentlyBoughtMain != null) {
                        if (binding.pdpNewFrequentlyBoughtMain.getLocalVisibleRect(scrollBounds)) {
                            // A visible height at least as large as the section's own height means
                            // it is fully visible.
                            if (binding.pdpNewFrequentlyBoughtMain.getLocalVisibleRect(scrollBounds) &&
                                scrollBounds.height() >= binding.pdpNewFrequentlyBoughtMain.height
                            ) {
                                Logger.debug(BaseFragment.TAG, "Fully visible")
                                // Tracked once per entry into full view.
                                if (frequentlyBoughtTracked) {
                                    return@OnScrollChangeListener
                                }
                                val helper = pdpCoachMarkAnalytics
                                if (helper != null) {
                                    helper.trackFrequentlyBoughtViewed()
                                    frequentlyBoughtTracked = true
                                }
                            } else {
                                Logger.debug(BaseFragment.TAG, "Partially visible")
                            }
                        } else {
                            Logger.debug(BaseFragment.TAG, "Not visible")
                            // Leaving the view resets the flag, so coming back into full view
                            // reports again.
                            frequentlyBoughtTracked = false
                        }
                    }
                })
            }
        }
        // Runs even without arguments.
        initSessionFlow()
    }

    /** The page's views that its nested listeners drive: the delivery and the warranty sections. */
    internal inner class PdpViews {
        val deliverySectionView get() = binding.pdpGeneralDetail.binding.pdpDeliverySectionView
        val extendedWarrantyView get() = binding.pdpExtendedWarrantySection
    }

    /**
     * Each access builds a new wrapper, and its getters read the binding live.
     */
    internal val viewBinding: PdpViews get() = PdpViews()

    /** Where the page was opened from (the "SOURCE" argument), as cart events report it. */
    fun getSourceName(): String = arguments?.getString("SOURCE") ?: ""

    /** A tapped gallery image opens the zoom screen at that image (the first when it isn't found). */
    override fun onImageClicked(view: View, imageUrl: String) {
        val gallery = product?.galleryList ?: return
        // For example, gallery [a, b, c] with the URL of b gives 1, and an unknown URL gives -1,
        // which is raised to 0.
        onGalleryPageSelected(gallery.indexOfFirst { it.image == imageUrl }.coerceAtLeast(0))
    }

    /** Expanding the banner scrolls the page back to its top. */
    override fun setExpanded(expanded: Boolean) {
        if (expanded) binding.pdpScroll.smoothScrollTo(0, 0)
    }

    /** The scroll-to-top button shows only while the banner is scrolled out of view. */
    override fun onBannerShown() {
        binding.scrollToTopButton.root.visibility = View.GONE
    }

    override fun onBannerHidden() {
        binding.scrollToTopButton.root.visibility = View.VISIBLE
    }

    /** More of the page is wanted: the recommendations are read again. */
    override fun onLoadMore() {
        loadRecommendedProducts()
    }

    /** The error view's retry, and a refresh, load the product again. */
    override fun onRetry() {
        showProductLoading()
        loadProduct(currentProductId)
    }

    override fun onRefresh() {
        loadProduct(currentProductId)
    }

    /** A submitted review failed: its message is shown. */
    override fun onError(errorMessage: String?) {
        // A null message falls back to the localised load-error text.
        showErrorSnackbar(errorMessage ?: getLocalizedString(R.string.pdp_load_error))
    }

    /** A review was submitted: the product is read again so that its reviews show it. */
    override fun onSuccess(reviewResponse: AddReviewResponse?, code: Int) {
        loadProduct(currentProductId)
    }

    /**
     * Opens the zoom screen with the whole gallery, the name and the position. Nothing happens
     * without a product or a context.
     */
    override fun onGalleryPageSelected(position: Int) {
        val currentProduct = product
        if (currentProduct != null) {
            val context = context
            if (context != null) {
                startActivity(
                    PdpBannerZoomActivity.createIntent(context, currentProduct.galleryList, currentProduct.name, position)
                )
            }
        }
    }

    /**
     * For a cold-cut product, resets the instruction state before removing: the button shows, the
     * summary hides, and the customization, text and type are cleared. isSubstitute is passed on
     * as isExpress.
     */
    override fun removeProduct(
        entryNumber: String,
        offerId: String,
        productCartUpdateCallback: CartActionListener,
        instructions: String?,
        isSubstitute: Boolean
    ) {
        // Other products go straight to the removal.
        if (coldCutsEnabled) {
            binding.pdpSpecialInstructionButton.visibility = View.VISIBLE
            binding.specialInstructionLayout.visibility = View.GONE
            hasCustomization = false
            offersText = null
            selectedInstructionType = ""
        }
        // The false flag is passed to removeFromCart as it stands.
        addUpdateViewModel.removeFromCart(
            entryNumber, offerId, false, productCartUpdateCallback,
            isExpress = isSubstitute
        )
    }

    /**
     * Copies the shop details and sends the quantity update for this entry.
     */
    override fun updateCartProduct(
        cartProduct: CartProduct,
        quantity: String?,
        productCartUpdateCallback: CartActionListener
    ) {
        cartProduct.setShopId(product?.shopId)
        cartProduct.setShopName(product?.shopName)
        cartProduct.setShippingPurchaseIndicator(product?.shippingPurchaseIndicator())
        // A null quantity is sent as "0".
        addUpdateViewModel.addProductWithEntry(cartProduct, quantity ?: "0", false, productCartUpdateCallback)
    }

    /**
     * Restores the instruction button without the snackbar.
     */
    fun onRemovedFromCart() {
        restoreInstructionButton(false)
    }

    /**
     * The manage-subscription request refreshes the subscription whatever the result.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1212 with an OK result shows a success snackbar for 4 s.
        if (resultCode == Activity.RESULT_OK && requestCode == 1212) {
            SnackbarBuilder.showInLayoutWithIconAndDuration(
                context, getLocalizedString(R.string.review_posted_successfully_text), "TYPE_SUCCESS",
                binding.pdpNewCoordinateLayout, BaseR.drawable.ic_check, 4000
            )
        }
        // A subscription created with an OK result shows a long toast with the message extra,
        // resets the button, and marks the cached subscription as subscribed.
        if (requestCode == SubscribeNSaveActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The view is used only as the parent for layout params; false keeps the toast layout
            // unattached.
            val toastBinding = LayoutSubscriptionToastBinding.inflate(layoutInflater, view as ViewGroup, false)
            val toast = Toast(context)
            toastBinding.toastMessage.text = data?.getStringExtra("createSubscriptionMessage")
            toast.duration = Toast.LENGTH_LONG
            toast.view = toastBinding.root
            toast.setGravity(55, 0, 0)
            toast.show()
            binding.pdpGeneralDetail.binding.subscribeAndSavePdpView.resetButtonStyle()
            val response = subscribeNSavePdpViewModel.productSubscription.value
            // The object is changed in place, so LiveData observers are not notified.
            response?.isSubscribed = true
        }
        if (requestCode == SubscribeNSaveActivity.REQUEST_CODE_MANAGE_SUBSCRIPTION) {
            binding.pdpGeneralDetail.binding.subscribeAndSavePdpView.resetButtonStyle()
        }
    }

    /**
     * Clearing keeps this CompositeDisposable usable when the view is created again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposeSubscriptions()
        // Observers bound to the old view are gone, so the guards are cleared for the next view.
        productObserved = false
        notifyMeObserved = false
        cartUpdatesObserved = false
    }

    /**
     * A null body is ignored, and the callback is never called.
     */
    override fun amendOrder(body: AmendOrderBody?, editOrdersCallback: AmendOrderCallback) {
        // The view model receives the body together with the caller's callback.
        body?.let { amendOrderViewModel.amendOrder(it, editOrdersCallback) }
    }

    /**
     * Shares a text built from the product name, the last category's code and the product code,
     * then tracks the share. Nothing happens without categories, a code or an activity.
     */
    override fun onShareClick() {
        val currentProduct = product
        if (currentProduct != null) {
            val category = currentProduct.category
            if (!category.isNullOrEmpty()) {
                // The last entry is used. For example, categories [a, b, c] use c's code.
                if (!category[category.size - 1].code.isNullOrEmpty()) {
                    val shareText = CommonUtils.getShareText(
                        context, currentProduct.name,
                        category[category.size - 1].code, currentProduct.productCode
                    )
                    val currentActivity = activity
                    if (currentActivity != null) {
                        // The chooser lets the user pick an app for the plain-text share.
                        ShareCompat.IntentBuilder(currentActivity).setType("text/plain").setText(shareText)
                            .startChooser()
                        pdpFirebaseEvents.trackShare(currentActivity, currentProduct, analyticListName)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * As a companion field, this is shared by every instance in the process, and it survives
         * view recreation.
         */
        private var isSubscriptionScrollPending = false

        /**
         * Builds the argument bundle that initiView reads and adds the fragment to frameId. The
         * same "FRAME_ID" is later used for reviews and help articles.
         */
        fun addFragment(
            fragmentManager: FragmentManager,
            productID: String,
            categoryId: String?,
            serviceProductId: String,
            frameId: Int,
            analyticsListName: String,
            offerId: String,
            source: String,
            isLiked: Boolean,
            searchQueryId: String?,
            trackingUrls: TrackingUrlsContract?
        ) {
            val fragment = ProductDetailFragment()
            val bundle = Bundle()
            bundle.putString("product_id", productID)
            bundle.putString("category_id", categoryId)
            bundle.putString("service_id", serviceProductId)
            bundle.putString("offer_id", offerId)
            bundle.putInt("FRAME_ID", frameId)
            bundle.putString("list_key", analyticsListName)
            bundle.putString("SOURCE", source)
            bundle.putBoolean("is_liked", isLiked)
            // Omitted keys read back as null, and an omitted categoryId becomes "" in initiView.
            if (searchQueryId != null) {
                bundle.putString("search_query_id", searchQueryId)
            }
            if (trackingUrls != null) {
                ProductDetailActivity.setTrackingUrls(bundle, trackingUrls)
            }
            fragment.arguments = bundle
            // FragmentNavigator adds the page to the caller's container.
            FragmentNavigator.addFragment(fragmentManager, fragment, frameId, 0, 0, null)
        }
    }


    /**
     * A Function0 that runs the share flow again; as a nested class it can reach the private
     * handleShareFlow.
     */
    class PdpRetryCallback(
        private val fragment: ProductDetailFragment,
    ) : Function0<Unit> {
        override fun invoke() {
            fragment.handleShareFlow()
        }
    }

    /**
     * Sends an activate or deactivate request carrying isActivated's current value as accept and
     * the offer id as a Long.
     */
    class ShareCouponToggleHandler(
        private val fragment: ProductDetailFragment,
    ) : Function1<ShareOfferDetailData, Unit> {
        override fun invoke(shareOfferDetailData: ShareOfferDetailData) {
            // The offer id is converted to a Long for the request.
            val shareCouponActivateDeactivationRequest = ShareCouponActivateDeactivationRequest(
                accept = shareOfferDetailData.isActivated.value as Boolean,
                offerId = shareOfferDetailData.id.toLong(),
            )
            fragment.productDetailViewModel.activateOrDeactivateShareCoupon(shareCouponActivateDeactivationRequest)
        }
    }

    /**
     * Routes a share-coupon response: the loading state passes through, while success and error
     * update the offer's Compose state.
     */
    class ShareCouponResponseHandler(
        private val fragment: ProductDetailFragment,
        private val data: ShareOfferDetailData,
    ) : Function1<DataWrapper<ActivateOrDeactivateShareCouponResponse>, Unit> {
        override fun invoke(response: DataWrapper<ActivateOrDeactivateShareCouponResponse>) {
            // switchState picks the lambda that matches the wrapper's state.
            fragment.productDetailViewModel.switchState(
                response,
                { it },
                { fragment.onShareCouponSuccess(data, it) },
                { fragment.onShareCouponError(data, it) },
            )
        }
    }

    /**
     * Stops the progress state; the activation state keeps its value.
     */
    private fun onShareCouponError(
        data: ShareOfferDetailData,
        response: DataWrapper<ActivateOrDeactivateShareCouponResponse>,
    ) {
        data.isProcessRunning.value = false
        data.isActivated.value = data.isActivated.value
    }

    /**
     * Stops the progress state and flips the switch. For example, true becomes false.
     */
    private fun onShareCouponSuccess(
        data: ShareOfferDetailData,
        response: DataWrapper<ActivateOrDeactivateShareCouponResponse>,
    ) {
        data.isProcessRunning.value = false
        // The flip is applied after success, not when the switch is tapped.
        data.isActivated.value = !(data.isActivated.value as Boolean)
    }

    /**
     * Opens the share-offer detail on a ProductDetailActivity host. The integer argument is
     * ignored.
     */
    class ShareOfferOpenAction(
        private val fragment: ProductDetailFragment,
        private val data: ShareOfferDetailData,
    ) : Function1<Int, Unit> {
        override fun invoke(p1: Int) {
            // Other hosts ignore the call.
            if (fragment.activity != null && fragment.activity is ProductDetailActivity) {
                (fragment.activity as ProductDetailActivity).showShareOfferDetail(data)
            }
        }
    }

    /**
     * Composes the share-offer switch from the data's states and links the coupon responses to a
     * handler for this data.
     */
    class ShareOfferComposable(
        private val data: ShareOfferDetailData,
        private val fragment: ProductDetailFragment,
    ) {
        @Composable
        operator fun invoke() {
            // The switch reads and writes the same Compose states that the response handler
            // updates.
            ShareOfferSwitchWidget(
                data.isProcessRunning,
                data.isActivated,
                ShareOfferOpenAction(fragment, data),
                ShareCouponToggleHandler(fragment),
                data,
            )
            // The observer is bound to the fragment's view lifecycle.
            fragment.productDetailViewModel.shareCouponResponse.observe(
                fragment.viewLifecycleOwner,
                ShareCouponResponseHandler(
                    fragment,
                    data,
                )::invoke,
            )
        }
    }

    /**
     * Saves the chosen delivery type, finds the main offer's first matching delivery promise, and
     * refreshes the delivery section with it.
     */
    class DeliveryTypeSelectionListener(
        private val fragment: ProductDetailFragment,
    ) : PdpDeliverySectionComposeView.OnDeliverySelectedListener {
        override fun onDeliverySelected(deliveryType: DeliveryTypeCategory) {
            // "Now" is saved and its value passed to the section. Any other type is saved as
            // STANDARD and "" is passed.
            val isPickUpAndGo: String = if (deliveryType == DeliveryTypeCategory.NOW) {
                fragment.sharedPreferences.saveDeliveryTypeCategory(deliveryType)
                deliveryType.value
            } else {
                fragment.sharedPreferences.saveDeliveryTypeCategory(DeliveryTypeCategory.STANDARD)
                ""
            }
            val product = fragment.product
            val mainOffer = product?.mainOffer
            // The promise update runs only when the main offer is an Offer.
            if (product != null && mainOffer is Offer) {
                // First promise matching the selected delivery type
                val promiseType = mainOffer.deliveryInfo?.deliveryPromises?.firstOrNull { promise ->
                    if (deliveryType == DeliveryTypeCategory.STANDARD) {
                        DeliveryTypeCategory.STANDARD.value.equals(
                            promise.type,
                            ignoreCase = true,
                        ) || "DEFAULT".equals(promise.type, ignoreCase = true)
                    } else {
                        DeliveryTypeCategory.NOW.value.equals(
                            promise.type,
                            ignoreCase = true,
                        )
                    }
                }?.type
                // A null promise type is passed when nothing matches. STANDARD also accepts
                // "DEFAULT", and any type other than STANDARD matches the NOW value.
                fragment.binding.pdpGeneralDetail.updateDeliveryPromise(
                    promiseType,
                    product,
                    fragment.sharedPreferences.currentLanguage,
                )
                fragment.viewBinding.deliverySectionView.setDeliveryPromiseType(promiseType)
            }
            // The section is refreshed even without a product.
            fragment.viewBinding.deliverySectionView.setSelectedDeliveryType(isPickUpAndGo)
            fragment.viewBinding.deliverySectionView.refreshDeliverySection()
        }
    }

    /**
     * Renders one ad banner across the full screen width, reporting views and clicks back to the
     * fragment.
     */
    class CriteoAdComposable(
        private val data: CriteoData,
        private val fragment: ProductDetailFragment,
    ) {
        @Composable
        operator fun invoke() {
            // The key combines the placement id with a fixed suffix, so each placement keeps its
            // own state.
            CriteoBanner(
                key = data.placementId + "criteo_ad_view",
                width = LocalConfiguration.current.screenWidthDp.toFloat(),
                adData = null,
                showLoading = true,
                criteo = data.toCriteo(),
                onItemViewed = fragment::onCriteoBannerViewed,
                onItemClick = fragment::onCriteoBannerClicked,
            )
        }
    }

    /**
     * A Function6 that forwards all six click values to the fragment's click handler.
     */
    class CriteoItemClickAdapter(
        private val fragment: ProductDetailFragment,
    ) : Function6<String, String, String, String, String, Criteo, Unit> {
        override fun invoke(
            bannerId: String,
            bannerName: String,
            creative: String,
            position: String,
            placement: String,
            criteo: Criteo,
        ) {
            fragment.onCriteoBannerClicked(bannerId, bannerName, creative, position, placement, criteo)
        }
    }

    /**
     * Makes the picked offer the main offer, updates the sheet's list, closes the sheet, and
     * rebinds every offer-dependent view. The cast expects a ProductServiceResponse product.
     */
    class MainOfferSelectionHandler(
        private val fragment: ProductDetailFragment,
        private val dialog: MoreSellerBottomSheet,
        private val offers: ArrayList<MainOfferContract>,
    ) : Function1<MainOfferContract, Unit> {
        override fun invoke(offer: MainOfferContract) {
            onMainOfferSelected(offer)
        }

        /**
         * With allOffers: the list becomes allOffers minus the pick, for example [A, B, C] picking
         * B gives [A, C], and the change is tracked. Without allOffers: the pick is swapped with
         * the old main offer.
         */
        fun onMainOfferSelected(offer: MainOfferContract) {
            fragment.scrollToTop()
            val mainOffer = fragment.product?.mainOffer
            // allOffers decides which branch runs.
            val otherOffers = (fragment.product as ProductServiceResponse).allOffers
            // Removal uses equals, so an equal offer counts as the pick.
            otherOffers?.let { offers1 ->
                val updatedList = ArrayList(offers1)
                updatedList.remove(offer)

                // Update offers list
                fragment.product?.mainOffer = offer
                // The sheet's own list is replaced in place.
                offers.clear()
                offers.addAll(updatedList)
                // Tracked only while an activity and a product exist.
                fragment.activity?.let { activity ->
                    fragment.product?.let { product ->
                        fragment.pdpFirebaseEvents.trackMainOfferChange(
                            activity = activity,
                            product = product,
                            analyticListName = fragment.analyticListName,
                        )
                    }
                }
            } ?: run {
                // Swap the previous main offer into the list
                fragment.product?.mainOffer = offer
                // The swap keeps the old main offer in the list exactly once.
                offers.remove(offer)
                // It is added only when it is not already there.
                mainOffer?.let {
                    if (!offers.contains(it)) {
                        offers.add(it)
                    }
                }
            }

            // The sheet is closed before the views rebind.
            dialog.dismissAllowingStateLoss()
            fragment.product?.let { product ->
                fragment.binding.pdpGeneralDetail.bind(
                    product,
                    fragment.childFragmentManager,
                    fragment.sharedPreferences.currentLanguage,
                    fragment.sharedPreferences,
                    DeliveryTypeSelectionListener(fragment),
                    fragment.shareOfferListener::onJoinShareClick,
                )
                fragment.binding.pdpBannerView.bind(
                    product,
                    fragment.productDetailViewModel,
                    fragment.sharedPreferences.currentLanguage,
                )
                // The warranty section binds the picked offer's own service list with no
                // preselection.
                fragment.binding.pdpExtendedWarrantySection.bindWarranty(
                    true,
                    offer.hasWarranty(),
                    offer.warrantyType,
                    offer.manufacturerWarrantyMessage,
                    offer.warrantyDurationForOffers,
                    (offer as Offer).serviceProductList,
                    null,
                    offer.code,
                )

                // Set free installation
                product.mainOffer?.isFreeInstallation?.let { isFreeInstallation ->
                    fragment.binding.pdpGeneralDetail.setFreeInstallation(isFreeInstallation = isFreeInstallation)
                }
                // These calls re-run the same setup as a product load, now for the picked offer.
                fragment.setupAccidentalDamage(product)
                fragment.setupAddToCartView(product)
                fragment.updateNotifyMeState()
                offer.sellerNotes?.let {
                    fragment.binding.pdpGeneralDetail.showSellerNote(it)
                }?: fragment.binding.pdpGeneralDetail.hideSellerNote()

                // Free delivery is judged against the stored delivery type.
                if (offer.isFreeDelivery(
                        fragment.sharedPreferences.loadDeliveryTypeCategory()==DeliveryTypeCategory.NOW
                    )
                ) {
                    fragment.binding.pdpGeneralDetail.showFreeDelivery()
                } else {
                    fragment.binding.pdpGeneralDetail.hideFreeDelivery()
                }
                // Loading is cleared only when a product exists.
                fragment.viewBinding.deliverySectionView.setLoading(false)
            }
            // The delivery section refreshes even without a product.
            fragment.viewBinding.deliverySectionView.refreshDeliverySection()
        }
    }
}
