/*
 * Contract for the remote layer behind BuyAgainDataSource, with the same two preview methods. The
 * implementation decides which HTTP endpoint serves each one.
 */
package app.postorder.api

import com.teldatec.features.postorder.data.models.buyagain.BuyAgainPreviewRequest
import com.teldatec.features.postorder.data.models.buyagain.BuyAgainPreviewResponse
import retrofit2.Response

interface BuyAgainRemoteDataManager {
    suspend fun fetchBuyAgainPreview(addToCartRequest: BuyAgainPreviewRequest): Response<BuyAgainPreviewResponse>
    suspend fun fetchBuyAgainPreviewV2(addToCartRequest: BuyAgainPreviewRequest): Response<BuyAgainPreviewResponse>

}
