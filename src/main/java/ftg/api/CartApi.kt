/*
 * Declares Retrofit suspend calls for the cart service. A basket is created with the hashed email
 * and socket id sent as headers, and items are then added or updated by posting request bodies.
 * Each call returns the raw Response, so callers check the HTTP status themselves.
 */
package ftg.api

import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgCartApiResponse
import payment.AddItemRequest
import payment.CartDeleteRequest
import payment.CartUpdateRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Cart endpoints: basket creation and adding/updating items.
 */
interface CartApi {
    @POST("mftg/createbasket")
    suspend fun createBasket(
        @Header("hashedemail") hashedEmail: String,
        @Header("socketid") socketId: String,
        @Body request: CartUpdateRequest
    ): Response<FtgCartApiResponse>

    @POST("mftg/additem")
    suspend fun addItem(@Body request: AddItemRequest): Response<FtgCartApiResponse>

    @POST("mftg/updateitem")
    suspend fun updateItem(@Body request: CartDeleteRequest): Response<FtgCartApiResponse>
}
