/*
 * Supplies product cards to a RecyclerView, either from a list handed in or from products loaded
 * through CategoryProductListViewModel. Each list goes through ProductPriceHelper's stock-badge
 * and pair-pricing passes (when a context exists) before it is stored. Every stored list reloads
 * the dietary config and redraws the whole list. refreshProducts first registers a LiveData
 * observer on the context's lifecycle, then starts a load, and only non-empty PLPResponseV3
 * results replace the products. Cards are configured when created, from the page size and feature
 * flags. They are bound per position with a shared listener for wishlist and detail-screen taps,
 * and products can be looked up by position through SingleSourceProvider.
 */
package app.adapters

import abtest.AbTestFlags
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.cart3.SingleSourceProvider
import app.cart.CartViewModel
import app.country.CountryConfigHelper
import app.ui.holders.SecondaryViewHolder
import localization.getLocalizedString
import cart.CardCallback
import callbacks.FavoriteClickListener
import callbacks.WishListCallback
import listing.CategoryProductListViewModel
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.data.model.productv3.CategoriesProduct
import com.jalladex.carrefouruae.data.model.productv3.PLPResponseV3
import com.jalladex.carrefouruae.feature.deal.DealsActivity
import com.jalladex.carrefouruae.feature.landingpages.LandingPageActivity
import com.jalladex.carrefouruae.feature.pdp.R.raw
import com.jalladex.carrefouruae.feature.product.list.view.productcardv2.ProductCardViewItemV2
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.jalladex.persistence.data.product.contract.DietaryContract
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ProductPriceHelper
import com.cysanex.base.utils.trimOrEmpty
import dietary.DietaryConfigReader
import javax.inject.Inject
import producttype.isAlcohol
import actions.CartActions

class ProductListAdapter : RecyclerView.Adapter<SecondaryViewHolder>, SingleSourceProvider {
    @Inject
    lateinit var cartViewModel: CartViewModel

    @Inject
    lateinit var categoryProductListViewModel: CategoryProductListViewModel

    @Inject
    lateinit var sharedPreferences: BaseSharedPreferences

    /**
     * Needed for the price passes, dietary config, wishlist actions and launching the detail
     * screen. When it is null, all of these are skipped.
     */
    private var context: Context? = null
    private var wishListCallback: WishListCallback? = null
    private var categoryId: String? = null
    private var subCategory: String? = null
    private var home: String? = null
    /**
     * Passed to pair pricing as pageStyle. The value 7 makes every row use view type 7.
     */
    private var layoutType = 0
    private var isCompact = false
    private var sortOrder: String? = null
    private var cartCallback: CardCallback? = null
    private var screenTitle: String? = null
    private var dietaryConfig: List<DietaryContract>? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Replaced rather than edited on each update. updateProducts copies into a fresh list, while
     * setProducts stores the caller's list itself.
     */
    private var products = arrayListOf<SingleSourceContract>()
    /**
     * Stays 8 when the first constructor is used, unless setPageSize changes it.
     */
    private var pageSize = 8
    private var analyticsScreenName: String = ""
    private var screenType: String = ""
    private var listName: String = ""
    private var isFiltered = false
    /**
     * Applied to the RecyclerView's view cache each time it leaves the window.
     */
    private var itemCacheSize = 7
    /**
     * These three flags are read once, when the adapter is created.
     */
    private val addItemEnabled = FeatureToggleHelperImp.isFeatureSupported("cart.isAddItemSupported.enabled")
    private val hasOldPromoBadges = FeatureToggleHelperImp.isFeatureNotSupported("old_promo_badges")
    private val newCarrefourNowJourney = FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()
    /**
     * Both lazy flags are evaluated on the first onCreateViewHolder and reused for every later
     * card.
     */
    private val nonFoodCartEnabled = lazy { FeatureToggleHelperImp.isFeatureSupported("add_to_cart_nonfood") && AbTestFlags.isNonFoodAddToCartEnabled()}
    private val variantSupported = lazy { FeatureToggleHelperImp.isFeatureSupported("is_product_variant_supported") }

    /**
     * Starts with an empty list; products come later through setProducts or refreshProducts. It
     * sets home, which fetchProducts sends to the loader.
     */
    constructor(
        context: Context,
        home: String,
        analyticsScreenName: String,
        addRemoveProductInCartCallback: CardCallback,
        screenType: String?
    ) {
        this.context = context
        this.home = home
        this.analyticsScreenName = analyticsScreenName
        this.screenType = screenType ?: ""
        isCompact = false
        cartCallback = addRemoveProductInCartCallback
        CarrefourApplication.getInstance().getAppComponent().inject(this)
    }

    /**
     * Applies the given list right away, after injection and the cart callback are in place.
     */
    constructor(
        context: Context,
        list: List<SingleSourceContract>?,
        isCompact: Boolean,
        pageSize: Int,
        analyticsScreenName: String,
        addRemoveProductInCartCallback: CardCallback,
        screenType: String?,
        isFiltered: Boolean = false,
    ) {
        this.pageSize = pageSize
        this.context = context
        this.analyticsScreenName = analyticsScreenName
        this.screenType = screenType ?: ""
        this.isCompact = isCompact
        this.isFiltered = isFiltered
        CarrefourApplication.getInstance().getAppComponent().inject(this)
        cartCallback = addRemoveProductInCartCallback
        // A null list still reloads the dietary config and redraws, leaving the adapter empty.
        updateProducts(list)
    }

    /**
     * Kept so the next observeProducts call can unregister it, leaving at most one of this
     * adapter's observers registered.
     */
    private var productsObserver: Observer<CategoriesProduct?>? = null

    /**
     * Fails with ClassCastException unless context is a LifecycleOwner. Each call replaces the
     * observer registered by the previous call.
     */
    private fun observeProducts(index: Int?) {
        productsObserver?.let { categoryProductListViewModel.productsLiveData().removeObserver(it) }
        val observer = Observer<CategoriesProduct?> { product: CategoriesProduct? ->
            onProductsLoaded(
                index,
                product
            )
        }
        productsObserver = observer
        // The observer stays active for that lifecycle. LiveData hands a new observer its current
        // value if it holds one, so an earlier result can be applied before the new load finishes.
        categoryProductListViewModel.productsLiveData().observe(context as LifecycleOwner, observer)
    }

    private fun onProductsLoaded(index: Int?, product: CategoriesProduct?) {
        // Only PLPResponseV3 results are applied; null or any other CategoriesProduct is ignored.
        if (product is PLPResponseV3) {
            bindProducts(product.products, index)
        }
    }

    private fun loadDietaryConfig() {
        // Reread from the raw dietary_configuration resource every time a list is set; it stays
        // null without a context.
        dietaryConfig = context?.let {
            DietaryConfigReader.readDietaryConfig(it, raw.dietary_configuration)
        }
    }

    private fun bindProducts(list: List<SingleSourceContract>?, index: Int?) {
        // A null or empty result leaves the products already on screen untouched.
        if (!list.isNullOrEmpty()) {
            updateProducts(list)
        }
    }

    private fun updateProducts(list: List<SingleSourceContract>?) {
        // The price passes are given the incoming list before it is stored.
        context?.let {
            // The FBC flag needs a page size of exactly 10 and an FBC product in the incoming list.
            ProductPriceHelper.applyStockBadges(
                context = context!!,
                productList = list,
                    isLookFlow = false,
                    carouselProductList = null,
                    notifyDataChangeAtPosition = {
                        // do nothing
                    },
                hasCountryChanged = pageSize == 10 && containsFbc(list),
                activeViewType = pageSize,
                )
            // Here hasCountryChanged is true for every country that CountryConfigHelper does not
            // report as Georgia.
            ProductPriceHelper.applyPairPricing(
                context = context!!,
                productList = list,
                pageStyle = layoutType,
                isLookFlow = false,
                carouselProductList = null,
                hasCountryChanged = !CountryConfigHelper.isGeorgia(it),
                notifyDataChangeAtPosition = {
                    // do nothing
                },
            )
        }

        // A new list is created and filled, so the caller's list is copied rather than kept.
        products = arrayListOf()
        loadDietaryConfig()
        if (list != null) {
            products.addAll(list)
        }
        // Redraws every row; no item-level diff is worked out.
        notifyDataSetChanged()
    }

    private fun fetchProducts() {
        // The loader is told whether the context is a deals or landing activity.
        val dealsOrLanding = isDealsOrLandingScreen()
        val initialPage = 0
        val storeId = sharedPreferences.getStoreId()
        val countryCode = sharedPreferences.getCountryCode()
        val languageCode = sharedPreferences.getLanguageCode()
        val currencyCode = sharedPreferences.getCurrencyCode()
        val queryByteExpr = context?.getLocalizedString(R.string.category_filter)
        // Asks for page 0 using the stored store, country, language and currency, plus this
        // adapter's home, categoryId and subCategory. The result comes back through the observer
        // from observeProducts, not as a return value. The variant flag is read at call time here,
        // unlike the cached variantSupported.
        categoryProductListViewModel.loadCategoryProducts(
            storeId, home, categoryId, subCategory, 40,
            "0", countryCode, languageCode, currencyCode, queryByteExpr, false, null, dealsOrLanding, false, initialPage,
            FeatureToggleHelperImp.isFeatureSupported("is_product_variant_supported")
        )
    }

    /**
     * Checks if any products in the given list are FBC products.
     */
    private fun containsFbc(list: List<SingleSourceContract>?): Boolean = list.orEmpty().any { it.isFbc() == true }

    private fun isDealsOrLandingScreen(): Boolean {
        // Both checks are false when context is null.
        return context is DealsActivity || context is LandingPageActivity
    }

    override fun onBindViewHolder(holder: SecondaryViewHolder, position: Int) {
        // Positions come from the range set by getItemCount, so they stay within products.
        val product = products[position]
        val itemView = holder.itemView
        // onCreateViewHolder always creates this card type, so this check passes for holders the
        // adapter made itself.
        if (itemView is ProductCardViewItemV2) {
            val secondaryViewHolder = itemView

            secondaryViewHolder.bind(
                product,
                productActionListener,
                position,
                analyticsScreenName,
                cartCallback,
                sortOrder,
                addItemEnabled,
                dietaryConfig,
                hasOldPromoBadges,
                trackingEnabled = newCarrefourNowJourney,
                extraParam = screenType
            )
            val currentListName = listName
            // The area code is read on every bind, so a change in preferences shows up when rows
            // are next bound.
            val areaCode = sharedPreferences.getAreaCode().toString()
            secondaryViewHolder.setComponentData(
                sourceId = screenTitle.orEmpty(),
                listingSource = currentListName,
                pageSection = areaCode
            )

            secondaryViewHolder.setPosition(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecondaryViewHolder {
        // The viewType argument, which is 5, 6 or 7 from getItemViewType, becomes the card's
        // layoutType.
        val developer = ProductCardViewItemV2(parent.context, null)
        // pageSize is fixed into each card when it is created, so a later setPageSize affects only
        // cards created afterwards.
        developer.configure(
            itemViewType = pageSize,
            isCompact = nonFoodCartEnabled.value,
            showAddToCart = variantSupported.value,
            layoutType = viewType,
        )
        return SecondaryViewHolder(developer)
    }

    fun setWishListCallback(addToWishListCallback: WishListCallback) {
        wishListCallback = addToWishListCallback
    }

    fun setListName(listName: String) {
        this.listName = listName
    }

    fun setAnalyticsScreenName(screenName: String) {
        analyticsScreenName = screenName
    }

    fun setScreenType(screenType: String) {
        this.screenType = screenType
    }

    /**
     * Also used by the next stock-badge pass, where 10 can set its hasCountryChanged flag.
     */
    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    /**
     * Changes view types from the next bind. Pair pricing reads it only when a list is applied, so
     * the current list is not repriced.
     */
    fun setLayoutType(layoutType: Int) {
        this.layoutType = layoutType
    }

    fun setSortOrder(sortOrder: String?) {
        this.sortOrder = sortOrder
    }

    /**
     * Unlike updateProducts, the given list object itself is stored. Later changes the caller
     * makes to it reach the adapter without any notify call.
     */
    fun setProducts(newProducts: ArrayList<SingleSourceContract>?) {
        loadDietaryConfig()
        // A null or empty list clears the products without running the price passes.
        if (newProducts == null || newProducts.isEmpty()) {
            products = arrayListOf()
        } else {
            context?.let {
                ProductPriceHelper.applyStockBadges(
                    context = context!!,
                    productList = newProducts,
                        isLookFlow = false,
                        carouselProductList = null,
                        notifyDataChangeAtPosition = {
                            // do nothing
                        },
                    hasCountryChanged = pageSize == 10 && containsFbc(newProducts),
                    activeViewType = pageSize,
                    )
                ProductPriceHelper.applyPairPricing(
                    context = context!!,
                    productList = newProducts,
                    pageStyle = layoutType,
                    isLookFlow = false,
                    carouselProductList = null,
                    hasCountryChanged = !CountryConfigHelper.isGeorgia(it),
                    notifyDataChangeAtPosition = {
                        // do nothing
                    },
                )
            }
            products = newProducts
        }
        notifyDataSetChanged()
    }

    fun refreshProducts(index: Int?) {
        // The observer is registered before the load starts, so the result reaches an observer
        // that carries this index.
        observeProducts(index)
        fetchProducts()
    }

    fun setScreenTitle(screenTitle: String?) {
        this.screenTitle = screenTitle
    }

    override fun getItemCount(): Int {
        return if (!products.isEmpty()) products.size else 0
    }

    override fun getItemViewType(position: Int): Int {
        // layout type 7 keeps view type 7; otherwise alcohol products use 6 and all others 5
        return if (layoutType == 7) {
            7
        } else {
            if(products[position].productType.trimOrEmpty().isAlcohol()) 6 else 5
        }
    }

    /**
     * Any position at or past the end, or any position on an empty list, returns null instead of
     * throwing.
     */
    override fun findSingleSource(position: Int): SingleSourceContract? {
        return if (products.isNotEmpty() && position < products.size) {
            products[position]
        } else {
            null
        }
    }

    private var attachStateListener: View.OnAttachStateChangeListener? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        attachStateListener?.let { this.recyclerView?.removeOnAttachStateChangeListener(it) }
        this.recyclerView = recyclerView
        attachStateListener = object :
            View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            // When the list leaves the window, the view cache is reset to itemCacheSize and pooled
            // views are dropped, so none are reused on reattach. The listener from an earlier
            // attach is removed before a new one is added.
            override fun onViewDetachedFromWindow(v: View) {
                recyclerView.setItemViewCacheSize(itemCacheSize)
                recyclerView.recycledViewPool.clear()
            }
        }.also { recyclerView.addOnAttachStateChangeListener(it) }
        super.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * One instance serves every row. Wishlist toggling depends on the product's current isInMyList
     * value.
     */
    private val productActionListener = object : FavoriteClickListener {
        override fun onFavoriteClick(
            position: Int,
            product: SingleSourceContract
        ) {
            context?.let {
                // A product not yet on the wishlist is added and one already on it is removed,
                // both tagged with screenType.
                if (!product.isInMyList) {
                    CartActions.addToWishlist(it, product, screenType)
                } else {
                    CartActions.removeFromWishlist(it, product, screenType)
                }
            }
        }

        override fun onProductClick(product: SingleSourceContract) {
            // On filtered lists, product taps do nothing and no detail screen opens.
            if (!isFiltered) {
                context?.let {
                    // Builds the detail intent from the product code, first category code, current
                    // listName, product bundle, first offer code and FBC flag, then starts it from
                    // context.
                    ProductDetailActivity.getLaunchIntent(
                        context!!,
                        product.productCode,
                        product.category?.firstOrNull()?.code,
                        listName,
                        ProductDetailActivity.getProductBundle(product),
                        null,
                        product.firstOffer?.code,
                        product.isFbc()
                    ).also {
                        context!!.startActivity(
                            it
                        )
                    }
                }
            }
        }
    }
}
