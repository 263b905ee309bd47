/*
 * Implements the leaflet repository by handing each call straight to an injected
 * GiftCardRepository, with no mapping, error handling or caching, so callers get that data
 * source's Response as is.
 */
package app.leaflet.repository

import app.leaflet.model.LeafletPageResponse
import app.leaflet.model.LeafletProduct
import app.leaflet.model.LeafletProductsRequest
import app.leaflet.model.LeafletRequest
import app.leaflet.remote.GiftCardRepository
import javax.inject.Inject
import retrofit2.Response

class LeafletRepositoryImpl @Inject constructor(private val remoteDataSource: GiftCardRepository) :
    LeafletRepository {

    /**
     * Page requests go through the data source's validate method.
     */
    override suspend fun fetchLeafletPage(
        endpoint: String,
        leafletRequest: LeafletRequest
    ): Response<LeafletPageResponse> =
        remoteDataSource.validate(endpoint, leafletRequest)

    /**
     * Product requests go through the data source's redeem method.
     */
    override suspend fun fetchLeafletProducts(
        endpoint: String,
        leafletProductsRequest: LeafletProductsRequest
    ): Response<LeafletProduct> =
        remoteDataSource.redeem(endpoint, leafletProductsRequest)


}
