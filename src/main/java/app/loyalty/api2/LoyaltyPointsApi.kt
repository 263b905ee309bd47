/*
 * Declares a Retrofit endpoint that fetches loyalty points for a cart as an RxJava Observable.
 */
package app.loyalty.api2

import com.jalladex.carrefouruae.api.model.loyaltypoint.LoyaltyPointData
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface LoyaltyPointsApi {
    /**
     * Each params entry becomes an extra query parameter; a null checkoutType or isLoyaltyApplied
     * leaves that parameter out.
     */
    @GET("carts/{StoreId}/{language}/{cartId}/loyalty-points")
    fun getLoyaltyPoints(
        @Path("StoreId") storeId: String,
        @Path("language") language: String,
        @Path("cartId") cartId: String,
        @QueryMap params: HashMap<String, String>,
        @Query("checkoutType") checkoutType: String?,
        @Query("isLoyaltyApplied") isLoyaltyApplied: Boolean?
    ): Observable<LoyaltyPointData>
}
