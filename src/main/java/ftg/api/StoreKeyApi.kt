/*
 * Declares a Retrofit suspend call that looks up a store key from latitude and longitude query
 * parameters and returns the raw Response.
 */
package ftg.api

import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgStoreResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Store key lookup by geographic coordinates.
 */
interface StoreKeyApi {
    @GET("mftg/getstorekey")
    suspend fun getStoreKey(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Response<FtgStoreResponse>
}
