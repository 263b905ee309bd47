/*
 * Declares Retrofit suspend GET calls for paged product listings and product add-on data, keyed by
 * store.
 */
package ftg.api

import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgAddOnResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgProductApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Query

/**
 * Product endpoints: product listing and product add-on data.
 */
interface ProductApi {
    @GET("mftg/products")
    suspend fun getProducts(
        @HeaderMap headers: Map<String, String>,
        @Query("storeKey") storeKey: String,
        @Query("fetch") fetch: Int = 10,
        @Query("offset") offset: Int = 0
    ): Response<FtgProductApiResponse>

    @GET("mftg/getproductaddon")
    suspend fun getProductAddOn(
        @Header("storeKey") storeKey: String
    ): Response<FtgAddOnResponse>
}
