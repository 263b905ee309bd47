package app.network

import com.jalladex.persistence.data.checkout.cart.CartData
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The cart as the checkout's shipments see it: the cart of the given scope ("current" for the
 * customer's cart) with the requested field set, for the delivery area and location in the headers.
 */
interface ShipmentApi {

    @GET("carts/{storeId}/{language}/{cartScope}")
    fun getCart(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("cartScope") cartScope: String,
        @Query("fields") fields: String,
        @HeaderMap areaLocation: Map<String, String>,
        @Query("refresh") refresh: Boolean
    ): Observable<CartData>
}
