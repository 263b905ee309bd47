/*
 * Retrofit service with one suspend GET call that sends the search term as query parameter q and
 * the coordinates and intent as headers.
 */
package app.loyalty.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface ProductFinderService {
    /**
     * Both the Response and its body are nullable, so callers must check each, and Retrofit omits
     * the intent header when it is null.
     */
    @GET("v5/products/finder")
    suspend fun findProducts(
        @Query("q") searchTerm: String,
        @Header("lat") latitude: String,
        @Header("long") longitude: String,
        @Header("intent") intent: String?
    ): Response<RecipeSearchResponse?>?
}
