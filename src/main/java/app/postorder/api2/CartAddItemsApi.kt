/*
 * Declares one suspend Retrofit call that adds items to a store's cart, reusing the buy-again
 * request and response models.
 */
package app.postorder.api2

import com.teldatec.features.postorder.data.models.buyagain.BuyAgainPreviewRequest
import com.teldatec.features.postorder.data.models.buyagain.BuyAgainPreviewResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CartAddItemsApi {
    /**
     * STANDARD is a literal path segment, so every call goes to that cart path. isCartRequired
     * travels as a query flag.
     */
    @POST("carts/{storeId}/{lang}/STANDARD/addItems")
    suspend fun addItems(
        @Path("storeId") storeId: String,
        @Path("lang") lang: String,
        @Query("areaCode") areaCode: String,
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String,
        @Query("isCartRequired") isCartRequired: Boolean,
        @Body buyAgainPreviewRequest: BuyAgainPreviewRequest,
    ): Response<BuyAgainPreviewResponse>
}
