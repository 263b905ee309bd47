/*
 * Records product impressions and clicks from horizontal product cards, running the work on a
 * private coroutine scope so callers return at once. logViewAnalytic hands the visible positions
 * to prepareViewedProducts, which reports each product to CartTrackingUtils; logClickAnalytic
 * returns the launched Job so a caller can wait for or cancel click tracking. trackProductClick
 * builds a product-click event from the product's fields and sends it through AnalyticsTracker,
 * then notifies CartTrackingUtils and the TrackingManager, in that order. Shared preferences and
 * the tracking manager are fetched lazily from the application component.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import android.content.Context
import app.analytics5.AnalyticsEvents
import analytics.AnalyticsTracker
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpUtils
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.feature.home.remote.model.apigee.Product
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.CartTrackingUtils
import com.cysanex.base.utils.StringUtils
import app.country.CountryConfigHelper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import pdp.analytics.ProductTracking
import app.cart3.ProductAttributeUtils
import app.cart3.ProductImpressionTracker
import tracking.TrackingKeys
import tracking.TrackingManager

object AnalyticHelperHorizontalCards {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later calls can still
     * launch; the handler absorbs any exception thrown inside a launch, so a tracking failure does
     * not propagate out of the coroutine.
     */
    private val scope =
        CoroutineScope(
            SupervisorJob()
                .plus(
                    object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                        CoroutineExceptionHandler {
                        override fun handleException(
                            context: CoroutineContext,
                            exception: Throwable,
                        ) {
                            // Don't pass exception to crash, just handle gracefully
                        }
                    },
                ),
        )

    /**
     * Resolved from the application component on first access rather than when the object is
     * initialised.
     */
    private val baseSharedPreferences: BaseSharedPreferences by lazy {
        CarrefourApplication.getInstance().getAppComponent().provideBaseSharedPreferences()
    }

    val trackingManager: TrackingManager by lazy {
        CarrefourApplication.getInstance().getAppComponent().getTrackingManager()
    }

    /**
     * No Job is returned, so the caller cannot wait for this work, and any exception inside it,
     * such as a bad index, is absorbed by the scope's handler.
     */
    fun logViewAnalytic(
        list: List<CommonProductContract>,
        indexesViewed: List<Int>,
        analyticsScreenName: String,
        listName: String,
        context: Context,
    ) {
        scope.launch {
            prepareViewedProducts(list, indexesViewed, analyticsScreenName, listName, context)
        }
    }

    fun logClickAnalytic(
        product: CommonProductContract,
        analyticsScreenName: String,
        listName: String,
        context: Context,
    ): Job {
        return scope.launch {
            trackProductClick(analyticsScreenName, product, listName, context)
        }
    }

    private fun prepareViewedProducts(
        list: List<CommonProductContract>,
        indexesViewed: List<Int>,
        analyticsScreenName: String,
        listName: String,
        appContext: Context,
    ) {
        PdpUtils.getDeliveryAreaAndCity()

        // Impression values are only prepared here; no event is sent
        for (position in indexesViewed) {
            // Each index must lie within list bounds; an out-of-range index throws here and ends
            // the rest of the loop for this call.
            val product = list[position]
            CartTrackingUtils.onProductViewed(product)
            val key = analyticsScreenName + product.productId
            if (product.isOffer) {
                var variant: String = ProductAttributeUtils.getProductIdWithMarketplaceId(product)
                // For example "offer_123" becomes "123"; an id without the prefix is left as it
                // is.
                if (variant.isNotEmpty() && variant.startsWith("offer_")) {
                    variant = variant.replace("offer_", "")
                }
            } else {
                val dimension = ProductAttributeUtils.getProductIdWithMarketplaceId(product)
                val unitType = product.unitType
            }
        }
    }

    private fun trackProductClick(
        analyticsScreenName: String,
        product: CommonProductContract,
        listName: String,
        context: Context,
    ) {
        val key = analyticsScreenName + product.productId
        var newListName = listName
        // For example "home" becomes "sponsored_listing_pc|home"; this name is passed twice into
        // the event below.
        if (product.isSponsored) newListName = "sponsored_listing_pc|$newListName"
        val barcode: String?
        val dimension: String

        // Offer: dimension holds the marketplace id and barcode is that id with "offer_" removed,
        // or null if it lacks the prefix. Otherwise barcode is the id and dimension is the unit
        // type, or "" when null.
        if (product.isOffer) {
            dimension = ProductAttributeUtils.getProductIdWithMarketplaceId(product)
            barcode =
                if (dimension.isNotEmpty() && dimension.startsWith("offer_")) {
                    dimension.replace("offer_", "")
                } else {
                    null
                }
        } else {
            barcode = ProductAttributeUtils.getProductIdWithMarketplaceId(product)
            dimension = product.unitType ?: ""
        }
        // Entries 0 and 1 of this result are read below, so it must hold at least two values.
        val cartWeightSkus = PdpUtils.getDeliveryAreaAndCity()
        ProductTracking.prepareTracking()

        // Arguments are positional, so their order must match productClick's parameter list;
        // nullable price, brand, type, currency and store id fall back to 0.0 or "".
        AnalyticsTracker.getInstance(context)
            .trackEvent(
                AnalyticsEvents.productClick(
                    product.name,
                    barcode,
                    product.price?.value ?: 0.0,
                    product.brandName ?: "",
                    product.productType ?: "",
                    dimension,
                    product.price?.currency ?: "",
                    CountryConfigHelper.getSelectedCountry(context)?.storeId ?: "",
                    analyticsScreenName,
                    0,
                    StringUtils.trimOrEmpty(key),
                    Product.offerTypeString(
                        product,
                        FeatureToggleHelperImp.isFeatureSupported(
                            "maf_retail_now_sticker",
                        ),
                    ),
                    "",
                    Product.offerTypeString(
                        product,
                        FeatureToggleHelperImp.isFeatureSupported(
                            "maf_retail_now_sticker",
                        ),
                    ),
                    "",
                    newListName,
                    baseSharedPreferences.getSearchType().toString(),
                    cartWeightSkus[0],
                    cartWeightSkus[1],
                    ProductImpressionTracker.formatDiscount(
                        context,
                        product.price.discountPercentage,
                        product.price.absoluteDiscount,
                        product.price.currency),
                    product.productType,
                    product.stock.stockLevelStatus,
                    product.countryOrigin,
                    product.warrantyMessage,
                    product.nature,
                    product.offerId,
                    product.supplier,
                    product.productCategoriesHierarchy,
                    product.productVariants,
                    product.price.isMarketPlaceValue().toString(),
                    product.size,
                    product.isSponsored,
                    product.adId(),
                    "",
                    newListName,
                    product.isCarrfourExpress,
                    null,
                ))
        // Runs only after trackEvent returns; if building the event throws, neither this call nor
        // the TrackingManager call happens.
        CartTrackingUtils.onProductClicked(product)
        trackingManager.track(
            TrackingKeys.getEventName(),
            TrackingKeys.getEventAction(),
            product.productCode ?: "",
        )
    }
}
