/*
 * Implements PersonalizationService by passing each call straight to the injected
 * TorvoRiaProductApi. Each remote call is wrapped in getApiResponse, so callers get a Response
 * around the BaseResponse payload. Placement lookups yield ProductsPayload, while filter searches
 * and manual carousels yield CarouselPayload. The class holds no state besides the injected
 * service, so its methods can be called in any order.
 */
package personalization

import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.cms.basecms.SearchWithProductFiltersBody
import com.jalladex.persistence.data.personlization.RRPlacementRequestData
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.cysanex.base.model.data.Response
import com.cysanex.base.model.data.getApiResponse
import javax.inject.Inject
import personalization.model.CarouselPayload
import personalization.model.ProductsPayload
import torvoria.repository.TorvoRiaProductApi

internal class PersonlizationRepositoryImpl @Inject constructor(
    private val personlizationRemoteService: TorvoRiaProductApi
) : PersonalizationService {

    /**
     * Fetches placements from the request data alone, with no id.
     */
    override suspend fun fetchRrPlacements(data: RRPlacementRequestData): Response<BaseResponse<ProductsPayload>> = getApiResponse {
        personlizationRemoteService.getPlacement(data)
    }

    override suspend fun searchProductsWithFilters(body: SearchWithProductFiltersBody): Response<BaseResponse<CarouselPayload>> = getApiResponse {
        personlizationRemoteService.searchWithFilters(body)
    }

    /**
     * Sends the same kind of request as fetchRrPlacements, but through getPlacementForStore with
     * the given id as well.
     */
    override suspend fun fetchRrPlacementsById(id: String, data: RRPlacementRequestData): Response<BaseResponse<ProductsPayload>> = getApiResponse {
        personlizationRemoteService.getPlacementForStore(id, data)
    }

    override suspend fun getManualCarousels(
        id: String,
        query: Map<String, String>,
        areAddOnCategoryEnabled: Boolean,
        isAppOnForeground: Boolean?,
        deliveryTypeCategory: DeliveryTypeCategory?
    ): Response<BaseResponse<CarouselPayload>> = getApiResponse {
        // The query is copied into a new mutable map, so the caller's map itself is not handed to
        // the remote call. The two flags and the delivery type are passed through unchanged,
        // including when they are null.
        personlizationRemoteService.getProductsWithFilters(
            id,
            query.toMutableMap(),
            areAddOnCategoryEnabled,
            isAppOnForeground,
            deliveryTypeCategory
        )
    }
}
