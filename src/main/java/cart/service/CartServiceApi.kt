/*
 * Declares Retrofit POST endpoints for cart product substitution and item adding, all under
 * carts/{storeId}/{language}/STANDARD. Each call puts the store and language into the path, passes
 * latitude, longitude and guid as query parameters and the request object as the body. Each
 * returns an RxJava Observable that the caller subscribes to for the response. Retrofit leaves
 * null query values out of the URL, while a null path value makes the call fail.
 */
package cart.service

import com.jalladex.persistence.data.checkout.cart.CartServiceAddUpdateResponse
import com.jalladex.persistence.data.checkout.cart.CartServiceAddUpdateV4Request
import com.jalladex.persistence.data.checkout.cart.AlmeRoProductsRequest
import com.jalladex.persistence.data.checkout.cart.AlmeRoProductsResponse
import com.jalladex.persistence.data.checkout.cart.entry.OosSubstitutingProductsRequest
import com.jalladex.persistence.data.checkout.cart.entry.OosSubstitutingProductsResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CartServiceApi {
    /**
     * This call and substitutingProducts send the extra lm flag and differ in path segment and
     * request/response types; addItem takes no lm parameter.
     */
    @POST("carts/{storeId}/{language}/STANDARD/substituteProducts")
    fun substituteProducts(
        @Path("storeId") storeId: String?,
        @Path("language") language: String?,
        @Query(value = "latitude") latitude: String?,
        @Query(value = "longitude") longitude: String?,
        @Query(value = "guid") guid: String?,
        @Query(value = "lm") lm: Boolean?,
        @Body almeRoProductsRequest: AlmeRoProductsRequest?
    ): Observable<AlmeRoProductsResponse>?

    @POST("carts/{storeId}/{language}/STANDARD/addItem")
    fun addItem(
        @Path("storeId") storeId: String?,
        @Path("language") language: String?,
        @Query(value = "latitude") latitude: String?,
        @Query(value = "guid") guid: String?,
        @Query(value = "longitude") longitude: String?,
        @Body cartServiceAddUpdateV4Request: CartServiceAddUpdateV4Request?
    ): Observable<CartServiceAddUpdateResponse>?

    //entry module oos
    @POST("carts/{storeId}/{language}/STANDARD/substitution")
    fun substitutingProducts(
        @Path("storeId") storeId: String?,
        @Path("language") language: String?,
        @Query(value = "latitude") latitude: String?,
        @Query(value = "longitude") longitude: String?,
        @Query(value = "guid") guid: String?,
        @Query(value = "lm") lm: Boolean?,
        @Body oosSubstitutingProductsRequest: OosSubstitutingProductsRequest?
    ): Observable<OosSubstitutingProductsResponse>?

}
