/*
 * Declares suspending remote calls for personalization content: general or id-specific placements
 * from a placement request, product search by filter body, and manual carousels for a screen.
 * Placement calls return product payloads and the rest return carousel payloads.
 */
package personalization

import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.cms.basecms.SearchWithProductFiltersBody
import com.jalladex.persistence.data.personlization.RRPlacementRequestData
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.cysanex.base.model.data.Response
import personalization.model.CarouselPayload
import personalization.model.ProductsPayload

interface PersonalizationService {

    suspend fun fetchRrPlacements(
        request: RRPlacementRequestData,
    ): Response<BaseResponse<ProductsPayload>>

    suspend fun searchProductsWithFilters(
        body: SearchWithProductFiltersBody
    ): Response<BaseResponse<CarouselPayload>>

    suspend fun fetchRrPlacementsById(
        id: String,
        request: RRPlacementRequestData,
    ): Response<BaseResponse<ProductsPayload>>

    /**
     * Both trailing flags default to null, so callers can pass only the screen name, the map and
     * the ratings flag.
     */
    suspend fun getManualCarousels(
        screenName: String,
        queryMap: Map<String, String>,
        enableRatingsSnippet: Boolean,
        supportsNewProductDP: Boolean?=null,
        supportsDTCategory: DeliveryTypeCategory? = null,
    ): Response<BaseResponse<CarouselPayload>>
}
