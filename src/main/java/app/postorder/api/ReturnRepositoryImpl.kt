/*
 * Implements the return-creation remote data manager by passing each request body to ReturnsApi,
 * adding the store id and language read from shared preferences at call time. Because these values
 * are read on every call, a change in the preferences applies to the next request. Most calls also
 * send the fixed app id "Android". The image upload, checkReturnability and getItemReturns do not
 * send it. Every method returns the Retrofit Response untouched, so status checks and body parsing
 * are left to the caller.
 */
package app.postorder.api

import app.postorder.api2.ReturnsApi
import com.cysanex.base.utils.BaseSharedPreferences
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

class ReturnRepositoryImpl @Inject constructor(
    private val baseSharedPreferences: BaseSharedPreferences,
    private val services: ReturnsApi
) : ReturnCreationRemoteDataManager {

    /**
     * Arguments are passed by position, so their order must match ReturnsApi.uploadReturnImages:
     * store id, language, image parts, then the order code. The order code arrives as a multipart
     * RequestBody rather than a String, and no app id is sent.
     */
    override suspend fun uploadReturnImages(
        multipartList: List<MultipartBody.Part>,
        orderCode: RequestBody
    ): Response<ResponseUploadReturnImages> {
        return services.uploadReturnImages(
            baseSharedPreferences.tryToGetStoreID(),
            baseSharedPreferences.getCurrentLanguage(),
            multipartList,
            orderCode
        )
    }

    /**
     * The eligibility body is forwarded unchanged, with the "Android" app id added.
     */
    override suspend fun getEligibleFlags(body: RequestBodyEligibleFlags): Response<ResponseEligibleFlags> {
        return services.getEligibleFlags(
            storeId = baseSharedPreferences.tryToGetStoreID(),
            lang = baseSharedPreferences.getCurrentLanguage(),
            appId = "Android",
            requestBodyEligibleFlags = body
        )
    }

    /**
     * multiReturn is sent as the API's completeResponse flag. This method calls
     * checkMultiReturnability. The API method named checkReturnability is used by
     * getReturnableItems below, even though both take a ReturnableItemsBody. No app id is sent
     * here.
     */
    override suspend fun checkReturnability(
        body: ReturnableItemsBody,
        multiReturn: Boolean
    ): Response<CheckReturnabilityResponse> {
        return services.checkMultiReturnability(
            storeId = baseSharedPreferences.tryToGetStoreID(),
            lang = baseSharedPreferences.getCurrentLanguage(),
            completeResponse = multiReturn,
            returnableItemsBody = body
        )
    }

    /**
     * The return-method request is forwarded unchanged with the "Android" app id.
     */
    override suspend fun getReturnMethod(
        body: ReturnMethodRequest
    ): Response<ReturnMethodResponse> {
        return services.getReturnMethods(
            storeId = baseSharedPreferences.tryToGetStoreID(),
            lang = baseSharedPreferences.getCurrentLanguage(),
            appId = "Android",
            returnMethodRequest = body
        )
    }

    /**
     * Creates the return from the caller's body. It does no validation or retry, so a failed
     * request reaches the caller only as a non-successful Response.
     */
    override suspend fun createReturn(
        body: CreateReturnRequest
    ): Response<CreateReturnResponse> {
        return services.createReturn(
            storeId = baseSharedPreferences.tryToGetStoreID(),
            lang = baseSharedPreferences.getCurrentLanguage(),
            appId = "Android",
            createReturnRequest = body
        )
    }

    /**
     * All three ids are required Strings here, and the checkReturnsExist parameter is passed to
     * the API parameter spelled checkReturnsExists.
     */
    override suspend fun getItemReturns(
        orderCode: String,
        consignmentCode: String,
        productId: String,
        checkReturnsExist: Boolean,
    ): Response<ItemReturnsResponse> {
        // Item lookups send only ids and the checkReturnsExist flag, with no channel.
        return services.findItemReturns(
            storeId = baseSharedPreferences.tryToGetStoreID(),
            language = baseSharedPreferences.getCurrentLanguage(),
            orderCode = orderCode,
            consignmentCode = consignmentCode,
            productId = productId,
            checkReturnsExists = checkReturnsExist
        )
    }

    /**
     * This calls the API's checkReturnability, adds the "Android" app id and returns
     * ReturnableItems. The capitalised argument name ReturnableItemsBody matches the API's
     * parameter as it is spelled.
     */
    override suspend fun getReturnableItems(body: ReturnableItemsBody): Response<ReturnableItems> {
        return services.checkReturnability(
            storeId = baseSharedPreferences.tryToGetStoreID(),
            lang = baseSharedPreferences.getCurrentLanguage(),
            appId = "Android",
            ReturnableItemsBody = body
        )
    }

    /**
     * The refund calculation is forwarded as is. Any amounts come only from the server response.
     */
    override suspend fun calculateRefund(body: CalculateRefundRequest): Response<CalculateRefundResponse> {
        return services.calculateRefund(
            storeId = baseSharedPreferences.tryToGetStoreID(),
            lang = baseSharedPreferences.getCurrentLanguage(),
            appId = "Android",
            calculateRefundRequest = body
        )
    }

    /**
     * Return reasons are requested with the caller's body plus store id, language and the
     * "Android" app id.
     */
    override suspend fun getReturnReasons(body: ReturnReasonsRequest): Response<ReturnReasonResponse> {
        return services.getReturnReasons(
            storeId = baseSharedPreferences.tryToGetStoreID(),
            lang = baseSharedPreferences.getCurrentLanguage(),
            appId = "Android",
            returnReasonsRequest = body
        )
    }

    /**
     * The PaymentRefundModeRequest is passed through the API parameter named
     * calculateRefundRequest, and the response is the list of refund payment methods.
     */
    override suspend fun getRefundPaymentMethods(body: PaymentRefundModeRequest): Response<ReturnPaymentRefundMethods> {
        return services.getRefundMethods(
            storeId = baseSharedPreferences.tryToGetStoreID(),
            lang = baseSharedPreferences.getCurrentLanguage(),
            appId = "Android",
            calculateRefundRequest = body
        )
    }
}
