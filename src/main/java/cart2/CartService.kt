/*
 * Retrofit interface for the cart endpoints, each returning an RxJava 3 Observable that emits the
 * parsed response. Every path has the form carts/{storeId}/{language}/STANDARD/<action>, and all
 * calls except getCart also send isCartRequired, latitude, longitude and guid as query parameters.
 * The warranty variants reuse the add, delete and update paths of the plain calls, add an lm flag
 * and in some cases a cp flag, and parse the reply into AddExtendedWarrantyResponse instead of
 * CartServiceAddUpdateResponse.
 */
package cart2

import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.cart.CartServiceAddUpdateResponse
import com.jalladex.persistence.data.checkout.cart.MergeCartResponse
import com.jalladex.persistence.data.checkout.cart.entry.AddExtendedWarrantyResponse

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import app.data.cart.DeleteCartRequestModel
import app.data.cart.UpdateCartRequestModel
import cart.model.AddToCartRequestModel

interface CartService {

    @POST("carts/{storeId}/{language}/STANDARD/addItem")
    fun addItem(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Query("isCartRequired") isCartRequired: Boolean,
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String,
        @Query("guid") guid: String,
        @Body data: AddToCartRequestModel
    ): Observable<CartServiceAddUpdateResponse>

    @HTTP(method = "DELETE", path = "carts/{storeId}/{language}/STANDARD/deleteItem", hasBody = true)
    fun deleteItem(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Query("isCartRequired") isCartRequired: Boolean,
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String,
        @Query("guid") guid: String,
        @Body data: DeleteCartRequestModel
    ): Observable<CartServiceAddUpdateResponse>

    @PUT("carts/{storeId}/{language}/STANDARD/updateItem")
    fun updateItem(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Query("isCartRequired") isCartRequired: Boolean,
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String,
        @Query("guid") guid: String,
        @Body data: UpdateCartRequestModel
    ): Observable<CartServiceAddUpdateResponse>

    /**
     * Same endpoint and body as deleteItem; a null lm is left out of the query by Retrofit, while
     * cp is always sent.
     */
    @HTTP(method = "DELETE", path = "carts/{storeId}/{language}/STANDARD/deleteItem", hasBody = true)
    fun deleteItemWithWarranty(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Query("isCartRequired") isCartRequired: Boolean,
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String,
        @Query("guid") guid: String,
        @Query("lm") b2bBoolean: Boolean?,
        @Query("cp") b2cBoolean: Boolean,
        @Body data: DeleteCartRequestModel
    ): Observable<AddExtendedWarrantyResponse>

    /**
     * Unlike the other warranty calls, this one sends only lm and no cp flag.
     */
    @POST("carts/{storeId}/{language}/STANDARD/addItem")
    fun addItemWithWarranty(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Query("isCartRequired") isCartRequired: Boolean,
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String,
        @Query("guid") guid: String,
        @Query("lm") b2bBoolean: Boolean?,
        @Body data: AddToCartRequestModel
    ): Observable<AddExtendedWarrantyResponse>

    /**
     * Retrofit drops a null latitude or longitude from the URL, so the cart can be fetched without
     * a location; no isCartRequired is sent here.
     */
    @GET("carts/{storeId}/{language}/STANDARD/getCart")
    fun getCart(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Query("latitude") latitude: String?,
        @Query("longitude") longitude: String?,
        @Query("guid") guid: String,
        @Query("lm") b2b: Boolean?,
        @Query("cp") b2c: Boolean
    ): Observable<CartData>

    /**
     * Same path and body as updateItem, with lm and cp flags added and the warranty response type.
     */
    @PUT("carts/{storeId}/{language}/STANDARD/updateItem")
    fun updateItemWithWarranty(
            @Path("storeId") storeId: String,
            @Path("language") language: String,
            @Query("isCartRequired") isCartRequired: Boolean,
            @Query("latitude") latitude: String,
            @Query("longitude") longitude: String,
            @Query("guid") guid: String,
            @Query("lm") b2bBoolean: Boolean?,
            @Query("cp") b2cBoolean: Boolean,
            @Body data: UpdateCartRequestModel
    ): Observable<AddExtendedWarrantyResponse>

    /**
     * Sends no body; Kotlin callers may omit isCartRequired, which then goes out as true, and a
     * null lm is dropped from the query.
     */
    @POST("carts/{storeId}/{language}/STANDARD/mergeCart")
    fun mergeCart(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String,
        @Query("guid") guid: String,
        @Query("isCartRequired") isCartRequired: Boolean = true,
        @Query("lm") b2b: Boolean?
    ): Observable<MergeCartResponse>
}
