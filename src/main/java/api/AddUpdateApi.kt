/*
 * Declares the Retrofit cart endpoints that add, change and remove products, plus the call that
 * opens a guest cart. Each call is a suspend function returning the raw Response, so a non-2xx
 * status comes back as a Response rather than an exception, and callers must check the status and
 * body themselves.
 */
package api

import app.data.cart.DeleteCartProductRequestModel
import com.jalladex.persistence.data.checkout.cart.CartServiceAddUpdateResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The cart's add, quantity update and removal (carts/{storeId}/{language}/products) as suspend
 * calls; the area code or delivery location travels as headers, a guest cart is named by its guid.
 */
interface AddUpdateApi {

    /**
     * Retrofit leaves out a query parameter whose value is null, so productCode,
     * serviceProductCode and offerId are only sent when given; the quantity travels as text.
     */
    @POST("carts/{storeId}/{language}/products")
    suspend fun addToCart(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Query("productCode") productCode: String?,
        @Query("isCartRequired") isCartRequired: Boolean,
        @Query("quantity") quantity: String,
        @HeaderMap areaCodeOrLocation: Map<String, String>,
        @Query("serviceProductCode") serviceProductCode: String?,
        @Query("isOffer") isOffer: Boolean,
        @Query("guid") guid: String,
        @Query("offerId") offerId: String?
    ): Response<CartServiceAddUpdateResponse>

    @HTTP(method = "DELETE", path = "carts/{storeId}/{language}/products", hasBody = true)
    suspend fun deleteCart(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Body products: DeleteCartProductRequestModel,
        @Query("isCartRequired") isCartRequired: Boolean,
        @HeaderMap areaCodeOrLocation: Map<String, String>,
        @Query("guid") guid: String
    ): Response<CartServiceAddUpdateResponse>

    /**
     * Changes one product per call, named in the path rather than in the query as addToCart does.
     */
    @PUT("carts/{storeId}/{language}/products/{productCode}")
    suspend fun updateCart(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("productCode") productCode: String,
        @Query("isCartRequired") isCartRequired: Boolean,
        @Query("quantity") quantity: String,
        @HeaderMap areaCodeOrLocation: Map<String, String>,
        @Query("guid") guid: String,
        @Query("offerId") offerId: String?
    ): Response<CartServiceAddUpdateResponse>

    /** Opens a guest cart; the answer's locationId is the guid later requests name it by. */
    @POST("carts/{storeId}/{language}/guest")
    suspend fun fetchCartGuid(
        @Path("storeId") storeId: String,
        @Path("language") language: String
    ): Response<GuestCartResponse>
}
