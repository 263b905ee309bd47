/*
 * Shows one product as a data-bound card, sets up its add-to-cart helper and sends click analytics
 * when the card is tapped. configure or setupCard must run before bind or setComponentData,
 * because only inflateLayout assigns the lateinit binding that both of them write to. bind stores
 * the per-product fields and passes them to bindProduct, which creates or reuses the
 * AddRemoveProductHelper on the card view and fills the binding variables. setComponentData stores
 * the listing and search context that bindProduct and trackProductView read later. A tap goes
 * through onCardClick to the FavoriteClickListener and then to trackProductView, which sends two
 * product-click events, cart tracking, an optional search event and a search-tracker call.
 */
package com.jalladex.carrefouruae.feature.product.list.view.productcardv2

import analytics.AnalyticsTracker
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.databinding.ViewDataBinding
import cart.CardCallback
import callbacks.FavoriteClickListener
import callbacks.MaxLimitCallback
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpUtils
import coachmark.CoachMarkHelper
import com.jalladex.carrefouruae.BR
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.feature.home.remote.model.apigee.Product
import com.jalladex.carrefouruae.feature.product.list.view.custom.AddRemoveProductHelper
import com.jalladex.carrefouruae.feature.product.list.view.custom.AddRemoveViewType
import com.jalladex.carrefouruae.feature.product.list.view.custom.ProductAnalyticsTracker
import com.jalladex.persistence.data.product.contract.DietaryContract
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.CartTrackingUtils
import com.cysanex.base.utils.ProductPriceHelper
import com.cysanex.base.utils.StringUtils
import app.country.CountryConfigHelper
import databinding.ProductCardBinding
import dietary.DietaryConfigReader
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.analytics5.AnalyticsEvents
import app.analytics5.FirebaseScalableProductParams
import app.ui.util.LocalizedStrings
import logging.Logger
import app.cart3.ProductAttributeUtils
import app.cart3.ProductImpressionTracker
import pdp.analytics.ProductTracking
import tracking.TrackingKeys
import tracking.TrackingManager
import session.AppSession
import app.analytics3.AnalyticsTracker as AnalyticsHelper

/**
 * The click listener set in init makes the whole card tappable, so every tap goes through
 * onCardClick and its clickDisabled check.
 */
class ProductCardViewItemV2(mContext: Context, attrs: AttributeSet?) : FrameLayout(mContext, attrs) {
    /**
     * Set by bind; it becomes the searchKeyword binding variable and the keyword argument of the
     * trackSearch call sent on each tap.
     */
    private var searchKeyword: String? = null

    /**
     * Written only by setComponentData. An empty value falls back to variantId for the helper's
     * listing id and to the first category for the second click event.
     */
    private var listingSource: String? = null

    /**
     * Null until the first bind; while it is null, onCardClick calls no listener and
     * trackProductView skips every product-based event.
     */
    private var product: SingleSourceContract? = null

    /**
     * Assigned only in inflateLayout. Any setVariable call made before configure, including one
     * from maxLimitCallback, throws UninitializedPropertyAccessException.
     */
    private lateinit var binding : ViewDataBinding

    /**
     * When true, bindProduct and setComponentData also push the source path, listing ids,
     * callbacks and search fields into the binding.
     */
    private var compactView: Boolean = false

    private var sourceLabel: String? = null

    private var cardListener: FavoriteClickListener? = null


    /**
     * Read once, in configure, by showHeartCoachIfNeeded; changing it after configure has no
     * effect.
     */
    private var showHeartHint = false

    private var trackingEnabled = false

    /**
     * When true, a tap does nothing at all: no listener call and no analytics.
     */
    private var clickDisabled = false

    private var buyAgain: Boolean = false

    //Analytics
    private var listId: String? = null
    private var searchTerm: String? = null
    private var sourceId: String? = null
    private var rank: String? = null
    private var pageSection: String? = null

    /**
     * Overwritten by each bind and rewritten in place by trackProductView, for example
     * "/search/milk" becomes "productsearch|milk".
     */
    private var sourcePath = ""
    /**
     * Used as the content type for click events on paths that match none of the known markers, and
     * as the sponsoredText binding variable.
     */
    private var extraParam: String = ""

    private var variantId: String? = null
    private var componentId: String = ""

    private var dietaryList: List<DietaryContract>? = null
    private var dietaryFilter: List<DietaryContract>? = null

    private var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Stays -1 until configure stores the caller's layout type; bindProduct passes it to the
     * layoutType binding variable.
     */
    private var layoutMode: Int = -1
    /**
     * Toggles isMaxQuantityReached in the binding. bindProduct registers it with the card view and
     * sets the variable back to false on each bind.
     */
    private val maxLimitCallback: MaxLimitCallback = object : MaxLimitCallback {
        override fun onMaxQuantityReached() {
            binding.setVariable(BR.isMaxQuantityReached, true)
        }

        override fun onMaxQuantityCleared() {
            binding.setVariable(BR.isMaxQuantityReached, false)
        }
    }
    /**
     * Resolved from the application component on first use, so building a card does not touch the
     * tracking manager until it is needed.
     */
    private val searchTrackerLazy = lazy { CarrefourApplication.getInstance().getAppComponent().getTrackingManager() }
    private val searchTracker: TrackingManager
        get() = searchTrackerLazy.value

    /**
     * Read on first use; the heart coach flag and the journey params of the second click event
     * come from these preferences.
     */
    private val sharedPreferencesLazy = lazy { AppSession.getInstance().baseSharedPreferences }
    private val sharedPreferences: BaseSharedPreferences
        get() = sharedPreferencesLazy.value


    /**
     * Hands the same callback instance that bindProduct registers with the card view to outside
     * callers.
     */
    fun getMaxReachedCallback(): MaxLimitCallback = maxLimitCallback
    private var itemType: Int = -1
    private var showAddToCart = false

    /**
     * Only setPosition writes this field. The position passed to bind goes to the binding alone,
     * so the analytics rank comes from setPosition: position 0 gives rank 1.
     */
    private var position: Int = 0
    /**
     * Recomputed on each bind from the product price. When ProductPriceHelper reports it as set,
     * the click event's promotion id becomes "online_deals".
     */
    private var discountValue: String? = null
    private var expanded: Boolean = false
    private var inPromo: Boolean = false
    private var priceDiff: Double = Double.MIN_VALUE

    // Card click fires the listener and the product click analytics
    init {
        setOnClickListener {
            onCardClick()
        }
    }

    /**
     * View type 9 gives a full-width row. Any other value gives a card of the width_160 dimension
     * with isListView set to true. Either way the binding is inflated and attached to this
     * FrameLayout.
     */
    private fun inflateLayout(itemViewType: Int, layoutType: Int) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        if (itemViewType == 9) {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            binding = ProductCardBinding.inflate(inflater, this, true)

        } else {
            layoutParams = LayoutParams(resources.getDimensionPixelSize(BaseR.dimen.width_160), ViewGroup.LayoutParams.WRAP_CONTENT)
            binding = ProductCardBinding.inflate(inflater, this, true)
            binding.setVariable(BR.isListView, true)
        }
    }

    /**
     * Stores the layout settings before inflating, so compactView and layoutMode are ready for the
     * bind that follows. setupCard calls this with only the first four settings, leaving
     * expandedValue and showHeartHint false.
     */
    fun configure(itemViewType: Int, isCompact: Boolean, showAddToCart: Boolean = false, layoutType: Int, expandedValue: Boolean =
        false, showHeartHint: Boolean = false) {
        this.layoutMode = layoutType
        // Layout type 5 always uses the compact card
        this.compactView = isCompact || layoutType == 5
        this.itemType = itemViewType
        this.expanded = expandedValue
        this.showHeartHint = showHeartHint
        // Inflation must come first, because showHeartCoachIfNeeded looks for the heart icon among
        // the inflated children.
        inflateLayout(itemViewType, layoutType)
        showHeartCoachIfNeeded()

    }

    //Get Dietary List
    private fun getDietaryData(){
        when{
            dietaryList != null ->{
                val dietaryFromAPi = product?.dietary?.dietaryLifestyle
                dietaryFilter= DietaryConfigReader.filterDietary(dietaryFromAPi, dietaryList!!)
            }
            else ->{
                dietaryFilter=null
            }
        }

    }

    /**
     * Collects the listing context, rewrites sourcePath, then sends the events in a fixed order:
     * the product click, the second click event, cart tracking, the search event on search paths,
     * and the search-tracker call.
     */
    private fun trackProductView() {
        // The rank is 1-based; for example, setPosition(4) gives rank 5.
        val rankp = position + 1
        var contentSearch: String = "productsearch"

        val trackerPart = PdpUtils.getDeliveryAreaAndCity()
        // Captured before sourcePath is rewritten below, because the "productsearch|" form no
        // longer contains "/search/" and the search event would otherwise be lost.
        val isSearchPath = sourcePath.contains("/search/")
        // The buy_again check comes first, so a buy-again path keeps the "productsearch" content
        // type. For example, "home|buy_again" becomes "home". Once set, buyAgain stays true until
        // the next bind, which resets it.
        if (sourcePath.contains("buy_again", ignoreCase = true)) {
            sourcePath = sourcePath.replace("|buy_again", "")
            buyAgain = true
        } else if (sourcePath.contains("/search/")) {
            // For example, "/search/milk" with searchTerm "milk" becomes "productsearch|milk". The
            // field itself changes, and the next bind restores the caller's path.
            sourcePath =  "productsearch|" + searchTerm
        } else if (sourcePath.contains("/category/")) {
            // For example, "/category/dairy" gives content type "category" and leaves sourcePath
            // unchanged.
            contentSearch = "category"
        } else if (sourcePath.contains("similar-reorder")) {
            // Checked before the plain "reorder" case, because "similar-reorder" also contains
            // "reorder" and would otherwise be reported as "buy_again".
            contentSearch = "buy_again_view_similar"
        } else if (sourcePath.contains("reorder")) {
            contentSearch = "buy_again"
        } else {
            // Falls back to the caller's extra parameter, which is "" when bind received null.
            contentSearch = extraParam
        }

        product?.let { product ->
            val categoryName: String = if (product.isOffer) {
                var productId: String = ProductAttributeUtils.getProductIdWithMarketplaceId(product)
                if (!productId.isEmpty()) {
                    if (productId.startsWith("offer_"))
                        productId = productId.replace("offer_", "")
                }
                productId
            } else {
                product.unitType ?: ""
            }
            val pId = ProductAttributeUtils.getProductId(product)

            val promotionId: String? = if (ProductPriceHelper.isPriceSet(discountValue)) "online_deals" else categoryName
            // In buy-again mode, the first listing argument becomes "buy_again|" plus
            // listingSource with "search|" and "|buy_again" removed, so "search|milk|buy_again"
            // gives "buy_again|milk". The later argument is just "buy_again". The area and city
            // come from the first two entries of getDeliveryAreaAndCity.
            AnalyticsTracker.getInstance(context).trackEvent(
                AnalyticsEvents.productClick(
                    product.name,
                    pId,
                    product.price?.value ?: 0.0,
                    product.brandName ?: "",
                    product.productType ?: "",
                    promotionId,
                    product.price?.currency ?: "",
                    CountryConfigHelper.getSelectedCountry(context)?.storeId ?: "",
                    sourcePath,
                    rankp,
                    StringUtils.trimOrEmpty(contentSearch),
                    StringUtils.trimOrEmpty(searchTerm),
                    StringUtils.trimOrEmpty(listId),
                    Product.offerTypeString(product, FeatureToggleHelperImp.isFeatureSupported("maf_retail_now_sticker")),
                    sourceId,
                    if (!buyAgain) listingSource else "buy_again|" + listingSource?.replace("search|", "")?.replace("|buy_again", ""),
                    pageSection,
                    trackerPart[0],
                    trackerPart[1],
                    ProductImpressionTracker.formatDiscount(context, product.price?.discountPercentage, product.price?.absoluteDiscount, product.price?.currency),
                    product.productType,
                    product.stock?.stockLevelStatus,
                    product.countryOrigin,
                    product.warrantyMessage,
                    product.nature,
                    product.offerId,
                    product.supplier,
                    product.productCategoriesHierarchy,
                    product.productVariants,
                    "${product.getIsMarketPlace()}",
                    product.size,
                    product.isSponsored,
                    product.adId(),
                    componentId,
                    if (!buyAgain) listingSource else "buy_again",
                    product.isCarrfourExpress,
                    variantId
                )
            )
            // An alias of the same product, used by the second click event.
            val product1 = product
            val productIDFromProduct = ProductAttributeUtils.getProductId(product1)
            // The hierarchy is split on "/" into item category slots; for example,
            // "Food/Dairy/Milk" fills categories 1 to 3 and leaves category 4 "".
            val subCategories = product1.productCategoriesHierarchy?.split("/")?.toTypedArray()
            // The absolute discount, for example 10.0 - 7.5 = 2.5.
            val discount = product1.price.oldValue - product1.price.value
            val snakeCase = AnalyticsHelper.toSnakeCase(product1.name)
            val productId = product1.productIdForCartService
            val currency = CountryConfigHelper.getCurrencyOrEmpty()
            // A click always reports a quantity of one.
            val quantity = 1.0

            // Reports a "product_click" event with the "non_interaction" flag. The listing slot
            // falls back to the first category when listingSource is empty.
            AnalyticsEvents.sendProductClickEvent(
                context,
                snakeCase,
                productId,
                product1.price?.oldValue ?: 0.0,
                product1.price?.value ?: 0.0,
                product1.productType + "_" + product1.brandName,
                subCategories?.firstOrNull() ?: "",
                ProductAttributeUtils.getProductGroupKey(product1),
                currency,
                quantity,
                Product.offerTypeString(product1, FeatureToggleHelperImp.isFeatureSupported("maf_retail_now_sticker")),
                CountryConfigHelper.getCachedCountry()?.storeId ?: "",
                contentSearch,
                AppSession.getInstance().baseSharedPreferences.getCartId(),
                product1.soldByWeight,
                product1.stock?.stockLevelStatus ?: "",
                product1.isOffer,
                productIDFromProduct,
                rankp.toString(),
                sourcePath,
                listingSource?.takeIf { it.isNotEmpty() } ?: subCategories?.firstOrNull() ?: "",
                subCategories?.getOrNull(1) ?: "",
                discount,
                CountryConfigHelper.getCachedCountry()?.code ?: "",
                trackingEnabled,
                "non_interaction",
                false,
                "product_click",
                product1.isSponsored,
                variantId ?: "",
                AnalyticsHelper.getPaymentLabel(contentSearch, product1.payWithBnplIcon),
                null,
                FirebaseScalableProductParams(
                    commonEventParams = AnalyticsHelper.buildJourneyParams(sharedPreferences),
                    itemLevelCommonEventParams = AnalyticsHelper.buildJourneyParams(sharedPreferences, true),
                    productType = product1.productType,
                    itemCategory3 = subCategories?.getOrNull(2) ?: "",
                    itemCategory4 = subCategories?.getOrNull(3) ?: ""
                )
            )

            // Runs after both click events, once per tap that has a product.
            CartTrackingUtils.trackProduct(product1)
        }
        if (isSearchPath) {
            // Shadows the searchTerm field and strips "productsearch" from the path, so
            // "productsearch|milk" gives "|milk".
            val searchTerm = sourcePath.replace("productsearch", "")
            AnalyticsTracker.getInstance(context).trackEvent(AnalyticsEvents.buildSearchEvent(searchTerm, rankp, CountryConfigHelper.getCurrencyOrEmpty()))
            ProductTracking.trackView()
        }
        // Fire search tracking
        product?.let {
            // Runs for every tap with a product, not only on search paths, using the keyword and
            // source label from the latest bind.
            val eventKey = TrackingKeys.getSearchListName()
            if (searchTracker != null) {
                searchTracker.trackSearch(
                    TrackingKeys.getSearchEventKey(),
                    eventKey,
                    it.productCode ?: "",
                    searchKeyword,
                    rankp,
                    sourceLabel
                )
            }
        }
    }

    //Binding products
    private fun bindProduct(
        product: SingleSourceContract,
        cardListener: CardCallback?,
        sourcePath: String,
        position: Int,
        showDiscount: Boolean,
        showBrandLogo: Boolean,
        searchKeyword: String?,
        sourceLabel: String?,
        trackingEnabled: Boolean,
        variantId: String,
        extraParam: String
    ) {

        // On this early return, the fields that bind already stored stay set, but the binding
        // variables, sourcePath and the helper keep their values from the previous bind.
        if (product.price == null || !product.visibility || context == null) {
            Logger.warn("Product ${product.productCode} price is coming as null from the API")

            return
        }

        // Update AddRemoveProductHelper with data attributes
        if (binding is ProductCardBinding) {
            val productCard = binding as ProductCardBinding

            // Create the helper if it doesn't exist yet
            if (!productCard.cardView.isAddRemoveProductHelperInitialized()) {
                val prefs = AppSession.getInstance().baseSharedPreferences
                val tracker = ProductAnalyticsTracker(context)
                tracker.setCurrentUrl(sourcePath)
                tracker.setReferrer(variantId)
                val helper = AddRemoveProductHelper(context, prefs, tracker, searchTracker)
                // A search listing's page path ("productsearch|<term>", as the adapter reads it): its adds carry the results' add-to-cart params.
                if (sourcePath.startsWith("productsearch")) helper.setSearchTerm(searchKeyword)
                // For example, an empty listingSource with variantId "v1" gives listing id "v1".
                val attrListingId = listingSource?.takeIf { it.isNotEmpty() } ?: variantId
                helper.setListingId(attrListingId)
                helper.setProductContract(product)
                helper.setCartApi(cardListener)
                // Called after the product and cart callback have been set on the helper.
                helper.refreshAddToCartState()
                productCard.cardView.addRemoveProductHelper = helper
                productCard.cardView.viewType.value = AddRemoveViewType.DEFAULT
                productCard.cardView.setMaxLimitReachedCallback(maxLimitCallback)
            } else {
                // Helper already exists, just update the product contract and reset UI
                productCard.cardView.addRemoveProductHelper.setProductContract(product)
                productCard.cardView.addRemoveProductHelper.resetForProduct()
            }
        }

        this.sourcePath = sourcePath
        // Restores the caller's path and clears buy-again mode, so the next tap starts from
        // unmodified values.
        this.buyAgain = false
        this.extraParam = extraParam

        // Reads this.product, which bind stores before calling this method.
        getDietaryData()

        discountValue = product.price?.getDiscountValue(context)
        binding.setVariable(BR.itemType, itemType)
        binding.setVariable(BR.compactView, compactView)
        val stockLevel = product.stock?.stockLevelStatus
        // True only for a known status other than out of stock, so "inStock" gives true, while
        // "outOfStock" or a null status gives false.
        binding.setVariable(
            BR.tabIndex,
            stockLevel != null && stockLevel != "outofstock" && stockLevel != "outOfStock"
        )
        binding.setVariable(BR.layoutType, layoutMode)
        binding.setVariable(BR.inPromo, showDiscount)
        binding.setVariable(BR.discount, discountValue)
        binding.setVariable(BR.productData, product)
        binding.setVariable(BR.isFavorite, product.isInMyList)
        binding.setVariable(BR.position, position)
        binding.setVariable(BR.trackingEnabled, trackingEnabled)
        binding.setVariable(BR.hidePrice, ProductPriceHelper.shouldHideCountrySwitch(context))
        // Gets the FavoriteClickListener field. The CardCallback parameter reaches the binding
        // only in compact mode, as cardListener.
        binding.setVariable(BR.listener, this.cardListener)

        val promoMessageShortText = product.getBundlePrinoNix(null)?.text?.shortText ?: ""

        binding.setVariable(BR.promoMessage, promoMessageShortText)
        binding.setVariable(BR.promoLayoutVisibility, true)
        binding.setVariable(BR.bundlePromoIn, product.goneBundleTextView)
        // buyAgain was cleared above, so at bind time the plain sourcePath branch is the one
        // taken.
        if (compactView) {
            if (!buyAgain) {
                binding.setVariable(BR.sourcePath, this.sourcePath)
            } else {
                binding.setVariable(BR.sourcePath, this.sourcePath + "|buy_again")
            }
            binding.setVariable(BR.listingId, listingSource)
            binding.setVariable(BR.variantId, variantId)
            binding.setVariable(BR.maxReachedCallback, maxLimitCallback)
            binding.setVariable(BR.cardListener,cardListener)
        }
        binding.setVariable(BR.showHeartCoach, showHeartHint)
        binding.setVariable(BR.searchKeyword, this.searchKeyword)
        binding.setVariable(BR.sourceLabel, this.sourceLabel)
        // Cleared on each bind, so a reused card does not show the previous product's quantity
        // limit.
        binding.setVariable(BR.isMaxQuantityReached, false)
        binding.setVariable(BR.sponsoredText, extraParam)
    }

    //To load Product data
    fun bind(
        product: SingleSourceContract,
        cardListener: FavoriteClickListener?,
        position: Int,
        callingScreenName: String,
        callback: CardCallback?,
        variantId: String? = null,
        showAddToCart: Boolean = false,
        dietaryList: List<DietaryContract>? = null,
        showDiscount: Boolean = false,
        showBadges: Boolean = true,
        inPromo: Boolean = false,
        priceDiff: Double = Double.MIN_VALUE,
        trackingEnabled: Boolean = false,
        clickDisabled: Boolean = false,
        searchKeyword: String? = null,
        sourceLabel: String? = null,
        extraParam: String? = null
    ) {
        // Stores the click, dietary and tracking state, then passes the rest to bindProduct.
        // callingScreenName becomes sourcePath, and showBadges fills the showBrandLogo parameter.
        this.cardListener = cardListener
        this.product = product
        this.variantId = variantId
        this.showAddToCart = showAddToCart
        this.inPromo = inPromo
        this.priceDiff = priceDiff
        this.dietaryList = dietaryList
        this.sourceLabel = sourceLabel
        this.searchKeyword = searchKeyword
        this.trackingEnabled = trackingEnabled
        this.clickDisabled = clickDisabled
        bindProduct(
            product,
            callback,
            callingScreenName,
            position,
            showDiscount,
            showBadges,
            searchKeyword = searchKeyword,
            sourceLabel = sourceLabel,
            trackingEnabled = trackingEnabled,
            variantId = variantId ?: "",
            extraParam = extraParam ?: ""
        )
    }

    // Search analytics data
    fun setComponentData(
        listId: String = "",
        searchTerm: String = "",
        sourceId: String = "",
        listingSource: String = "",
        pageSection: String = "",
        rank: String = "",
        componentId: String = ""
    ) {
        // Stores the analytics context that trackProductView and later binds read; rank is stored
        // but is not used by the rank sent in events.
        this.listId = listId
        this.searchTerm = searchTerm
        this.sourceId = sourceId
        this.listingSource = listingSource
        this.rank = rank
        this.pageSection = pageSection
        this.componentId = componentId
        this.searchKeyword=searchKeyword
        // Writes to the binding, so configure must already have run.
        if (compactView) {
            binding.setVariable(BR.listingId, listingSource)
            binding.setVariable(BR.listId, listId)
            binding.setVariable(BR.rank, rank)
            binding.setVariable(BR.searchTerm, searchTerm)
            binding.setVariable(BR.searchIndex3, sourceId)
            binding.setVariable(BR.componentId, componentId)
        }
    }

    /**
     * The listener is called before the analytics, and both are skipped while clickDisabled is
     * true.
     */
    private fun onCardClick() {
        if (!clickDisabled) {
            product?.let { cardListener?.onProductClick(it) }
            trackProductView()
        }
    }

    //To show Coach
    private fun showHeartCoachIfNeeded() {
        // The flag is saved before the icon lookup, so the coach is marked as shown even when no
        // heart icon is found, and it is offered at most once while the preference holds.
        val baseSharedPreferences: BaseSharedPreferences = AppSession.getInstance().baseSharedPreferences
        if (!baseSharedPreferences.isHeartCoachShown() && showHeartHint) {
            baseSharedPreferences.setHeartCoachShown(true)
            // Show coach mark on the heart icon
            val heart: ImageButton? = findViewById(R.id.wishlist_heart_icon)
            if (heart != null) {
                // Posted so that the coach mark is placed after the heart view has been laid out.
                heart.post { showHeartCoachMark(heart) }
            }
        }
    }

    private fun showHeartCoachMark(heartView: ImageButton) {
        // The message is fetched through LocalizedStrings rather than read directly from the
        // string resource.
        val message = LocalizedStrings.getLocalizedString(context, R.string.heart_coach_desc)
        CoachMarkHelper.show(heartView, message)
    }

    // Dispose subscriptions
    private fun disposeSubscriptions() {
        // Skips the call when the detach happens again after the container is already disposed.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // Logs the product name and clears subscriptions each time the card leaves the window.
        super.onDetachedFromWindow()
        Logger.debug("detach ${product?.name}")
        disposeSubscriptions()
    }

    /**
     * Sets the card up as a list row: its [layoutType], compact or not, the full width of the list
     * ([fillWidth]) or the fixed card width, and the product name on at most [titleMaxLines] lines.
     */
    fun setupCard(layoutType: Int, isCompact: Boolean, titleMaxLines: Int, fillWidth: Boolean) {
        // Maps fillWidth to view type 9 (full width) or 0 (fixed width). maxLines is set
        // afterwards, because productName exists only once configure has inflated the layout.
        configure(if (fillWidth) 9 else 0, isCompact, layoutType = layoutType)
        (binding as? ProductCardBinding)?.productName?.maxLines = titleMaxLines
    }

    /**
     * Zero-based; trackProductView adds one to get the reported rank.
     */
    fun setPosition(position: Int) {
        this.position = position
    }

}
