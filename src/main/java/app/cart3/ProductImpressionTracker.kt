/*
 * Reports which products of a scrolling list the user has actually seen as product-impression
 * analytics events. On attach and after each scroll settles, trackVisibleItems reads the visible
 * positions and handleVisibleRange turns them into an index range, collects those products into
 * pendingProducts and trims impressedProducts to what is still on screen. New products are then
 * reported at once, or pushed through a debounced stream that moves them into queuedProducts,
 * sends a view_item_list event and records them in impressedProducts. The setters hold screen and
 * list context that is read only when events are built, so they must be set before items are
 * reported. reset drops the subscriptions and all tracked products.
 */
package app.cart3

import android.content.Context
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.home.widget.WrapContentGridLayoutManager
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.CartTrackingUtils
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils
import analytics.AnalyticsUtils
import app.analytics4.CartSkuHelper
import pdp.analytics.ProductTracking
import app.analytics5.AnalyticsEvents
import app.common.AdPlacementConstants
import app.country.CountryConfigHelper
import logging.Logger
import app.readwrite.doubleOrZero
import app.search.model.AnalyticsEvent
import analytics.AnalyticsTracker
import app.ui.util.CollectionUtils
import app.ui.util.RecyclerViewUtils
import flavour.SupplierFlavour
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Takes a scheduler provider for the impression stream, a context used for the analytics tracker
 * and for discount strings, and preferences that supply the selected journey.
 */
class ProductImpressionTracker
    (
    private val provider: SchedulerProvider,
    private val context: Context,
    private val baseSharedPreferences: BaseSharedPreferences
) {

    // Products already reported. A product whose unique key is here is filtered out of later
    // emissions. The list is trimmed to the visible product codes on each handleVisibleRange and
    // emptied by reset.
    private val impressedProducts: MutableList<SingleSourceContract> = ArrayList()

    // Each emission is a full snapshot of the pending products that are not yet impressed, so the
    // debounce can keep only the last one without losing products.
    private val productSubject: io.reactivex.rxjava3.subjects.PublishSubject<List<SingleSourceContract>> = io.reactivex.rxjava3.subjects.PublishSubject.create()
    // A burst of emissions closer together than this many milliseconds collapses into a single
    // batch.
    private val debounceMillis = 400L
    private val itemsKey = "items"
    private var listName: String = ""
    private var screenName: String = ""
    private var componentId = ""
    private var screenType: String? = null
    private var searchQuery: String? = null
    private var currentPage: String? = null
    private var language : String? = null
    // Set by setFlag; no shown code reads it.
    private var flag = false
    private var digitalLeaflet : Boolean = false
    private var journeySelection : String?= null
    private var fbtEnabled : Boolean = false

    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    // The tracker instance is fetched once, when this object is created; trackEvent sends every
    // view_item_list event through it.
    private val eventBus = AnalyticsTracker.getInstance(context)
    private var scrollListener: RecyclerView.OnScrollListener? = null

    // Read once at construction, so the toggle's value is fixed for the tracker's lifetime. It
    // adds event_type and journey_selection to the events.
    private val isNewCarrefourNowJourney = FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()

    /**
     * Products pending impression tracking.
     */
    private val pendingProducts: MutableList<SingleSourceContract> = ArrayList()
    /**
     * Products queued for the current impression batch.
     */
    private val queuedProducts: MutableList<SingleSourceContract> = ArrayList()

    /**
     * Matches products whose code is not among the given codes.
     */
    private class ProductCodeFilter(private val list: List<String>) : Function1<SingleSourceContract?, Boolean> {
        // Returns true when the product's code is not in the list, so handleVisibleRange's
        // removeIf drops every impressed product that is off screen. A null product or null code
        // becomes "" and is dropped unless "" is among the codes.
        override fun invoke(product: SingleSourceContract?): Boolean {
            val code = product?.productCode ?: ""
            return !list.contains(code)
        }
    }

    // Sorts the list in place before payloads are built, so item order in the payload follows
    // CartTrackingUtils' order rather than the order of the visible range.
    private fun sortProducts(products: MutableList<SingleSourceContract>) {
        CartTrackingUtils.sortProducts(products)
    }

    /**
     * Subscriptions of the impression stream.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    // These setters only store values; buildPageParams and buildItemListEvent read them when a
    // batch is reported, so later changes affect only batches reported afterwards.
    fun setLanguage(language: String?) {
        this.language =  language
    }

    fun setScreenType(screenType: String?) {
        this.screenType = screenType
    }

    fun setCurrentPage(currentPage: String?) {
        this.currentPage = currentPage
    }

    fun setScreenName(screenName: String) {
        this.screenName = screenName
    }

    fun setListName(listName: String) {
        this.listName = listName
    }

    fun setComponentId(componentId: String) {
        this.componentId = componentId
    }

    fun setFlag(flag: Boolean) {
        this.flag = flag
    }

    fun setFbtEnabled(event: Boolean) {
        this.fbtEnabled = event
    }

    // Must be called before reporting for journey_selection to carry a label; until then
    // buildPageParams writes an empty string.
    fun updateJourneySelection() {
        journeySelection = app.analytics3.AnalyticsTracker.getItemsLabel(baseSharedPreferences.getSelectedJourney())
    }

    fun setSearchQuery(searchQuery: String) {
        this.searchQuery = searchQuery
    }

    // Locks on pendingProducts itself because it is filled from the UI thread and read on the
    // stream's worker thread.
    private fun addPendingProduct(product: SingleSourceContract) {
        synchronized(pendingProducts) {
            pendingProducts.add(product)
        }
    }

    private fun clearPendingProducts() {
        synchronized(pendingProducts) {
            pendingProducts.clear()
        }
    }

    // With a PublishSubject, subscribeOn only moves the act of subscribing. Timed debounce in
    // RxJava emits on its own computation scheduler, so everything downstream runs off the main
    // thread, which is why each list is touched inside synchronized blocks.
    private fun subscribeToProductStream() {
        disposables.add(
            productSubject
                .subscribeOn(provider.io())
                .debounce(debounceMillis, TimeUnit.MILLISECONDS)
                .filter {
                    // Drops a debounced emission when nothing is pending, for example after
                    // handleVisibleRange or reset has cleared the list in the meantime.
                    pendingProducts.isNotEmpty()
                }
                .filter {
                    // While a batch is still in queuedProducts, a new emission is dropped rather
                    // than merged, so one batch is processed at a time.
                    queuedProducts.isEmpty()
                }
                .map {
                    // Copies the emitted snapshot into queuedProducts and clears pendingProducts
                    // in one locked step. The chain then works on queuedProducts, not on the
                    // emitted list.
                    synchronized(queuedProducts) {
                        queuedProducts.clear()
                        queuedProducts.addAll(it)
                        clearPendingProducts()
                        queuedProducts
                    }
                }
                .filter {
                    // An empty snapshot, meaning every pending product was already impressed, ends
                    // here and leaves queuedProducts empty for the next batch.
                    queuedProducts.isNotEmpty()
                }
                .map { contracts ->
                    synchronized(contracts) {
                        // Sends the view_item_list event before sorting, so its item order is the
                        // order in which products were queued. The payload map that follows is
                        // built from the sorted list.
                        buildItemListEvent(contracts as ArrayList<SingleSourceContract>, listName, screenName)
                        sortProducts(contracts)
                        buildProductPayloads(contracts, listName, screenName, componentId)
                    }
                }
                .doOnNext {
                    // Marks the batch as impressed only after the event is built, then empties the
                    // queue so that the filter above accepts the next batch.
                    synchronized(impressedProducts) {
                        impressedProducts.addAll(queuedProducts)
                    }
                    synchronized(queuedProducts) {
                        queuedProducts.clear()
                    }
                }
                .subscribe(NoOpConsumer, ErrorLogConsumer),
        )
    }

    // Turns each product into a map of item fields and custom dimensions and then wraps the list
    // with buildPageParams. In the stream, the resulting map is passed on to NoOpConsumer.
    private fun buildProductPayloads(
        products: List<SingleSourceContract>,
        listName: String,
        screenName: String,
        contentId: String
    ): Map<String, Any?> {
        // Starts as the given list name, but the first sponsored product replaces it with the
        // sponsor list name, and the replacement stays for every later product and for the page
        // params.
        var payloadListName = listName
        val productMapList = ArrayList<HashMap<String, Any?>?>()
        Logger.debug("Logging : ----------------------------")
        for (product in products) {
            try {
                val item = HashMap<String, Any?>()
                val getProductIdEvent = ProductAttributeUtils.getProductIdForEvent(product)
                // Both branches store the same item_id. Only a sponsored product changes the list
                // name used for the whole payload.
                if (!product.isSponsored) {
                    item["item_id"] = getProductIdEvent
                } else {
                    val sponsorListName: String = AnalyticsEvents.listNameForSponsor(listName, "search")
                    item["item_id"] = getProductIdEvent
                    payloadListName = sponsorListName
                }

                item["item_name"] = app.analytics3.AnalyticsTracker.toSnakeCase(product.name)
                item["item_category"] = product.productCategoriesHierarchy
                item["item_variant"] = AnalyticsUtils.convertSnackCase(if (product.isOffer) ProductAttributeUtils.getOfferVariant(product) else product.unitType ?: "")
                item["item_brand"] =
                    AnalyticsUtils.convertSnackCase(product.brandName ?: "")
                // price defaults to 0.0 when there is no price, while value keeps the raw
                // possibly-null value and currency becomes "".
                item["price"] = (product.price?.value).doubleOrZero()
                item["value"] = product.price?.value
                item["currency"] = if (product.price != null) product.price.currency else ""
                // The raw position is used here (0 for the first row), whereas buildItemListEvent
                // reports it one-based.
                item["index"] = product.indexInList.toString()



                // dimension81 is added only when a search query was set, so non-search lists leave
                // the key out.
                if (!searchQuery.isNullOrEmpty()) {
                    item["dimension81"] = searchQuery
                }
                item["dimension7"] = AnalyticsUtils.convertSnackCase(product.productType)
                item["dimension14"] = AnalyticsUtils.convertSnackCase(product.stock?.stockLevelStatus ?: "")
                item["dimension53"] = AnalyticsUtils.convertSnackCase(product.supplier)
                CollectionUtils.putIfPresent(item, "dimension54", AnalyticsUtils.convertSnackCase(product.offerId))
                // dimension52 is written only as "true" for a non-empty shop name; otherwise the
                // key is absent, not "false".
                if (product.shopName != null && product.shopName!!.length > 0) {
                    item["dimension52"] = true.toString()
                }
                CollectionUtils.putIfPresent(
                    item,
                    "dimension80",
                    AnalyticsUtils.convertSnackCase(contentId)
                )

                val unformattedInfo = product.price
                // Uses formatDiscount; with no price object the discount text is "" and
                // dimension23 below becomes "false".
                val price = if (unformattedInfo != null) formatDiscount(
                    context,
                    unformattedInfo.discountPercentage,
                    unformattedInfo.absoluteDiscount,
                    unformattedInfo.currency
                ) else ""

                // Example: discountPercentage -20.0 gives a non-empty string, so dimension23 is
                // "true" and dimension51 holds the formatted text for 20.0.
                item["dimension23"] = (!StringUtils.isNullOrEmpty(price)).toString()
                item["dimension51"] = price

                item["dimension93"] = getProductIdEvent
                item["dimension108"] = product.isCarrfourExpress.toString()

                // Uses the list name passed in, not payloadListName, so dimension103 keeps the
                // original name even for sponsored items.
                if (!listName.isNullOrEmpty()) {
                    item["dimension103"] = AnalyticsUtils.convertSnackCase(listName)
                }
                productMapList.add(item)
            } catch (e: NullPointerException) {
                // A product with missing data is skipped
                Logger.error(
                    e.message
                )
            }
        }
        // Any product that threw a NullPointerException above is missing from productMapList; the
        // page params still carry the remaining items.
        return buildPageParams(productMapList, payloadListName, screenName, searchQuery)
    }

    // Wraps the item maps with list, screen and event fields. ProductTracking.prepareTracking is
    // called first, before any field is set.
    private fun buildPageParams(itemsMap: ArrayList<HashMap<String, Any?>?>, listName: String, screenName: String, searchQuery: String?): Map<String, Any?> {
        ProductTracking.prepareTracking()
        val params = HashMap<String, Any?>()

        params[itemsKey] = itemsMap

        // screenType wins over screenName whenever it is non-null, even if it is empty.
        val list = screenType ?: screenName
        val itemList = AnalyticsUtils.buildListName(list, listName)
        params["item_list"] = itemList

        CollectionUtils.putIfPresent(params, "search_keyword", searchQuery)

        CollectionUtils.putIfPresent(
            params,
            "component_ID",
            AnalyticsUtils.convertSnackCase(componentId)
        )
        // Example: currentPage "fruits" adds clp as "clp_" plus the converted page name; a null,
        // empty or "home_page" value leaves clp out.
        if (currentPage != null && currentPage!!.isNotEmpty() && currentPage != "home_page" ) {
            params["clp"] = "clp_" + AnalyticsUtils.convertSnackCase(currentPage)
        }

        // A digital leaflet list replaces screen_name and screen_type with fixed values and adds a
        // fixed list field.
        if(digitalLeaflet){
            params["screen_name"] = "category/digital_leaflet"
            params["screen_type"] = "digital_leaflet"
            params["list"] = "category|e_leaflet"
        } else {
            val getItemSearchQuery = AnalyticsUtils.convertSnackCase(currentPage)
            // Example: screenName "category" and currentPage "dairy" give "category|" plus the
            // converted page name. With no page, listName "" gives "category|no_name".
            var screenNameValue = if (getItemSearchQuery.isNullOrEmpty()) null else "$screenName|$getItemSearchQuery"
            if (screenNameValue == null) {
                screenNameValue = if (listName.isNullOrEmpty()) "$screenName|no_name" else "$screenName|$listName"
            }
            params["screen_name"] = screenNameValue
            params["screen_type"] = (if (screenType != null) screenType else screenName)
        }

        // journey_selection falls back to "" when updateJourneySelection has not been called.
        if(isNewCarrefourNowJourney) {
            params["event_type"] = "non_interaction"
            params["journey_selection"] = journeySelection ?: ""
        }

        params["event_category"] = "enhanced_ecommerce"
        // Built from screenName rather than screenType, unlike item_list above.
        params["event_label"] = AnalyticsUtils.buildListName(screenName, listName)
        params["event_action"] = "product_impressions"
        params["language"] = language
        params["module_name"] = "c4_main"
        return params
    }

    // Builds and sends the view_item_list event: one map per product with an id, GA4-style item
    // fields, list naming and journey parameters, then event-level screen and market fields.
    private fun buildItemListEvent(products: ArrayList<SingleSourceContract>, listName: String, screenName: String) {
        val items = HashMap<String, Any?>()
        @Suppress("PrivatePropertyName")
        val product_item_id = "item_id"
        @Suppress("PrivatePropertyName")
        val product_brand = "item_brand"
        @Suppress("PrivatePropertyName")
        val product_category = "item_category"
        @Suppress("PrivatePropertyName")
        val product_category2 = "item_category2"
        @Suppress("PrivatePropertyName")
        val product_category3 = "item_category3"
        @Suppress("PrivatePropertyName")
        val product_category4 = "item_category4"
        @Suppress("PrivatePropertyName")
        val product_category5 = "item_category5"
        @Suppress("PrivatePropertyName")
        val product_discount = "discount"
        @Suppress("PrivatePropertyName")
        val product_value = "value"
        @Suppress("PrivatePropertyName")
        val product_price = "price"
        @Suppress("PrivatePropertyName")
        val product_quantity = "quantity"
        @Suppress("PrivatePropertyName")
        val product_variant = "item_variant"
        @Suppress("PrivatePropertyName")
        val product_name = "item_name"

        // Products with a null productId are dropped here, so they never appear in this event,
        // though buildProductPayloads still includes them.
        val productFiltered: MutableList<SingleSourceContract> = ArrayList<SingleSourceContract>(products.filter { it.productId != null })
        val productMapList = ArrayList<HashMap<String, Any?>>()

        for (product in productFiltered) {
            val eachItemMap = HashMap<String, Any?>()
            val productId = ProductAttributeUtils.getProductIdForEvent(product)
            val categories = product.productCategoriesHierarchy?.split(("/"))
            val countryConfig = CountryConfigHelper.getCachedCountry()

            // Sponsored products are reported with their ad id
            if (product.isSponsored && !product.adId().isNullOrEmpty()) {
                // Example: adId "A1" with cached country code "ae" gives "A1_ae". With no cached
                // country, Kotlin string concatenation renders null, giving "A1_null".
                eachItemMap[product_item_id] = product.adId() + "_" + countryConfig?.code
            }else{
                eachItemMap[product_item_id] = productId + "_" + countryConfig?.code
            }
            eachItemMap["is_sponsored"] = product.isSponsored.toString()

            // Only bundle items get "bundle_deal"; every other item gets "" for both promotion_tag
            // and discount_type.
            val discountTypeStr = if (product.isBundledProductItem)"bundle_deal" else ""
            eachItemMap["promotion_tag"] = discountTypeStr
            eachItemMap["discount_type"] = discountTypeStr
            eachItemMap["is_bundle_deal"] = product.isBundledProductItem

            eachItemMap[product_name] =
                app.analytics3.AnalyticsTracker.toSnakeCase(product.name)
            // Blank only when both values are null. If just one is null, concatenation writes
            // "null" into it, so productType "food" with no brand becomes "food_null" before
            // conversion.
            eachItemMap[product_brand] =
                AnalyticsUtils.convertSnackCase(if(product.brandName == null && product.productType == null) "" else product.productType  + "_" + product.brandName)
            // Example: hierarchy "food/dairy/milk" splits into item_category "food",
            // item_category2 "dairy", item_category3 "milk", and item_category4 "".
            eachItemMap[product_category]=
                AnalyticsUtils.convertSnackCase(if (categories?.isNotEmpty() == true) categories[0] else "") // Level 1 of product categories hierarchy
            // Exact match on "buy_again". categoryName is the second category's name, "" when
            // fewer than two categories exist, and null (rendered "null") when category is null.
            if (listName == "buy_again") {
                val categoryName = if (product.category != null) if (product.category!!.size >= 2) product.category!![1].name else "" else null
                eachItemMap["item_list_name"] = "$listName|$categoryName"
                eachItemMap["item_list_id"] = "$listName|$categoryName"
            } else {
                // Ad placement lists get screen-prefixed list names plus sponsored fields.
                // campaignName and campaignId are concatenated as they are, so a null becomes
                // "null".
                if (listName.contains(AdPlacementConstants.ADTECH_CART_PLACEMENTID)) {
                    eachItemMap["item_list_name"] = "$screenName|$listName"
                    eachItemMap["item_list_id"] = "$screenName|$listName"
                    eachItemMap["sponsored_ad_type"] = AdPlacementConstants.SPONSORED_AD_TYPE
                    eachItemMap["sponsored_ad_info"] = listName
                    eachItemMap["sponsored_campaign_info"] =
                        product.campaignName + "|" + product.campaignId

                } else {
                    eachItemMap["item_list_name"] =
                        AnalyticsUtils.convertSnackCase(listName)
                    eachItemMap["item_list_id"] =
                        AnalyticsUtils.convertSnackCase(listName)
                }
            }

            eachItemMap[product_category2]= AnalyticsUtils.convertSnackCase(categories?.getOrNull(1) ?: "") // Level 2 of product categories hierarchy
            eachItemMap[product_category3]= AnalyticsUtils.convertSnackCase(categories?.getOrNull(2) ?: "") // Level 3 of product categories hierarchy
            eachItemMap[product_category4]= AnalyticsUtils.convertSnackCase(categories?.getOrNull(3) ?: "") // Level 4 of product categories hierarchy

            eachItemMap[product_variant] =
                ProductAttributeUtils.getItemVariant(product)

            // price carries the old value and value carries the current one, each 0.0 when
            // missing; buildProductPayloads puts the current value in price instead.
            eachItemMap[product_price]= (product.price?.oldValue).doubleOrZero()
            eachItemMap[product_value] = (product.price?.value).doubleOrZero()

            eachItemMap[product_quantity] = product.minimumQuantity.toString()
            eachItemMap[product_discount] = product.price.discountValueForAnalytics() // discount


            eachItemMap["stock_status"]= product.stock?.stockLevelStatus?.lowercase() // stock status

            eachItemMap[product_category5] = product.productType?.lowercase()
            eachItemMap["is_fbt"] = fbtEnabled

            // Items sold by weight report their minimum weight quantity; all others report
            // "not_applicable".
            if (product.soldByWeight) {
                eachItemMap["scalable_weights"] = product.minimumQuantityForWeight
            } else {
                eachItemMap["scalable_weights"] = "not_applicable"
            }

            val productId2 = ProductAttributeUtils.getProductIdForEvent(product)

            // Offers use the product id as affiliation; other items use the supplier name.
            if (product.isOffer) {
                eachItemMap["affiliation"] = productId2
            } else {
                eachItemMap["affiliation"] = SupplierFlavour().getSupplierName()
            }

            // BNPL analytics
            val paymentLabel: CharSequence =
                app.analytics3.AnalyticsTracker.getPaymentLabel(screenName, product.payWithBnplIcon)
            // ab_test_tag is added only when getPaymentLabel returns a non-empty label for this
            // screen and BNPL icon.
            if (paymentLabel.isNotEmpty()) {
                eachItemMap["ab_test_tag"] = paymentLabel
            }
            // One-based here: indexInList 0 is reported as "1".
            eachItemMap["index"] = (product.indexInList + 1).toString()

            // The true argument requests the item-level variant of the journey parameters; the
            // event-level set is added after the loop without it.
            eachItemMap.putAll(app.analytics3.AnalyticsTracker.buildJourneyParams(baseSharedPreferences, true))

            productMapList.add(eachItemMap)
        }

        items["items"] = productMapList

        if (isNewCarrefourNowJourney) {
            items["event_type"] = "non_interaction"
        }
        // An empty product list still sends an event with "items" set to an empty list.
        items["currency"] = CountryConfigHelper.getCurrencyOrEmpty()
        items["event_category"] = "enhanced_ecommerce"
        val getProductCategoryEvent = AnalyticsUtils.buildListName(screenName, listName)
        // Keeps only the text before the first "|". If buildListName returns "home|deals", the
        // label is "home". A null result stays null.
        items["event_label"] = getProductCategoryEvent?.substringBefore("|")
        items["event_action"] = "product_impressions"
        items["module_name"] = "c4_main"
        items["ga4"] = "true"
        items["language"] = language
        // For a digital leaflet, screen_type is written twice; the later "digital_leaflet" value
        // is the one kept.
        if(digitalLeaflet){
            items["screen_name"] = "$screenType/digital_leaflet"
            items["screen_type"] = "$screenType/digital_leaflet"
            items["screen_type"] = "digital_leaflet"
            items["list"] = "category|e_leaflet"
        } else {
            // The home screen is reported under its bare name without a page or query suffix.
            if (screenName == "home") {
                items["screen_name"] = screenName
            } else {
                val getItemSearchQuery =
                    AnalyticsUtils.convertSnackCase(currentPage)

                var listName1 = if (!getItemSearchQuery.isNullOrEmpty()) "$screenName|$getItemSearchQuery" else null
                if (listName1 == null) {

                    // Unlike buildPageParams, which falls back to the list name, this falls back
                    // to the search query: "search|milk" when a query is set, otherwise
                    // "search|no_name".
                    listName1 = if (this.searchQuery.isNullOrEmpty()) "$screenName|no_name" else "$screenName|${this.searchQuery}"
                }
                items["screen_name"] = listName1
            }

            items["screen_type"] = if (screenType!=null) screenType else screenName
        }


        // market is "" when no country is cached.
        items["market"] =  CountryConfigHelper.getCachedCountry()?.storeId ?: ""
        items.putAll(
            app.analytics3.AnalyticsTracker.buildJourneyParams(baseSharedPreferences)
        )

        // This is the only place in the class that sends to the analytics tracker.
        trackEvent("view_item_list", items)
    }

    private fun trackEvent(event: String, data: Map<String, Any?>) {
        eventBus.trackEvent(AnalyticsEvent(event, data))
    }

    // Ends the stream. The payload map emitted by the final map step is accepted here and not used
    // further.
    private object NoOpConsumer: io.reactivex.rxjava3.functions.Consumer<Map<String, Any?>> {
        override fun accept(event: Map<String, Any?>) {}
    }

    // Logs stream errors. Because an error terminates an Rx chain, productSubject keeps no
    // observer afterwards, and the next trackProduct call subscribes again.
    private object ErrorLogConsumer: io.reactivex.rxjava3.functions.Consumer<Throwable> {
        override fun accept(error: Throwable) = Logger.exception(error)
    }

    // Returns the products whose unique key matches no impressed product. It takes each product's
    // lock on impressedProducts separately, and the input list itself is not changed.
    private fun filterNewProducts(products: MutableList<SingleSourceContract>): MutableList<SingleSourceContract> {
        val newProducts: MutableList<SingleSourceContract> = ArrayList()
        synchronized(products) {
            for (product in products) {
                // Compares by ProductAttributeUtils.getUniqueKey rather than object identity, so a
                // fresh instance of an already reported product is still treated as seen.
                val isNew = synchronized(impressedProducts) {
                    !impressedProducts.any {
                        ProductAttributeUtils.getUniqueKey(it) == ProductAttributeUtils.getUniqueKey(
                            product
                        )
                    }
                }
                if (isNew) {
                    newProducts.add(product)
                }
            }
        }
        return newProducts
    }

    // Adds one product and emits the filtered pending list, so calls spaced under the debounce
    // window are reported as one batch.
    fun trackProduct(product: SingleSourceContract) {
        addPendingProduct(product)
        // Subscribe only when nothing observes the stream yet
        if (!productSubject.hasObservers()) {
            subscribeToProductStream()
        }

        // Emits a new list, not pendingProducts itself, so later changes to pendingProducts do not
        // alter a snapshot already in flight.
        productSubject.onNext(filterNewProducts(pendingProducts as MutableList<SingleSourceContract>))
    }

    /**
     * Handles logging for visible range
     * @param recyclerView
     * @param firstVisibleIndex
     * @param lastVisibleIndex
     * @param firstFullyVisibleIndex
     * @param lastFullyVisibleIndex
     * @param firstVisibleItemView
     * @param lastItemView
     */
    fun handleVisibleRange(recyclerView: RecyclerView,
                           firstVisibleIndex: Int,
                           lastVisibleIndex: Int,
                           firstFullyVisibleIndex: Int,
                           lastFullyVisibleIndex: Int,
                           firstVisibleItemView: View?,
                           lastItemView: View?, isNoInteractiveEvents: Boolean) {
        // Starts from the fully visible range. A layout manager returns -1 (NO_POSITION) when no
        // item is fully visible, which blocks logging below.
        var firstIndexToLog: Int = firstFullyVisibleIndex
        var lastIndexToLog: Int = lastFullyVisibleIndex
        // When no item is fully visible, firstFullyVisibleIndex is -1, this comparison is false,
        // and the partly visible item cannot widen the range.
        if (firstVisibleIndex < firstFullyVisibleIndex) {
            // not all of the first visible item is visible so we
            // check how much is visible to see if we should log first index
            if (firstVisibleItemView != null) {
                val itemWidth = firstVisibleItemView.measuredWidth
                val itemHeight = firstVisibleItemView.measuredHeight
                val firstVisibleItemLocation = intArrayOf(0, 0)
                firstVisibleItemView.getLocationOnScreen(firstVisibleItemLocation)

                // Needs non-zero size and non-zero screen position on both axes, with each offset
                // at most a third of the item's size (integer division). Example: width 300 at x
                // -90 gives 210 >= 200, and height 600 at y 150 gives 450 >= 400, so the item is
                // included.
                if ((itemWidth != 0 &&
                            abs(firstVisibleItemLocation[0]) != 0 &&
                            (itemWidth - abs(firstVisibleItemLocation[0])) >= (itemWidth - itemWidth / 3) && (itemHeight != 0 &&
                            abs(firstVisibleItemLocation[1]) != 0 &&
                            (itemHeight - abs(firstVisibleItemLocation[1])) >= (itemHeight - itemHeight / 3)))) {
                    // The user has scrolled less than 1/3 of the first visible item so we log the visible one
                    firstIndexToLog = firstVisibleIndex
                }

            }
        }

        if (lastVisibleIndex > lastFullyVisibleIndex) {
            // not all of the last visible item is visible so we
            // check how much is visible to see if we should log last index
            if (lastItemView != null) {
                val itemWidth = lastItemView.measuredWidth
                val itemHeight = lastItemView.measuredHeight
                val lastItemLocation = intArrayOf(0, 0)
                lastItemView.getLocationOnScreen(lastItemLocation)
                val rvWidth = recyclerView.measuredWidth
                val rvHeight = recyclerView.measuredHeight


                // Measures the room left between the item's screen position and the list's size.
                // Example: rvWidth 1080 with x 400 gives 680 >= 200 for width 300, but rvHeight
                // 1800 with y 1500 gives 300 < 400 for height 600, so the last item is left out.
                if ((itemWidth != 0 &&
                            abs(lastItemLocation[0]) != 0 && rvWidth > 0 &&
                            (rvWidth - abs(lastItemLocation[0])) >= (itemWidth - itemWidth / 3) && (itemHeight != 0 &&
                            abs(lastItemLocation[1]) != 0 &&
                            rvHeight > 0 &&
                            (rvHeight - abs(lastItemLocation[1])) >= (itemHeight - itemHeight / 3)))) {
                    // Enough of the last visible item is shown so we log it too
                    lastIndexToLog = lastVisibleIndex
                }
            }
        }

        // Only attempt to log if we have valid indexes
        if (lastIndexToLog != -1 && firstIndexToLog != -1) {
            // The pending list is rebuilt from the current range each time, so products from an
            // earlier range that were never emitted are dropped.
            clearPendingProducts()

            val codesToRemove: MutableList<String> = ArrayList()

            // A snapshot used only by the pre-Nougat branch, so removing from impressedProducts
            // never happens while iterating it.
            val copyList: MutableList<SingleSourceContract> = synchronized(impressedProducts) { ArrayList(impressedProducts) }

            // Since we have valid indexes we iterate through
            for (i in firstIndexToLog..lastIndexToLog) {
                // The adapter must implement SingleSourceProvider, or this cast throws.
                val singleSourceProvided: SingleSourceProvider = recyclerView.adapter as SingleSourceProvider
                val singleSource = singleSourceProvided.findSingleSource(i)
                if (singleSource != null) {
                    // Stores the adapter position on the product; the payloads report it as is and
                    // view_item_list reports it one-based.
                    singleSource.indexInList = i
                    addPendingProduct(singleSource)

                    val productCode: String? = singleSource.productCode
                    if (productCode != null) {
                        codesToRemove.add(productCode)
                    }
                }
            }

            // Forget logged impressions of products that are no longer visible
            if (codesToRemove.isNotEmpty()) {
                // Products that scroll back into view after leaving it are reported again, because
                // their codes are gone from impressedProducts.
                val predicate = ProductCodeFilter(
                    codesToRemove
                )
                synchronized(impressedProducts) {
                    try {
                        // removeIf exists only from API 24. Older devices remove the same items by
                        // walking the snapshot.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            impressedProducts.removeIf { predicate(it) }
                        } else {
                            for (item in copyList) {
                                val code = item?.productCode ?: ""
                                if (!codesToRemove.contains(code)) {
                                    impressedProducts.remove(item)
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        Logger.exception(ex)
                    }
                }
            }

            // Report any new products
            if (isNoInteractiveEvents) {
                // Reports the whole pending range synchronously on the calling thread, with no
                // debounce and no check against impressedProducts, and does not add these products
                // to impressedProducts.
                synchronized(pendingProducts) {
                    buildItemListEvent(
                        pendingProducts as ArrayList<SingleSourceContract>,
                        listName,
                        screenName
                    )
                    sortProducts(pendingProducts as MutableList<SingleSourceContract>)
                    buildProductPayloads(pendingProducts, listName, screenName, componentId)
                }
            } else {
                // Only products not yet impressed are emitted; the stream's debounce decides when
                // they are reported.
                productSubject.onNext(filterNewProducts(pendingProducts as MutableList<SingleSourceContract>))
            }
        }
    }

    // Stores list context, registers a one-time visibility callback and a scroll-idle listener,
    // then subscribes the stream. Each call subscribes again, and the scroll listener is added
    // only while scrollListener is null.
    fun attachToRecyclerView(
        recyclerView: RecyclerView,
        adapter: SingleSourceProvider,
        listName: String,
        digitalLeaflet:Boolean,
        searchQuery: String? = null
    ) {
        // Reports the first screenful once the list comes into view, since no scroll event may
        // follow.
        RecyclerViewUtils.whenScrolledIntoView(recyclerView) {
            trackVisibleItems(recyclerView)
        }
        this.listName = listName
        this.digitalLeaflet = digitalLeaflet
        this.searchQuery = searchQuery

        // Guards against adding a second scroll listener when this tracker is attached again.
        if (scrollListener == null) {
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
                    super.onScrollStateChanged(view, scrollState)
                    when (scrollState) {
                        // Only the idle state triggers tracking, so items passed over during a
                        // fling are not reported.
                        RecyclerView.SCROLL_STATE_IDLE -> trackVisibleItems(view)
                    }
                }
            }

            recyclerView.addOnScrollListener(scrollListener as RecyclerView.OnScrollListener)
        }

        subscribeToProductStream()
    }

    // Reads the visible positions from the layout manager and the edge item views, then passes
    // them to handleVisibleRange. It does nothing while the view or its layout manager is null.
    fun trackVisibleItems(view: RecyclerView?, isNoInteraction: Boolean = false) {
        if (view?.layoutManager == null) {
            return
        }

        // Both branches use the LinearLayoutManager find*Position methods; GridLayoutManager is a
        // subclass of LinearLayoutManager.
        val layoutManager = if (view.layoutManager is WrapContentGridLayoutManager) {
            view.layoutManager as GridLayoutManager
        } else {
            view.layoutManager as LinearLayoutManager
        }

        val firstVisibleIndex = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleIndex = layoutManager.findLastVisibleItemPosition()
        val firstFullyVisibleIndex =
            layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastFullyVisibleIndex =
            layoutManager.findLastCompletelyVisibleItemPosition()
        // A position with no bound view holder yields a null view, which makes handleVisibleRange
        // skip the partial-visibility check for that edge.
        val firstVisibleViewHolder =
            view.findViewHolderForAdapterPosition(firstVisibleIndex)
        var firstVisibleItemView: View? = null
        if (firstVisibleViewHolder != null) {
            firstVisibleItemView = firstVisibleViewHolder.itemView
        }
        val lastViewHolder =
            view.findViewHolderForAdapterPosition(lastVisibleIndex)

        handleVisibleRange(
            view,
            firstVisibleIndex,
            lastVisibleIndex,
            firstFullyVisibleIndex,
            lastFullyVisibleIndex,
            firstVisibleItemView,
            lastViewHolder?.itemView,
            isNoInteraction
        )
    }

    // Empties tracked products and cancels stream subscriptions so the tracker can be attached
    // afresh.
    fun reset() {
        Logger.debug("Clear()")

        preDrawListener = null
        scrollListener = null
        // clear() keeps the CompositeDisposable usable, so later subscribeToProductStream calls
        // still work after reset.
        disposables.clear()

        // Clear any pending products
        synchronized(pendingProducts) {
            pendingProducts.clear()
        }

        // Clear any logged impressions
        synchronized(impressedProducts) {
            impressedProducts.clear()
        }
    }

    // Lets a nested horizontal list keep horizontal drags and hand vertical drags to the enclosing
    // products grid.
    fun addTouchListener(recyclerView: RecyclerView) {

        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            var startX: Float = 0f
            var startY: Float = 0f
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // On press, the whole parent chain is told not to intercept, so the start of any
                // gesture stays with this list.
                if (e.action == MotionEvent.ACTION_DOWN) {
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                    startX = e.rawX
                    startY = e.rawY
                } else if (e.action == MotionEvent.ACTION_MOVE) {
                    val diffX = Math.abs(e.rawX - startX)
                    val diffY = Math.abs(e.rawY - startY)


                    // A mostly vertical move re-enables interception on the nearest ancestor
                    // RecyclerView with id products_grid. Equal movement on both axes counts as
                    // horizontal.
                    if (diffX < diffY) {
                        // Vertical drag: let the products grid intercept it
                        var viewParent = rv.parent
                        while (viewParent != null) {
                            if (viewParent is RecyclerView && viewParent.id == R.id.products_grid) {
                                viewParent.requestDisallowInterceptTouchEvent(false)
                                break
                            }
                            viewParent = viewParent.parent
                        }
                        return false
                    }
                }

                // Horizontal moves and all other actions fall through to the default, which does
                // not intercept.
                return super.onInterceptTouchEvent(rv, e)
            }

        })

    }

    // Replaces the list name in the same way setListName does.
    fun setListNameOverride(listName: String) {
        this.listName = listName
    }

    companion object {
        private const val MALL_STORES_LIST_NAME = "mall_stores"
        private const val SEARCH_LIST_NAME = "search"
        private const val CATEGORY_LIST_NAME = "category"
        private const val HERO_BANNER_LIST_NAME = "hero_banner"
        private const val BUY_AGAIN_LIST_NAME = "BuyAgain"
        private const val NOW_SCREEN_PREFIX = "now/"
        private const val BULK_SAVINGS_LIST_NAME = "bulk_savings"
        private const val EXPLORE_AND_SHOP_KEY = "explore_and_shop"
        private const val ONLINE_DEALS_LIST_NAME = "online_deals"
        private const val DEALS_LIST_NAME = "deals"
        private const val CAROUSEL_LIST_PREFIX = "carousel|"
        private const val HOME_SCREEN_PREFIX = "home/"

        /**
         * A non-zero percentage takes precedence over an absolute discount. Example: percentage
         * 0.0 with absoluteDiscount -5.0 formats 5.0 with the given currency; both null or zero
         * give "".
         */
        fun formatDiscount(context: Context, discountPercentage: Double?, absoluteDiscount: Double?, currency: String?): String {
            return when {
                discountPercentage != null && discountPercentage != 0.0 -> {
                    context.getString(
                        com.cysanex.base.R.string.discount_percentage, Math.abs(discountPercentage)
                    )
                }
                absoluteDiscount != null && absoluteDiscount != 0.0 -> context.getString(
                    com.cysanex.base.R.string.analytics_discount_value,
                    Math.abs(absoluteDiscount),
                    currency
                )
                else -> {
                    ""
                }

            }
        }

        /**
         * Returns the fixed key "explore_and_shop".
         */
        fun exploreAndShopKey(): String {
            return EXPLORE_AND_SHOP_KEY
        }

        /**
         * Logs the impressions of the products at the given indices of a list drawn outside a
         * RecyclerView (Compose), under the given screen and list names.
         */
        fun trackImpressions(
            list: List<SingleSourceContract>,
            indices: List<Int>,
            screenName: String,
            listName: String,
            context: Context,
        ) {
            // A new tracker for each call starts with no impressed products, so every given index
            // is treated as new within this call.
            val session = session.AppSession.getInstance()
            val tracker = ProductImpressionTracker(
                session.getAppComponent().provideSchedulerProvider(), context, session.baseSharedPreferences
            )
            tracker.setScreenName(screenName)
            tracker.setListName(listName)
            // Indices outside the list are skipped. Each product is queued with trackProduct, and
            // the debounce reports the last snapshot as one batch.
            indices.mapNotNull { list.getOrNull(it) }.forEach { tracker.trackProduct(it) }
        }

    }
}
