/*
 * Declares the suspend Retrofit calls of the returns flow against the orders service: image
 * upload, return methods, RMA creation, returnability checks, refund calculation, refund payment
 * types, lookup of existing returns, eligible flags and return reasons. Every call takes storeId
 * and a language as path segments and returns a raw Response, so a non-success HTTP status reaches
 * the caller as a Response value. Seven calls also send app_id as a query; the image upload, the
 * lookup and the multi-returns check do not.
 */
package app.postorder.api2

import com.teldatec.features.postorder.data.models.multiReturns.CheckReturnabilityResponse
import com.teldatec.features.postorder.data.models.returncreation.CalculateRefundRequest
import com.teldatec.features.postorder.data.models.returncreation.CalculateRefundResponse
import com.teldatec.features.postorder.data.models.returncreation.CreateReturnRequest
import com.teldatec.features.postorder.data.models.returncreation.CreateReturnResponse
import com.teldatec.features.postorder.data.models.returncreation.PaymentRefundModeRequest
import com.teldatec.features.postorder.data.models.returncreation.ResponseEligibleFlags
import com.teldatec.features.postorder.data.models.returncreation.ResponseUploadReturnImages
import com.teldatec.features.postorder.data.models.returncreation.ReturnMethodRequest
import com.teldatec.features.postorder.data.models.returncreation.ReturnMethodResponse
import com.teldatec.features.postorder.data.models.returncreation.ReturnPaymentRefundMethods
import com.teldatec.features.postorder.data.models.returncreation.ReturnReasonResponse
import com.teldatec.features.postorder.data.models.returncreation.ReturnableItems
import com.teldatec.features.postorder.data.models.returnorder.ItemReturnsResponse
import com.teldatec.features.postorder.data.models.returnorder.request.RequestBodyEligibleFlags
import com.teldatec.features.postorder.data.models.returnorder.request.ReturnReasonsRequest
import com.teldatec.features.postorder.data.models.returnorder.request.ReturnableItemsBody
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ReturnsApi {

    /**
     * The image parts are sent as given, and the upload metadata goes as a separate part named
     * imageUploadRequest. The caller builds that RequestBody, including its content type.
     */
    @Multipart
    @POST("orders/{storeId}/{lang}/returns/upload-return-image")
    suspend fun uploadReturnImages(
        @Path("storeId") storeId: String,
        @Path("lang") lang: String,
        @Part parts: List<MultipartBody.Part>,
        @Part("imageUploadRequest") imageUploadRequest: RequestBody
    ): Response<ResponseUploadReturnImages>


    /**
     * Sends the return-method request as a JSON body with app_id as a query, and gets a
     * ReturnMethodResponse back.
     */
    @POST("orders/{storeId}/{lang}/returns/returnmethods")
    suspend fun getReturnMethods(
        @Path("storeId") storeId: String,
        @Path("lang") lang: String,
        @Query("app_id") appId: String,
        @Body returnMethodRequest: ReturnMethodRequest
    ):Response<ReturnMethodResponse>


    /**
     * Posts to the createrma path with a CreateReturnRequest body and gets a CreateReturnResponse
     * back.
     */
    @POST("orders/{storeId}/{lang}/returns/createrma")
    suspend fun createReturn(
        @Path("storeId") storeId: String,
        @Path("lang") lang: String,
        @Query("app_id") appId: String,
        @Body createReturnRequest: CreateReturnRequest
    ):Response<CreateReturnResponse>

    /**
     * Single-return check. It shares the ReturnableItemsBody type with checkMultiReturnability,
     * but it uses the returns path, sends app_id and returns ReturnableItems.
     */
    @POST("orders/{storeId}/{lang}/returns/checkreturnability")
    suspend fun checkReturnability(
        @Path("storeId") storeId: String,
        @Path("lang") lang: String,
        @Query("app_id") appId: String,
        @Body ReturnableItemsBody: ReturnableItemsBody
    ): Response<ReturnableItems>


    /**
     * Posts a CalculateRefundRequest and gets a CalculateRefundResponse describing the refund.
     */
    @POST("orders/{storeId}/{lang}/returns/calculaterefund")
    suspend fun calculateRefund(
        @Path("storeId") storeId: String,
        @Path("lang") lang: String,
        @Query("app_id") appId: String,
        @Body calculateRefundRequest: CalculateRefundRequest
    ):Response<CalculateRefundResponse>

    /**
     * Takes a PaymentRefundModeRequest body and returns ReturnPaymentRefundMethods from the
     * returnpaymenttypes path.
     */
    @POST("orders/{storeId}/{lang}/returns/returnpaymenttypes")
    suspend fun getRefundMethods(
        @Path("storeId") storeId: String,
        @Path("lang") lang: String,
        @Query("app_id") appId: String,
        @Body calculateRefundRequest: PaymentRefundModeRequest
    ):Response<ReturnPaymentRefundMethods>

    /**
     * The only GET here, so every input goes as a query value. The Kotlin parameter
     * checkReturnsExists maps to the query key checkReturnsExist, and the path placeholder is
     * named language rather than lang.
     */
    @GET("orders/{storeId}/{language}/returns/find")
    suspend fun findItemReturns(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Query("orderCode") orderCode: String,
        @Query("consignmentCode") consignmentCode: String,
        @Query("productId") productId: String,
        @Query("checkReturnsExist") checkReturnsExists: Boolean
    ): Response<ItemReturnsResponse>


    /**
     * Posts a RequestBodyEligibleFlags body and gets ResponseEligibleFlags back, with app_id as a
     * query like the other single-return calls.
     */
    @POST("orders/{storeId}/{lang}/returns/eligibleFlags")
    suspend fun getEligibleFlags(
        @Path("storeId") storeId: String,
        @Path("lang") lang: String,
        @Query("app_id") appId: String,
        @Body requestBodyEligibleFlags: RequestBodyEligibleFlags
    ): Response<ResponseEligibleFlags>

    /**
     * Multi-returns variant: it sends completeResponse in place of app_id and returns a
     * CheckReturnabilityResponse.
     */
    @POST("orders/{storeId}/{lang}/multi-returns/checkreturnability")
    suspend fun checkMultiReturnability(
        @Path("storeId") storeId: String,
        @Path("lang") lang: String,
        @Query("completeResponse") completeResponse: Boolean,
        @Body returnableItemsBody: ReturnableItemsBody
    ): Response<CheckReturnabilityResponse>


    /**
     * Posts a ReturnReasonsRequest and gets a ReturnReasonResponse listing the reasons.
     */
    @POST("orders/{storeId}/{lang}/returns/returnreasons")
    suspend fun getReturnReasons(
        @Path("storeId") storeId: String,
        @Path("lang") lang: String,
        @Query("app_id") appId: String,
        @Body returnReasonsRequest: ReturnReasonsRequest
    ): Response<ReturnReasonResponse>
}
