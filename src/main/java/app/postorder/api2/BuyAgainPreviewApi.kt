/*
 * Declares two suspend Retrofit calls for the buy-again flow. Both post the same
 * BuyAgainPreviewRequest body to the orders service and return a raw Response of
 * BuyAgainPreviewResponse, so callers read the HTTP status from the Response.
 */
package app.postorder.api2

import com.teldatec.features.postorder.data.models.buyagain.BuyAgainPreviewRequest
import com.teldatec.features.postorder.data.models.buyagain.BuyAgainPreviewResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BuyAgainPreviewApi {

    /**
     * Only preview sends the lm query flag. storeId and lang fill the path, and the location goes
     * as three string queries.
     */
    @POST("orders/{storeId}/{lang}/buyagain/preview")
    suspend fun preview(
        @Path("storeId") storeId: String,
        @Path("lang") lang: String,
        @Query("lm") lm: Boolean,
        @Query("areaCode") areaCode: String,
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String,
        @Body buyAgainPreviewRequest: BuyAgainPreviewRequest,
    ): Response<BuyAgainPreviewResponse>


    /**
     * Takes the same path and location queries as preview, minus lm, and reuses the preview
     * request model as its body.
     */
    @POST("orders/{storeId}/{lang}/buyagain/add-bulk")
    suspend fun addBulk(
        @Path("storeId") storeId: String,
        @Path("lang") lang: String,
        @Query("areaCode") areaCode: String,
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String,
        @Body buyAgainPreviewRequest: BuyAgainPreviewRequest,
    ): Response<BuyAgainPreviewResponse>
}
