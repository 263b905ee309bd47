/*
 * Turns placement, search and carousel requests into service calls. Each call fills in the store
 * ID, the language and a category parameter, which is built from the saved delivery type and the
 * offline-hours flag. These values are rebuilt from sharedPreferences on every call, while the
 * bundling flag is read once per instance. The carousel path chooses between a bundled-products
 * call and a plain products call, depending on whether bundlingOverride is given.
 */
package torvoria.repository

import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.cms.basecms.SearchWithProductFiltersBody
import com.jalladex.persistence.data.personlization.RRPlacementRequestData
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ProductPriceHelper
import javax.inject.Inject
import personalization.model.CarouselPayload
import personalization.model.ProductsPayload
import retrofit2.Response
import torvoria.service.ManualCarouselProductService
import torvoria.service.SingleSourceProductService

/**
 * Implementation of [TorvoRiaProductApi].
 *
 * Calls [SingleSourceProductService] for placements and [ManualCarouselProductService]
 * for manual carousels/search. Request headers are read from [BaseSharedPreferences]
 * at call time.
 */
class ProductRecommendationRepositoryImpl @Inject constructor(
    private val singleSourceProductService: SingleSourceProductService,
    private val manualCarouselProductService: ManualCarouselProductService,
    private val sharedPreferences: BaseSharedPreferences
) : TorvoRiaProductApi {

    /**
     * Read from the feature toggle on first use and then kept for the life of this instance, so
     * later toggle changes are not seen here.
     */
    private val isBundlingEnabled by lazy {
        FeatureToggleHelperImp.isFeatureSupported("common.cart_bundling.enabled")
    }

    override suspend fun getPlacement(data: RRPlacementRequestData): Response<BaseResponse<ProductsPayload>> {
        val categoryParams = ProductPriceHelper.buildCategoryParams(
            sharedPreferences.getDeliveryTypeCategory(),
            sharedPreferences.isNowOfflineHours()
        )
        // isBundlingEnabled is sent with placement requests, but searchWithFilters below does not
        // send it.
        return singleSourceProductService.getPlacement(
            categoryParams,
            isBundlingEnabled,
            sharedPreferences.tryToGetStoreID(),
            sharedPreferences.getCurrentLanguage(),
            data
        )
    }

    override suspend fun searchWithFilters(body: SearchWithProductFiltersBody): Response<BaseResponse<CarouselPayload>> {
        val categoryParams = ProductPriceHelper.buildCategoryParams(
            sharedPreferences.getDeliveryTypeCategory(),
            sharedPreferences.isNowOfflineHours()
        )
        return manualCarouselProductService.searchWithFilters(
            categoryParams,
            sharedPreferences.tryToGetStoreID(),
            sharedPreferences.getCurrentLanguage(),
            body
        )
    }

    override suspend fun getPlacementForStore(
        storeId: String,
        data: RRPlacementRequestData
    ): Response<BaseResponse<ProductsPayload>> {
        val categoryParams = ProductPriceHelper.buildCategoryParams(
            sharedPreferences.getDeliveryTypeCategory(),
            sharedPreferences.isNowOfflineHours()
        )
        // The saved store ID from preferences is still sent alongside the caller's storeId;
        // storeId is an extra argument and does not replace it.
        return singleSourceProductService.getPlacementForStore(
            categoryParams,
            isBundlingEnabled,
            sharedPreferences.tryToGetStoreID(),
            sharedPreferences.getCurrentLanguage(),
            storeId,
            data
        )
    }

    override suspend fun getProductsWithFilters(
        manualCarouselId: String,
        filters: MutableMap<String, String>,
        isBundleProductOnly: Boolean,
        bundlingOverride: Boolean?,
        deliveryTypeCategory: DeliveryTypeCategory?
    ): Response<BaseResponse<CarouselPayload>> {
        // A caller-given deliveryTypeCategory takes priority over the saved one. isCategoryGiven
        // tells buildCategoryParams which of the two was used, while the other methods call it
        // without this flag.
        val category = deliveryTypeCategory ?: sharedPreferences.getDeliveryTypeCategory()
        val isCategoryGiven = deliveryTypeCategory != null
        val categoryParams = ProductPriceHelper.buildCategoryParams(
            category,
            sharedPreferences.isNowOfflineHours(),
            isCategoryGiven
        )
        // When bundlingOverride is set, isBundleProductOnly is not used.
        if (bundlingOverride != null) {
            // Here isBundlingEnabled and bundlingOverride reach the service as two separate
            // arguments.
            return manualCarouselProductService.getBundledProducts(
                categoryParams,
                isBundlingEnabled,
                sharedPreferences.tryToGetStoreID(),
                sharedPreferences.getCurrentLanguage(),
                sharedPreferences.getCurrentLanguage(),
                filters,
                sharedPreferences.getCurrencyCode(),
                manualCarouselId,
                bundlingOverride
            )
        } else {
            // If isBundleProductOnly is true, false is sent. Otherwise the toggle value is sent,
            // so with the toggle on and isBundleProductOnly false, true is sent.
            val excludeTermValue = if (isBundleProductOnly) false else isBundlingEnabled
            // The arguments are laid out like getBundledProducts, minus the override, with
            // excludeTermValue in the bundling slot.
            return manualCarouselProductService.getProducts(
                categoryParams,
                excludeTermValue,
                sharedPreferences.tryToGetStoreID(),
                sharedPreferences.getCurrentLanguage(),
                sharedPreferences.getCurrentLanguage(),
                filters,
                sharedPreferences.getCurrencyCode(),
                manualCarouselId
            )
        }
    }
}
