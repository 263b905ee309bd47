/*
 * Declares four Retrofit calls on one addresses/{storeId}/{language} resource. GET lists the
 * addresses and POST adds one, while DELETE and PUT act on the address named by an extra addressId
 * segment. Each returns an Observable that Retrofit's RxJava adapter runs when subscribed,
 * emitting the parsed body once or an error.
 */
package api

import com.jalladex.persistence.data.address.AddAddressResponse
import com.jalladex.persistence.data.address.AddressResponse
import com.jalladex.persistence.data.address.DeleteAddressResponse
import com.jalladex.persistence.data.address.EditAddressResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The address book calls of AddressViewModel2, as Rx streams: the same endpoints as
 * cb.feature.address.remote.AddressApi. The address fields are form-url-encoded into the body.
 */
interface AddressApi2 {

    @GET("addresses/{storeId}/{language}")
    fun getAddress(
        @Path("storeId") storeId: String,
        @Path("language") language: String
    ): Observable<AddressResponse>

    /**
     * Every entry of params becomes one name=value pair of the form body. Retrofit rejects a null
     * value when it builds the request, so null values must be left out of the map.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @POST("addresses/{storeId}/{language}")
    fun addAddress(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @FieldMap params: Map<String, String?>
    ): Observable<AddAddressResponse>

    @DELETE("addresses/{storeId}/{language}/{addressId}")
    fun deleteAddress(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("addressId") addressId: String
    ): Observable<DeleteAddressResponse>

    /**
     * The same body rules as addAddress apply here; addressId picks the record that is
     * overwritten.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @PUT("addresses/{storeId}/{language}/{addressId}")
    fun editAddress(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("addressId") addressId: String,
        @FieldMap params: Map<String, String?>
    ): Observable<EditAddressResponse>
}
