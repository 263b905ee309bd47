/*
 * Lists reorder products in a RecyclerView and adds a tapped product to the cart at its minimum
 * quantity. A tap records click and add-to-cart analytics, switches the host's progress indicator
 * on, stores the product in pendingContract and lastProductId, and passes a CartProduct to the
 * CartViewModel's routeAddToCart together with cartListener. cartListener then reads that stored
 * state. On success it shows a message, refreshes the cart and reports the product id. On failure
 * it clears progress, reports the id and shows one error or builds a substitute request. Only the
 * latest tap is stored, so each result is matched against whichever product was tapped last.
 */
package cart.adapter

import analytics.braze.BrazeTracker
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.cart.CartViewModel
import app.cart3.ProductAnalyticsHelper
import app.cart3.ProductImpressionTracker
import app.cart3.SingleSourceProvider
import app.checkout.result.SubstitutionViewModel
import app.country.CountryConfigHelper
import app.events.Events
import pdp.analytics.ProductTracking
import localization.getLocalizedString
import app.widget.ViewUtils
import app.widget.setImageDrawableRes
import cart3.CartProduct2
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.feature.home.remote.model.apigee.Product
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.landeria.R as LanderiaR
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.CartTrackingUtils
import com.cysanex.base.utils.SnackbarBuilder
import com.cysanex.base.utils.runOnMainThread
import app.common.image.ArabicDigitConverter
import app.common.image.CashbackFormatter
import session.AppSession
import analytics5.trackAddToCart
import analytics5.CriteoTracker
import app.loyalty.compose.CartModule
import app.loyalty.compose.DaggerCartComponent
import formatting.TextFormatter
import product.lookup.GroceryProduct
import java.util.Locale
import javax.inject.Inject
import cart.CartActionListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import session.RecommendationTracker
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpUtils
import tracking.TrackingKeys
import tracking.TrackingManager

/**
 * The host learns the outcome only through these callbacks: progressCallback(true) when a request
 * starts and (false) when it ends, onAddToCartCallBack with the last tapped id on success,
 * onAddToCartFailed with the failing product's id (empty if absent), and onFetchSubstitute with a
 * one-item list on a supported substitution failure.
 */
class ReorderProductAdapter(
    val context: Context?,
    private val inflater: LayoutInflater,
    private var productList: List<SingleSourceContract>,
    val onAddToCartCallBack: (String) -> Unit,
    val onAddToCartFailed: (String) -> Unit,
    val progressCallback: (Boolean) -> Unit,
    val onFetchSubstitute: (List<CartProduct2>) -> Unit
) :
    RecyclerView.Adapter<ReorderProductViewHolder>(), SingleSourceProvider {
    @Inject
    lateinit var component: SubstitutionViewModel

    /**
     * Set by the injection in init and read on every tap for login state and user id; init runs
     * during construction, so it is set before any click.
     */
    @Inject
    lateinit var sharedPreferences: BaseSharedPreferences

    /**
     * Lazy, so the application component is first asked for the TrackingManager on the first tap
     * rather than at construction.
     */
    val trackingManager: TrackingManager by lazy {
        CarrefourApplication.getInstance()
            .component.getTrackingManager()
    }

    /**
     * Disposed in onDetachedFromRecyclerView; an RxJava CompositeDisposable that has been disposed
     * also disposes anything added to it afterwards.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set just before routeAddToCart; cartListener reads it for product-view tracking on success
     * and to build the substitute on failure.
     */
    private var pendingContract: SingleSourceContract? = null
    /**
     * Passed to onAddToCartCallBack on success, as an empty string if still null.
     */
    private var lastProductId: String? = null
    /**
     * Compared with unitType ignoring case: a match sends a whole-piece quantity, anything else a
     * two-decimal weight quantity.
     */
    private val pieceUnit = "Piece"
    /**
     * Sent in both the click and add-to-cart events; stays empty until setListName is called.
     */
    private var listName = ""
    /**
     * Read once at construction, so the express badge tint follows the toggle value from that
     * moment.
     */
    private var isNewJourneySupported: Boolean =
        FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()
    /**
     * Assigned in init after injection; every tap goes through its routeAddToCart.
     */
    private var addUpdateViewModel: CartViewModel

    fun setListName(listName: String) {
        this.listName = listName
    }

    /**
     * Replaces the whole list and rebinds every row, so each click listener is re-created with its
     * current position.
     */
    fun setProducts(productList: List<SingleSourceContract>) {
        this.productList = productList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return productList.size
    }

    /**
     * Returns null for an empty list or a position at or past the size; with three items, position
     * 3 gives null and position 2 the third item.
     */
    override fun findSingleSource(position: Int): SingleSourceContract? {
        return if (productList.isNotEmpty() && position < productList.size) productList[position] else null
    }

    /**
     * Ends the Rx subscriptions when the RecyclerView drops this adapter.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        disposables.dispose()
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so the fields above are
     * already set here, and cartListener, declared below, is set once the constructor finishes.
     */
    init {
        DaggerCartComponent.builder()
            .baseComponent(AppSession.getInstance().getBaseComponent())
            .build()
            .plus(CartModule())
            .inject(this)
        addUpdateViewModel =
            CarrefourApplication.getInstance().component.getAddUpdateViewModel()
    }

    /**
     * The listener captures the position at bind time. INVISIBLE rather than GONE keeps the
     * badge's space, so non-express cards keep the same layout.
     */
    override fun onBindViewHolder(holder: ReorderProductViewHolder, position: Int) {
        holder.productCard.setOnClickListener { onAddToCartClicked(position, it) }
        holder.expressImage.visibility =
            if (productList[position].isCarrfourExpress) View.VISIBLE else View.INVISIBLE
        // Without a context the badge keeps whatever drawable it already has.
        context?.let {
            setImageDrawableRes(
                holder.expressImage,
                it,
                ViewUtils.getExpressTint(isNewJourneySupported)
            )
        }
        holder.bindProduct(productList[position])
        // Shows the add button and hides the spinner on every bind, so a recycled card never keeps
        // another item's loading state.
        holder.resetViews()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReorderProductViewHolder {
        val view = inflater.inflate(R.layout.item_view_cart_reorder_product, parent, false)
        return ReorderProductViewHolder(view)
    }

    /**
     * Also resets on recycle, so a holder in the pool never keeps a visible spinner.
     */
    override fun onViewRecycled(holder: ReorderProductViewHolder) {
        super.onViewRecycled(holder)
        holder.resetViews()
    }

    /**
     * Runs analytics first, then starts the cart request. The CartProduct carries minimumToOrder
     * as its quantity, while the analytics quantity below comes from minimumQuantity or
     * minimumQuantityForWeight.
     */
    private fun onAddToCartClicked(position: Int, view: View) {
        lastProductId = productList[position].productId
        val product = productList[position]
        val cartProduct = CartProduct(
            product.productIdForCartService,
            product.minimumToOrder.toString(),
            product.firstOffer?.code, product.name, product.thumbnailImage, null,
            product.isCarrfourExpress
        ).apply {
            shopId = product.shopId
            shopName = product.shopName
            shippingPurchaseIndicator = product.shippingPurchaseIndicator()
            soldByWeight = product.soldByWeight
            offer = product.isOffer
        }
        // Indices 0 and 1 are sent as delivery area and city in the click event, so the array
        // needs at least two entries.
        val variantId: Array<String> = PdpUtils.getDeliveryAreaAndCity()


        // Arabic digits are converted to English first. Example: unitType "piece" with
        // minimumQuantity 2 gives "2" (the converted digits are themselves the format pattern); a
        // weight item with minimumQuantityForWeight 0.5 gives "0.50".
        val quantity: String = if (!TextUtils.isEmpty(product.unitType)
            && product.unitType.equals(pieceUnit, ignoreCase = true)
        ) {
            String.format(
                Locale.ENGLISH,
                ArabicDigitConverter.convertArabicCharactersToEnglish(
                    product.minimumQuantity
                        .toString()
                )
            )
        } else {
            String.format(
                Locale.ENGLISH, "%.2f", ArabicDigitConverter.convertArabicCharactersToEnglish(
                    product.minimumQuantityForWeight
                        .toString()
                ).toDouble()
            )
        }
        // Click and add-to-cart events are sent only when a context exists; position + 1 makes the
        // rank 1-based, so the first card reports 1.
        context?.let { context ->

            AnalyticsTracker.getInstance(context).trackEvent(
                Events.buildProductClick(
                    product.name,
                    ProductAnalyticsHelper.getProductCategory(product),
                    product.price?.value ?: 0.0,
                    product.brandName ?: "",
                    product.productType ?: "",
                    if (product.isOffer) "market_place" else "",
                    product.price?.currency ?: "",
                    CountryConfigHelper.getSelectedCountry(context)?.storeId ?: "",
                    "cart", position + 1, "cart", "",
                    "", Product.offerTypeString(
                        product,
                        FeatureToggleHelperImp.isFeatureSupported("maf_retail_now_sticker")
                    ),
                    "", listName, sharedPreferences.isUserLoggedIn().toString(),
                    variantId[0], variantId[1],
                    ProductImpressionTracker.getShippingStatus(
                        context, product.price.discountPercentage,
                        product
                            .price
                            .absoluteDiscount, product.price.currency
                    ), product.productType, product.stock.stockLevelStatus,
                    product.countryOrigin,
                    product.warrantyMessage, product.nature, product.offerId,
                    product.supplier,
                    product.productCategoriesHierarchy, product.productVariants,
                    product.price.isMarketPlaceValue.toString(),
                    product.size, product.isSponsored,
                    product.adId(), "", listName, product.isCarrfourExpress, null
                )
            )
            // Receives the same quantity string, e.g. "0.50" for a weighed item.
            ProductTracking.trackAddToCart(product, quantity)
            val listPosition: String = ProductAnalyticsHelper.getListPosition(product)


            Events.trackAddToCart(
                context,
                TextFormatter.toSnakeCase(product.name),
                product.productIdForCartService ?: "", product.price.oldValue,
                product.price.value, product.productType + "_" + product.brandName,
                (if (product.category != null && product.category!!.size >= 1) product.category!![0].name else if (product.category != null) "" else null) ?: "",
                ProductAnalyticsHelper.getBrand(product),
                CountryConfigHelper.getCurrencyOrEmpty(), quantity.toDouble(),
                Product.offerTypeString(
                    product,
                    FeatureToggleHelperImp.isFeatureSupported("maf_retail_now_sticker")
                ),
                CountryConfigHelper.getCachedCountry()?.storeId ?: "", "cart",
                sharedPreferences.getUserId(), product.soldByWeight, product.stock?.stockLevelStatus ?: "",
                ProductAnalyticsHelper.isRecommended(product), listPosition, "$position",
                "cart",
                listName, (if (product.category != null && product.category!!.size >= 2) product.category!![1].name else if (product.category != null) "" else null) ?: "",
                product.price.discountValueForAnalytics(),
                CountryConfigHelper.getCachedCountry()?.code ?: "",
                FeatureToggleHelperImp.isNewCarrefourNowJourneySupported(),
                "non_interaction", false, false,
                null, product.isSponsored,
                "", "", false, null, null, null
            )
            // Only products flagged as recommended are reported, by productId.
            if (product.isRecommendedProduct) RecommendationTracker.getInstance()
                .trackAddToCart(product.productId, context)
        }
        // Runs whether or not the context is null, unlike the events above.
        trackProduct(product)
        val trackingKeys = TrackingKeys
        val contentType = trackingKeys.contentType()
        // The lazy delegate always yields a value, so both events fire on every tap with the same
        // content type and product code.
        trackingManager?.let {
            it.sendEvent(
                trackingKeys.primaryEvent(),
                contentType,
                productList[position].productCode
            )
            it.sendEvent(
                trackingKeys.secondaryEvent(),
                contentType,
                productList[position].productCode
            )
        }

        // Turned on before the request; cartListener turns it off in both outcomes.
        progressCallback.invoke(true)
        // Must be set before routeAddToCart, because the listener reads it once the result
        // arrives.
        pendingContract = productList[position]
        addUpdateViewModel.routeAddToCart(
            cartProduct, false, cartListener,
            true
        )
    }

    private fun trackProduct(product: SingleSourceContract) {
        CartTrackingUtils.logAddToCart(product)
        CartTrackingUtils.logCartUpdate(product)
        CriteoTracker.trackAddToCart(product)
    }

    /**
     * One listener object serves every tap; it gets the product only from pendingContract and
     * lastProductId.
     */
    private val cartListener = object : CartActionListener {
        override fun onCartUpdateSuccess(price: Double, subTotal: Boolean, uom: String?, unit: String?) {
            // The message, cart refresh and callbacks touch UI, so they are moved to the main
            // thread.
            runOnMainThread {
                CashbackFormatter.showMessage(
                    context,
                    context?.getLocalizedString(LanderiaR.string.cart_suggested_product_added)
                )
                CashbackFormatter.refreshCart(
                    context
                )
                onAddToCartCallBack.invoke(lastProductId.orEmpty())
                progressCallback.invoke(false)
                // When subTotal is true, the stored product is also sent as a product view,
                // provided a product and a context exist.
                if (subTotal) {
                    pendingContract?.let {
                        context?.let { context ->
                            BrazeTracker().trackSingleSourceProductView(context, it)
                        }
                    }
                }
            }
        }

        // The failure flags are checked in a fixed order (restricted, cart maximum, weight
        // maximum, substitution, then generic), and only the first true flag shows its message.
        override fun onCartUpdateFailed(
            product: ProductContract?,
            isCashBackItem: Boolean,
            restricted: Boolean,
            maxQuantityLimit: String?,
            packageCount: String?,
            isCartMax: Boolean,
            isWeightMaxCartLimitExceeded: Boolean,
            isSubstitutionCase: Boolean
        ) {
            // Progress and the failure callback run on the main thread; the message branches below
            // run on the caller's thread.
            runOnMainThread {
                progressCallback.invoke(false)
                onAddToCartFailed.invoke(product?.productId.orEmpty())
            }
            // The restriction text is filled with maxQuantityLimit, then packageCount, e.g. "5"
            // and "2". An 8000 duration applies to this and the other snackbars.
            if (restricted) {
                val maxQuantityFormat =
                    context?.getLocalizedString(LanderiaR.string.quantity_restriction_message)

                SnackbarBuilder.showInLayoutWithActionAndDuration(
                    context,
                    String.format(Locale.getDefault(), maxQuantityFormat.orEmpty(), maxQuantityLimit, packageCount),
                    "ERROR",
                    context?.getLocalizedString(LanderiaR.string.ok),
                    null,
                    null,
                    8000
                )
            } else if (isCartMax) {
                SnackbarBuilder.showInLayoutWithActionAndDuration(
                    context,
                    String.format(
                        Locale.getDefault(),
                        context?.getLocalizedString(LanderiaR.string.quanity_cart_max_exceeded)!!,
                        maxQuantityLimit
                    ),
                    "ERROR",
                    context.getLocalizedString(LanderiaR.string.ok),
                    null,
                    null,
                    8000
                )
            } else if (isWeightMaxCartLimitExceeded) {
                // The weight limit is joined with the kilogram label before formatting, e.g. "10"
                // becomes "10" + " " + that label.
                SnackbarBuilder.showInLayoutWithActionAndDuration(
                    context,
                    String.format(
                        context?.getLocalizedString(LanderiaR.string.quanity_cart_max_exceeded)!!,
                        maxQuantityLimit + " " + context.getLocalizedString(LanderiaR.string.quantity_kg)
                    ),
                    "ERROR",
                    context.getLocalizedString(LanderiaR.string.ok),
                    null,
                    null,
                    8000
                )
            } else if (isSubstitutionCase) {
                // When substitution is supported, a one-item GroceryProduct list is built from the
                // stored product with quantity + 1, e.g. 2.0 becomes 3.0, and the same name is
                // used for both language fields.
                if (CountryConfigHelper.isPreOrderSubstitutionSupported()) {
                    pendingContract?.let {
                        val cartProduct = GroceryProduct()
                        cartProduct.code = it.productCode
                        cartProduct.quantity = it.quantity + 1.0
                        cartProduct.express = it.isCarrfourExpress
                        cartProduct.productNameEn = it.name ?: ""
                        cartProduct.productNameAr = it.name ?: ""
                        cartProduct.price =
                            GroceryProduct.Price2(it.price.currencyName, it.price.value)
                        cartProduct.images =
                            listOf(
                                GroceryProduct.ProductImage(
                                    "plpThumbnail", it.thumbnailImage
                                )
                            )
                        onFetchSubstitute(listOf(cartProduct))
                    }
                } else {
                    // Without substitution support, only a message is shown.
                    CashbackFormatter.showMessage(
                        context,
                        context?.getLocalizedString(LanderiaR.string.error_add_success_to_cart)
                    )
                }
            } else {
                CashbackFormatter.showMessage(
                    context,
                    context?.getLocalizedString(LanderiaR.string.generic_error_add_success_to_cart)
                )
            }
        }

        // Removal results are ignored by this adapter.
        override fun onProductRemoved(productCode: String, offerId: String, fromList: Boolean) {
        }
    }
}
