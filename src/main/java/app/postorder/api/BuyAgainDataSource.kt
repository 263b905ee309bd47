/*
 * Contract for requesting a buy-again preview in two variants. Each takes a BuyAgainPreviewRequest
 * and returns the raw Retrofit response for the caller to inspect.
 */
package app.postorder.api

import com.teldatec.features.postorder.data.models.buyagain.BuyAgainPreviewRequest
import com.teldatec.features.postorder.data.models.buyagain.BuyAgainPreviewResponse
import retrofit2.Response

interface BuyAgainDataSource {

    suspend fun fetchBuyAgainPreview(addToCartRequest: BuyAgainPreviewRequest): Response<BuyAgainPreviewResponse>
    suspend fun fetchBuyAgainPreviewV2(addToCartRequest: BuyAgainPreviewRequest): Response<BuyAgainPreviewResponse>

}
