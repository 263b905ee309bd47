/*
 * Declares suspend operations for fetching placement products and carousel products. Each returns
 * the raw Retrofit Response that wraps a BaseResponse, so callers must check HTTP success and the
 * body themselves.
 */
package torvoria.repository

import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.cms.basecms.SearchWithProductFiltersBody
import com.jalladex.persistence.data.personlization.RRPlacementRequestData
import com.cysanex.base.model.data.DeliveryTypeCategory
import personalization.model.CarouselPayload
import personalization.model.ProductsPayload
import retrofit2.Response

/**
 * API surface for product placement and carousel product operations.
 */
interface TorvoRiaProductApi {

    suspend fun getPlacement(data: RRPlacementRequestData): Response<BaseResponse<ProductsPayload>>

    suspend fun searchWithFilters(body: SearchWithProductFiltersBody): Response<BaseResponse<CarouselPayload>>

    suspend fun getPlacementForStore(
        storeId: String,
        data: RRPlacementRequestData
    ): Response<BaseResponse<ProductsPayload>>

    /**
     * In ProductRecommendationRepositoryImpl, a non-null bundlingOverride leaves
     * isBundleProductOnly unused, and a null deliveryTypeCategory falls back to the saved delivery
     * type.
     */
    suspend fun getProductsWithFilters(
        manualCarouselId: String,
        filters: MutableMap<String, String>,
        isBundleProductOnly: Boolean,
        bundlingOverride: Boolean?,
        deliveryTypeCategory: DeliveryTypeCategory?
    ): Response<BaseResponse<CarouselPayload>>
}
