/*
 * Declares Retrofit calls that read, create and cancel a points reservation, all on the same store
 * and language scoped path and told apart only by HTTP method.
 */
package app.loyalty.api3

import app.points.PointsResponse
import app.points.ReservedPoints

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path

interface PointsReserveApi {
    @GET("loyalty/{storeId}/{language}/points/reserve")
    fun getReservedPoints(
            @Path("storeId") storeId: String,
            @Path("language") language: String
    ): Observable<PointsResponse>

    /**
     * Create and cancel both send a ReservedPoints body, and all three calls return PointsResponse
     * directly rather than inside BaseResponse.
     */
    @POST("loyalty/{storeId}/{language}/points/reserve")
    fun reservePoints(
            @Path("storeId") storeId: String,
            @Path("language") language: String,
            @Body body: ReservedPoints
    ): Observable<PointsResponse>

    // A DELETE request with a body has to be declared through @HTTP
    @HTTP(method = "DELETE",
            path = "loyalty/{storeId}/{language}/points/reserve",
            hasBody = true)
    fun cancelPointsReserve(
            @Path("storeId") storeId: String,
            @Path("language") language: String,
            @Body body: ReservedPoints
    ): Observable<PointsResponse>
}
