package app.network

import app.product.ProductList
import app.product.ProductPriceList
import com.jalladex.carrefouruae.data.model.cartapigee.cart.ValidateCartData
import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.checkout.cart.CartData
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Products by id (their current prices, or the products themselves), cart reads and consents by
 * cart id (the optimized cart the cart page and checkout show), and the cart validation for a
 * click-and-collect store.
 */
interface ProductApi {

    @GET("carts/{storeId}/{language}/validate")
    fun addItem(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @HeaderMap areaLocation: Map<String, String>,
        @Query("cncStoreCode") cncStoreCode: String
    ): Observable<ValidateCartData>

    @GET("carts/{storeId}/{language}/{cartId}")
    fun getCartById(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("cartId") cartId: String,
        @Query("fields") fields: String,
        @HeaderMap areaLocation: Map<String, String>
    ): Observable<CartData>

    @PUT("carts/{storeId}/{language}/{cartId}/sustainability-consent")
    suspend fun updateSustainabilityConsent(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("cartId") cartId: String,
        @HeaderMap areaLocation: Map<String, String>,
        @Query("consent") sustainabilityConsented: Boolean
    ): Response<CartData>

    @PUT("carts/{storeId}/{language}/consent")
    fun updateCartConsent(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @HeaderMap areaLocation: Map<String, String>,
        @Query("consent") consent: Boolean
    ): Observable<ValidateCartData>

    @GET("carts/{storeId}/{language}/payment")
    fun getPaymentCart(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @HeaderMap areaLocation: Map<String, String>,
        @Query("fields") fields: String,
        @Query("paymentArchitectureVersion") paymentArchitectureVersion: String
    ): Observable<CartData>

    /** The current prices of the products whose ids are listed (as "[id1, id2]"). */
    @GET("products/{storeId}/{language}/prices")
    suspend fun fetchProductPrices(
        @Header("nbinfo") cartBundling: Boolean,
        @Path("storeId") storeId: String?,
        @Path("language") language: String,
        @Query("displayLanguage") displayLanguage: String,
        @HeaderMap areaLocation: Map<String, String>,
        @Query("currency") currency: String?,
        @Query("productIds") productIds: String
    ): Response<BaseResponse<ProductPriceList>>

    /** The products whose ids are listed, priced for the delivery type given in the headers (as the search sends it). */
    @GET("products/{storeId}/{language}")
    suspend fun fetchProducts(
        @HeaderMap requestParams: Map<String, String>,
        @Header("nbinfo") cartBundling: Boolean,
        @Path("storeId") storeId: String?,
        @Path("language") language: String,
        @Query("displayLanguage") displayLanguage: String,
        @HeaderMap areaLocation: Map<String, String>,
        @Query("currency") currency: String?,
        @Query("productIds") productIds: String,
        @Query("needVariantsData") needVariantsData: Boolean
    ): Response<BaseResponse<ProductList>>
}
