/*
 * Implements ReturnCreationDataSource by delegating each of its ten methods to the injected
 * ReturnCreationRemoteDataManager, with arguments unchanged and in the same order. It adds no
 * caching, retries or response mapping. The manager's Response, or any exception it throws,
 * reaches the caller as is.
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
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

/**
 * The manager is the only dependency and is supplied through the injected constructor, so changing
 * its binding changes every call here.
 */
class ReturnCreationDataSourceImpl @Inject constructor(
    private val iReturnCreationRemoteDataManager: ReturnCreationRemoteDataManager
) : ReturnCreationDataSource {

    /**
     * The parts list and the orderId body are forwarded as the same instances; this layer neither
     * reads nor rebuilds them.
     */
    override suspend fun uploadReturnImages(images: List<MultipartBody.Part>, orderId: RequestBody): Response<ResponseUploadReturnImages> {
        return iReturnCreationRemoteDataManager.uploadReturnImages(images, orderId)
    }

    /**
     * The flags request passes straight through, so eligibility is decided entirely by whatever
     * the manager calls.
     */
    override suspend fun getEligibleFlags(flags: RequestBodyEligibleFlags): Response<ResponseEligibleFlags> {
        return iReturnCreationRemoteDataManager.getEligibleFlags(flags)
    }

    /**
     * The isMafReturn flag must be forwarded together with the body, because the manager's
     * signature requires both.
     */
    override suspend fun checkReturnability(returnableItemsBody: ReturnableItemsBody,
                                            isMafReturn: Boolean
    ): Response<CheckReturnabilityResponse> {
        return iReturnCreationRemoteDataManager.checkReturnability(returnableItemsBody, isMafReturn)
    }

    override suspend fun getReturnMethod(returnMethodRequest: ReturnMethodRequest): Response<ReturnMethodResponse> {
        return iReturnCreationRemoteDataManager.getReturnMethod(returnMethodRequest)
    }

    /**
     * There is no retry here, so a failed or thrown call reaches the caller exactly once, as the
     * manager returned it.
     */
    override suspend fun createReturn(createReturnRequest: CreateReturnRequest): Response<CreateReturnResponse> {
        return iReturnCreationRemoteDataManager.createReturn(createReturnRequest)
    }

    /**
     * checkReturnsExist is passed through untouched, so the manager gets the same Boolean the
     * caller chose.
     */
    override suspend fun getItemReturns(
        orderCode: String,
        consignmentCode: String,
        productId: String,
        checkReturnsExist: Boolean
    ): Response<ItemReturnsResponse> {
        // The argument order must stay orderCode, consignmentCode, productId, checkReturnsExist.
        // The first three are Strings, so a swap compiles silently.
        return iReturnCreationRemoteDataManager.getItemReturns(orderCode, consignmentCode, productId, checkReturnsExist)
    }

    /**
     * The fully qualified return type is the same ReturnableItems class imported above, so this
     * override still matches the interface.
     */
    override suspend fun getReturnableItems(returnableItemsBody: ReturnableItemsBody): Response<com.teldatec.features.postorder.data.models.returncreation.ReturnableItems> {
        return iReturnCreationRemoteDataManager.getReturnableItems(returnableItemsBody)
    }

    /**
     * The refund calculation request is forwarded unchanged; any amounts come only from the
     * manager's response.
     */
    override suspend fun calculateRefund(calculateRefundRequest: CalculateRefundRequest): Response<CalculateRefundResponse> {
        return iReturnCreationRemoteDataManager.calculateRefund(calculateRefundRequest)
    }

    /**
     * Reasons and refund payment methods are each fetched with their own request object and
     * returned without filtering.
     */
    override suspend fun getReturnReasons(returnReasonsRequest: ReturnReasonsRequest): Response<ReturnReasonResponse> {
        return iReturnCreationRemoteDataManager.getReturnReasons(returnReasonsRequest)
    }

    override suspend fun getRefundPaymentMethods(paymentRefundModeRequest: PaymentRefundModeRequest): Response<ReturnPaymentRefundMethods> {
        return iReturnCreationRemoteDataManager.getRefundPaymentMethods(paymentRefundModeRequest)
    }
}
