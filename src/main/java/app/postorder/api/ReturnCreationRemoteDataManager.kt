/*
 * Remote-side contract for return creation, which ReturnCreationDataSourceImpl calls one-to-one.
 * Its ten methods mirror that data source's signatures, so a change to one interface needs the
 * same change in the other and in the forwarding class.
 */
package app.postorder.api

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

interface ReturnCreationRemoteDataManager {
    /**
     * Receives prebuilt multipart parts and an orderId RequestBody, not files or plain strings.
     */
    suspend fun uploadReturnImages(images: List<MultipartBody.Part>, orderId: RequestBody): Response<ResponseUploadReturnImages>
    /**
     * All methods are suspend functions, so an implementation can await Retrofit suspend calls
     * without blocking the caller's thread.
     */
    suspend fun getEligibleFlags(flags: RequestBodyEligibleFlags): Response<ResponseEligibleFlags>
    /**
     * isMafReturn arrives as its own argument, so an implementation can vary the request on it
     * without changing ReturnableItemsBody.
     */
    suspend fun checkReturnability(returnableItemsBody: ReturnableItemsBody, isMafReturn: Boolean): Response<CheckReturnabilityResponse>
    suspend fun getReturnMethod(returnMethodRequest: ReturnMethodRequest): Response<ReturnMethodResponse>
    suspend fun createReturn(createReturnRequest: CreateReturnRequest): Response<CreateReturnResponse>
    /**
     * Parameter names and order match ReturnCreationDataSource exactly, so the positional forward
     * in its implementation lines up.
     */
    suspend fun getItemReturns(orderCode: String, consignmentCode: String, productId: String, checkReturnsExist: Boolean): Response<ItemReturnsResponse>
    suspend fun getReturnableItems(returnableItemsBody: ReturnableItemsBody): Response<ReturnableItems>
    /**
     * calculateRefund and getRefundPaymentMethods take separate request types,
     * CalculateRefundRequest and PaymentRefundModeRequest, so the refund amount and the refund
     * mode are fetched in separate calls.
     */
    suspend fun calculateRefund(calculateRefundRequest: CalculateRefundRequest): Response<CalculateRefundResponse>
    suspend fun getReturnReasons(returnReasonsRequest: ReturnReasonsRequest): Response<ReturnReasonResponse>
    suspend fun getRefundPaymentMethods(paymentRefundModeRequest: PaymentRefundModeRequest): Response<ReturnPaymentRefundMethods>
}
