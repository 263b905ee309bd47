/*
 * Implements the buy-again data source by forwarding each call unchanged to the injected
 * BuyAgainRemoteDataManager, which chooses the endpoints and fills the request parameters.
 */
package app.postorder.api

import com.teldatec.features.postorder.data.models.buyagain.BuyAgainPreviewRequest
import com.teldatec.features.postorder.data.models.buyagain.BuyAgainPreviewResponse
import javax.inject.Inject
import retrofit2.Response

class BuyAgainDataSourceImpl @Inject constructor(private val buyAgainRemoteDataManager: BuyAgainRemoteDataManager) :
    BuyAgainDataSource {
    /**
     * There is no error handling here, so exceptions from the manager propagate to the calling
     * coroutine.
     */
    override suspend fun fetchBuyAgainPreview(addToCartRequest: BuyAgainPreviewRequest): Response<BuyAgainPreviewResponse> {
        return buyAgainRemoteDataManager.fetchBuyAgainPreview(addToCartRequest)
    }

    override suspend fun fetchBuyAgainPreviewV2(addToCartRequest: BuyAgainPreviewRequest): Response<BuyAgainPreviewResponse> {
        return buyAgainRemoteDataManager.fetchBuyAgainPreviewV2(addToCartRequest)
    }

}
