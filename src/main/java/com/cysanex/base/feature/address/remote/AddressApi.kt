/*
 * Declares the Retrofit endpoints for a customer's saved addresses and for attaching one to a
 * cart. Every call puts storeId and a language code into the URL path. All are suspend functions
 * returning Response, so an HTTP error status comes back as a non-successful Response for the
 * caller to check rather than as an exception.
 */
package com.cysanex.base.feature.address.remote

import com.jalladex.persistence.data.address.AddAddressResponse
import com.jalladex.persistence.data.address.AddressResponse
import com.jalladex.persistence.data.address.DeleteAddressResponse
import com.jalladex.persistence.data.address.EditAddressResponse
import com.jalladex.persistence.data.deliveryslots.ReserveDeliverySlotResponse

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AddressApi {

    /**
     * Sends params as form-encoded fields; each map entry becomes one key=value pair in the
     * request body.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @POST("addresses/{storeId}/{language}")
    suspend fun addAddress(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @FieldMap params: Map<String, String>
    ): Response<AddAddressResponse>


    @DELETE("addresses/{storeId}/{language}/{addressId}")
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    suspend fun deleteAddress(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("addressId") addressId: String
    ): Response<DeleteAddressResponse>


    /**
     * isMapLocationCXEnabled is sent as a query parameter with the value true or false.
     */
    @GET("addresses/{storeId}/{language}")
    suspend fun getAddress(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Query("isMapLocationCXEnabled") isMapLocationCXEnabled: Boolean
    ): Response<AddressResponse>


    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @PUT("addresses/{storeId}/{language}/{addressId}")
    suspend fun editAddress(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("addressId") addressId: String,
        @FieldMap params: Map<String, String?>
    ): Response<EditAddressResponse>


    /**
     * Carries everything in the query string: params are merged in as extra query parameters,
     * isNewCartService and cp are always sent, and a null value such as the default payment_arch
     * is left out of the URL by Retrofit.
     */
    @PUT("carts/{storeId}/{languageCode}/{cartId}/addresses")
    suspend fun setAddress(
        @Path("storeId") storeId: String,
        @Path("languageCode") languageCode: String,
        @Path("cartId") cartId: String,
        @Query("addressId") addressId: String? = "",
        @QueryMap params: HashMap<String, String> = hashMapOf(),
        @Query("isNewCartService") isNewCartService: Boolean = true,
        @Query("payment_arch") payment_arch: String? = null,
        @Query("sustainabilityConsent") sustainabilityConsent: String? = "",
        @Query("checkoutType") checkoutType: String? = "",
        @Query("cp") clearPoints: Boolean = false
    ): Response<ReserveDeliverySlotResponse>
}
