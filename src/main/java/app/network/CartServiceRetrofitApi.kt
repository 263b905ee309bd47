/*
 * Retrofit turns each method into one HTTP call and returns an RxJava Observable that runs it on
 * subscription; nothing is sent before then. Several methods share one endpoint and differ only in
 * the query parameters they send and the response type they parse, so choosing a method decides
 * the response's shape. Each entry of a HeaderMap argument becomes its own request header.
 */
package app.network

import app.data.cart.DeleteCartProductRequestModel
import com.jalladex.carrefouruae.data.model.cartapigee.cart.ValidateCartData
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.cart.CartServiceAddUpdateResponse
import com.jalladex.persistence.data.checkout.cart.MergeCartResponse
import com.jalladex.persistence.data.checkout.cart.entry.AddExtendedWarrantyResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The cart endpoints used before the STANDARD cart service (carts/{storeId}/{language}/...). The
 * area code or the delivery location travels as headers; a guest cart is named by its guid.
 */
interface CartServiceRetrofitApi {

    /**
     * Retrofit leaves a null productCode, serviceProductCode, accidentalServiceCode, guid or
     * offerId out of the query string. quantity travels as text, for example "2".
     */
    @POST("carts/{storeId}/{language}/products")
    fun addProduct(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Query("productCode") productCode: String?,
        @Query("isCartRequired") isCartRequired: Boolean,
        @Query("quantity") quantity: String,
        @HeaderMap areaCodeOrLocation: Map<String, String>,
        @Query("serviceProductCode") serviceProductCode: String?,
        @Query("accidentalServiceCode") accidentalServiceCode: String?,
        @Query("isOffer") isOffer: Boolean,
        @Query("guid") guid: String?,
        @Query("offerId") offerId: String?
    ): Observable<CartServiceAddUpdateResponse>

    /**
     * This is the same POST as addProduct, but it has no accidentalServiceCode, requires guid, and
     * is parsed as AddExtendedWarrantyResponse.
     */
    @POST("carts/{storeId}/{language}/products")
    fun addToCart(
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
    ): Observable<AddExtendedWarrantyResponse>

    @HTTP(method = "DELETE", path = "carts/{storeId}/{language}/products", hasBody = true)
    fun deleteProducts(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Body products: DeleteCartProductRequestModel,
        @Query("isCartRequired") isCartRequired: Boolean,
        @HeaderMap areaCodeOrLocation: Map<String, String>,
        @Query("guid") guid: String?
    ): Observable<CartServiceAddUpdateResponse>

    /**
     * This is the same DELETE as deleteProducts, with a required guid, and the response is parsed
     * straight into CartData.
     */
    @HTTP(method = "DELETE", path = "carts/{storeId}/{language}/products", hasBody = true)
    fun deleteCartProducts(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Body products: DeleteCartProductRequestModel,
        @Query("isCartRequired") isCartRequired: Boolean,
        @HeaderMap areaCodeOrLocation: Map<String, String>,
        @Query("guid") guid: String
    ): Observable<CartData>

    @PUT("carts/{storeId}/{language}/products/{productCode}")
    fun updateProduct(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("productCode") productCode: String,
        @Query("isCartRequired") isCartRequired: Boolean,
        @Query("quantity") quantity: String,
        @HeaderMap areaCodeOrLocation: Map<String, String>,
        @Query("guid") guid: String?,
        @Query("offerId") offerId: String?
    ): Observable<CartServiceAddUpdateResponse>

    /**
     * The entryId argument fills the {productCode} segment, so an entry id goes where
     * updateProduct puts a product code.
     */
    @PUT("carts/{storeId}/{language}/products/{productCode}")
    fun updateCartEntry(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("productCode") entryId: String,
        @Query("isCartRequired") isCartRequired: Boolean,
        @Query("quantity") quantity: String,
        @HeaderMap areaCodeOrLocation: Map<String, String>,
        @Query("guid") guid: String,
        @Query("offerId") offerId: String?
    ): Observable<CartData>

    /**
     * Unlike the other two PUTs, this one sends serviceProductCode and no isCartRequired, and
     * serviceProductCode and offerId may not be null here.
     */
    @PUT("carts/{storeId}/{language}/products/{productCode}")
    fun updateProductQuantity(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("productCode") productCode: String,
        @Query("serviceProductCode") serviceProductCode: String,
        @Query("quantity") quantity: String,
        @Query("offerId") offerId: String,
        @Query("guid") guestCartGuid: String?,
        @HeaderMap areaCodeOrLocation: Map<String, String>
    ): Observable<CartServiceAddUpdateResponse>

    /**
     * The first two arguments fill the {storeId} and {language} segments whatever their names.
     * appCode is sent as the guid query parameter and is left out when null.
     */
    @POST("carts/{storeId}/{language}/merge")
    fun mergeCart(
        @Path("storeId") userId: String,
        @Path("language") anonymousId: String,
        @HeaderMap areaLocationMap: Map<String, String>,
        @Query("guid") appCode: String?
    ): Observable<MergeCartResponse>

    /**
     * deliveryCode is non-null, so it is always in the query string, while the delivery area
     * travels in the headers.
     */
    @GET("carts/{storeId}/{language}")
    fun getCart(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @HeaderMap areaLocation: Map<String, String>,
        @Query("deliveryCode") deliveryCode: String
    ): Observable<CartData>

    /** Validates the cart for the delivery area given in the headers. */
    @GET("carts/{storeId}/{language}/validate")
    fun addItem(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @HeaderMap areaLocation: Map<String, String>
    ): Observable<ValidateCartData>
}
