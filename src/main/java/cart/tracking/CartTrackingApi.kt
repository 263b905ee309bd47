/*
 * Retrofit declarations for a single add-to-cart tracking POST, with the key in the URL path and
 * all parameters packed into one query string.
 */
package cart.tracking

import io.reactivex.rxjava3.core.Observable
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CartTrackingApi {

    /**
     * Returns the raw Response with no body type, so callers inspect the status code themselves.
     */
    @POST("find/v1/track/addtocart/{apiKey}")
    @JvmSuppressWildcards
    suspend fun addToCart(
        @Path("apiKey") apiKey: String?,
        @Query("addToCartParams") addToCartParams: String?,
    ): Response<Void?>


    /**
     * Same request as addToCart, returned as Observable instead of suspending.
     */
    @POST("find/v1/track/addtocart/{apiKey}")
    @JvmSuppressWildcards
    fun addToCartRx(
        @Path("apiKey") apiKey: String?,
        @Query("addToCartParams") addToCartParams: String?,
    ): Observable<Unit>
}
