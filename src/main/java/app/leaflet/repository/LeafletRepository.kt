/*
 * Declares two suspending remote calls, one for a leaflet page and one for leaflet products, each
 * taking a caller-supplied endpoint and request object and returning the raw Retrofit Response.
 */
package app.leaflet.repository

import retrofit2.Response
import app.leaflet.model.LeafletPageResponse
import app.leaflet.model.LeafletProduct
import app.leaflet.model.LeafletProductsRequest
import app.leaflet.model.LeafletRequest

interface LeafletRepository {
    suspend fun fetchLeafletPage(
        endpoint: String,
        leafletRequest: LeafletRequest
    ): Response<LeafletPageResponse>
    suspend fun fetchLeafletProducts(
        endpoint: String,
        leafletProductsRequest: LeafletProductsRequest
    ): Response<LeafletProduct>
}
