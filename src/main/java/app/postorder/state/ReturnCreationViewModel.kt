/*
 * Drives the return-creation screens: it loads returnable items, existing returns, return reasons,
 * return methods, eligible flags, refund modes and refund amounts, uploads return images, and
 * finally creates the return. Most fetch methods first check connectivity and post true to
 * networkErrorData when offline. Otherwise they start launchNetworkJob with a request lambda that
 * usually posts Loading and calls dataManager, then a response lambda that turns the Resource's
 * data into Success or Error on that method's own SingleLiveEvent. fetchReturnability and
 * fetchExistingReturns share currentReturnable and returnsExist, and whichever of them finishes
 * later can fire the window-closed event. resetReturnState clears that shared pair.
 * canShowHaveAnIssueButton works apart from the others: it runs checkConsignmentReturnables in
 * viewModelScope, and that call changes the items of the Consignment passed in.
 */
package app.postorder.state

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.postorder.api.ReturnCreationDataSource
import logging.Logger
import com.jalladex.carrefouruae.landeria.progressbar.ShipmentStatus2
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.Resource
import com.cysanex.base.model.data.Status
import com.cysanex.base.utils.ImageUtils
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.cysanex.base.viewmodel.UiState
import com.google.gson.Gson
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.multiReturns.CheckReturnabilityResponse
import com.teldatec.features.postorder.data.models.orderhistory.Consignment
import com.teldatec.features.postorder.data.models.orderhistory.Order
import com.teldatec.features.postorder.data.models.returncreation.CalculateRefundRequest
import com.teldatec.features.postorder.data.models.returncreation.CalculateRefundResponse
import com.teldatec.features.postorder.data.models.returncreation.CreateReturnRequest
import com.teldatec.features.postorder.data.models.returncreation.CreateReturnResponse
import com.teldatec.features.postorder.data.models.returncreation.ImageUploadRequest
import com.teldatec.features.postorder.data.models.returncreation.PaymentRefundModeRequest
import com.teldatec.features.postorder.data.models.returncreation.ResponseEligibleFlags
import com.teldatec.features.postorder.data.models.returncreation.ResponseUploadReturnImages
import com.teldatec.features.postorder.data.models.returncreation.ReturnMethodRequest
import com.teldatec.features.postorder.data.models.returncreation.ReturnMethodResponse
import com.teldatec.features.postorder.data.models.returncreation.ReturnPaymentRefundMethods
import com.teldatec.features.postorder.data.models.returncreation.ReturnReason
import com.teldatec.features.postorder.data.models.returncreation.Returnable
import com.teldatec.features.postorder.data.models.returnorder.ItemReturnsResponse
import com.teldatec.features.postorder.data.models.returnorder.request.RequestBodyEligibleFlags
import com.teldatec.features.postorder.data.models.returnorder.request.RequestEligibleFlagsProduct
import com.teldatec.features.postorder.data.models.returnorder.request.ReturnReasonsRequest
import com.teldatec.features.postorder.data.models.returnorder.request.ReturnableItemsBody
import java.io.File
import javax.inject.Inject
import network.NetworkUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class ReturnCreationViewModel @Inject constructor(
    application: Application,
    returnCreationDataManager: ReturnCreationDataSource
) : BaseViewModel(application) {

    /**
     * Every network call in this class goes through this data source.
     */
    private val dataManager = returnCreationDataManager

    /**
     * Set only by fetchReturnability, and only when exactly one product id was requested. Cleared
     * by resetReturnState. It is null when no eligibility entry matches that product.
     */
    private var currentReturnable: Returnable? = null

    /**
     * Stays null until fetchExistingReturns receives data. Only false lets
     * showReturnWindowClosedIfNeeded fire; null and true both suppress the event.
     */
    var returnsExist: Boolean? = null

    // Live data for network errors
    private val networkErrorData = SingleLiveEvent<Boolean>()
    /**
     * Receives true from every fetch and upload method that checks connectivity, and that method
     * then sends no request. checkReturnEligibility and canShowHaveAnIssueButton never post here.
     */
    val getInternetError: LiveData<Boolean> = networkErrorData

    // Live data for returnable items
    private val returnableItemsData = SingleLiveEvent<UiState<List<Returnable>>>()
    val returnablesLive: LiveData<UiState<List<Returnable>>> = returnableItemsData

    // Live data for return methods
    private val returnMethodData = SingleLiveEvent<UiState<ReturnMethodResponse>>()
    val returnMethodsLive: LiveData<UiState<ReturnMethodResponse>> = returnMethodData

    // Live data for return reasons
    private val returnReasonData = SingleLiveEvent<UiState<ArrayList<ReturnReason>>>()
    val reasonsLive: LiveData<UiState<ArrayList<ReturnReason>>> = returnReasonData

    // Live data for refund to payment modes
    private val refundPaymentData = SingleLiveEvent<UiState<ReturnPaymentRefundMethods>>()
    val paymentRefundLive: LiveData<UiState<ReturnPaymentRefundMethods>> = refundPaymentData

    // Live data Calculation of refund data
    private val refundCalculationData = SingleLiveEvent<UiState<CalculateRefundResponse>>()
    val calculateRefundLive: LiveData<UiState<CalculateRefundResponse>> = refundCalculationData

    // Live data for return creation
    private val createReturnInitiateData = SingleLiveEvent<UiState<CreateReturnResponse>>()
    val createReturnLive: LiveData<UiState<CreateReturnResponse>> = createReturnInitiateData

    // Live data for existing item returns
    private val returnableFlagData = SingleLiveEvent<UiState<ItemReturnsResponse>>()
    val itemReturnsLive: LiveData<UiState<ItemReturnsResponse>> =returnableFlagData

    private val returnMaxQuantityByDate = SingleLiveEvent<Boolean>()
    /**
     * Only ever set to true, by enableNewReturnsIfSupported. Nothing in this class posts false.
     */
    val newReturnsSupportedLive : LiveData<Boolean> = returnMaxQuantityByDate

    // live data for eligible flags
    private val eligibleFlagsData = SingleLiveEvent<UiState<ResponseEligibleFlags>>()
    val eligibleFlagsLive: LiveData<UiState<ResponseEligibleFlags>> = eligibleFlagsData

    // live data for uploaded image urls
    private val uploadReturnImagesData = SingleLiveEvent<UiState<ArrayList<String>>>()
    val uploadedImageUrlsLive: LiveData<UiState<ArrayList<String>>> = uploadReturnImagesData


    // Live data for order
    private val orderData = SingleLiveEvent<Order>()
    val orderLive: LiveData<Order> = orderData

    private val checkHaveAnIssue = SingleLiveEvent<Boolean>()
    /**
     * canShowHaveAnIssueButton posts false at the start of each check, then true once
     * checkConsignmentReturnables returns a consignment.
     */
    val haveAnIssueLive: LiveData<Boolean> = checkHaveAnIssue

    private val checkReturnable = SingleLiveEvent<UiState<CheckReturnabilityResponse>>()
    /**
     * Fed only through handleCheckReturnabilityResponse, which maps every Resource status onto a
     * UiState.
     */
    val checkReturnabilityLive: LiveData<UiState<CheckReturnabilityResponse>> = checkReturnable



    var selectedPosition: Int = -1

    private val returnWindownClosed = SingleLiveEvent<Returnable>()
    /**
     * Carries the Returnable whose return window has closed, emitted by
     * showReturnWindowClosedIfNeeded.
     */
    val returnableWindowClosedLive: LiveData<Returnable> = returnWindownClosed

    /**
     * Multipart form field name given to every image part.
     */
    private val providerHeaderName = "files"
    /**
     * Form field name of the metadata part, which is appended after all image parts.
     */
    private val requestHeaderName = "imageUploadRequest"
    /**
     * Media type of the image parts, matching the JPEG files that saveBitmapToFile produces.
     */
    private val returnUploadImageType = "image/jpeg"
    private val contentType = "text/plain"


    /**
     * method to upload Return images
     *
     */

    fun uploadReturnImages(bitmaps: Array<Bitmap>, orderCode: String?, consignmentCode: String?, productCode: String?, requestId: String? , timestamp : Long){
        // The offline check happens before launching, so no Loading state is posted when offline.
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            notifyLiveDataValue(networkErrorData, true)
            return
        }

        launchNetworkJob({
            notifyLiveDataValue(uploadReturnImagesData, UiState.Loading())
            val imagesUploadRequestModel = ArrayList<MultipartBody.Part>()
            // Each bitmap is scaled and compressed to a file. A null file is logged and skipped,
            // so the request can carry fewer image parts than bitmaps, or none at all.
            for (image in bitmaps) {
                val file = saveBitmapToFile(image)
                if (file != null) {
                    val requestFile = file.asRequestBody(returnUploadImageType.toMediaTypeOrNull())
                    val body = MultipartBody.Part.createFormData(providerHeaderName, file.getName(), requestFile)
                    imagesUploadRequestModel.add(body)
                } else{
                    Logger.error("uploadReturnImages(): Return upload image File is null")
                }
            }

            val request = ImageUploadRequest(
                orderCode,
                consignmentCode,
                productCode,
                requestId,
                timestamp
            )
            // The request metadata is sent twice, as the separate requestBody argument and as an
            // imageUploadRequest form part, both built from ImageUploadRequest.toString().
            val requestBody = request.toString().toRequestBody(contentType.toMediaTypeOrNull())
            // This part holds the same toString() text as requestBody, so the metadata travels in
            // both places.
            imagesUploadRequestModel.add(MultipartBody.Part.createFormData(requestHeaderName, request.toString()))
            dataManager.uploadReturnImages(imagesUploadRequestModel, requestBody)
        },
            response = { resource ->
                Logger.debug(resource.message)
                val baseResponse = resource.data
                val imagesUrls = baseResponse?.imagesUrls
                if (imagesUrls != null) {
                    // A response with a non-null but empty URL list is treated as a failure, not
                    // as a Success with nothing in it.
                    if (imagesUrls.isEmpty()) {
                        notifyLiveDataValue(uploadReturnImagesData, UiState.Error())
                    } else {
                        notifyLiveDataValue(uploadReturnImagesData, UiState.Success(imagesUrls))
                    }
                } else {
                    // With no URL list, the error body is parsed for errorMessage. Any exception
                    // during parsing or field access falls back to a plain Error without a
                    // message.
                    try {
                        val gson = Gson()
                        val errorResponse = gson.fromJson(resource.errorJson, ResponseUploadReturnImages::class.java)
                        notifyLiveDataValue(uploadReturnImagesData, UiState.Error(message = errorResponse.errorMessage))
                    } catch (e: Exception) {
                        notifyLiveDataValue(uploadReturnImagesData, UiState.Error())
                    }
                }
            }
        )
    }

    /**
     * Scales first, then compresses to JPEG under a name built from the current time in
     * milliseconds. Returns null when ImageUtils produces no file.
     */
    private fun saveBitmapToFile(bitmap: Bitmap): File? {
        val scaledBitmap = scaleBitmap(bitmap)
        return ImageUtils.compressBitmapToJpeg(getApplication(), System.currentTimeMillis().toString(), scaledBitmap)
    }

    /**
     * Caps the longer side at maxDimension and keeps the aspect ratio. For 4000x3000, ratio is
     * about 1.333, giving 1024x768. For 3000x4000, ratio is 0.75, giving 768x1024. For 2000x2000,
     * the else branch gives 1024x1024.
     */
    private fun scaleBitmap(bitmap: Bitmap, maxDimension: Int = 1024): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        // Images whose longer side is at most maxDimension are returned as they are, so nothing is
        // ever scaled up.
        if (maxDimension >= Math.max(width, height)) return bitmap
        val ratio = width.toFloat() / height.toFloat()
        val newWidth: Int
        val newHeight: Int
        if (width > height) {
            newWidth = maxDimension
            // toInt() truncates, so an odd ratio can lose up to one pixel on the shorter side.
            newHeight = (maxDimension / ratio).toInt()
        } else {
            newHeight = maxDimension
            newWidth = (maxDimension * ratio).toInt()
        }
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
    }

    /**
    * Returns true when the compressed image is empty or larger than 2MB.
    * */
    fun isImageTooLarge(bitmap: Bitmap):Boolean{
        // Writes a compressed file on every call just to measure its size, using the same scaling
        // and compression as the upload.
        val file = saveBitmapToFile(bitmap)
        // A null file counts as 0 bytes, so a failed compression also reports true.
        val bytes = file?.length()?: 0
        // 2097152 is 2 × 1024 × 1024 bytes. A file of exactly 2097152 bytes passes, and one byte
        // more fails.
        if((bytes == 0L) || (bytes > 2097152L)){
            return true
        }
        return false

    }

    /**
     * method to fetch eligible flags for the given products
     *
     */

    fun fetchEligibleFlags(consignmentId: String, returnReason: String, products: ArrayList<RequestEligibleFlagsProduct>) {
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            notifyLiveDataValue(networkErrorData, true)
            return
        }
        // Unlike the other fetches, this request lambda posts no Loading state before calling the
        // data source.
        launchNetworkJob({
            return@launchNetworkJob run {
                dataManager.getEligibleFlags(RequestBodyEligibleFlags(consignmentId, returnReason,products))
            }
        }
        ) {
            val data = it.data
            val eligibleFlags = data?.list

            // Success needs a body and a non-empty flag list. An empty list is reported as Error.
            if (data != null && eligibleFlags != null && eligibleFlags.isNotEmpty()) {
                notifyLiveDataValue(eligibleFlagsData, UiState.Success(data))
            } else {
                notifyLiveDataValue(eligibleFlagsData, UiState.Error())
            }
        }
    }

    /**
     * method to fetch return Methods
     *
     */
    fun fetchReturnMethods(returnMethodRequest: ReturnMethodRequest) {
        if(NetworkUtils.isNetworkAvailable(getApplication())) {
            // Loading is posted inside the job, right before the request is made.
            launchNetworkJob({
                                 notifyLiveDataValue(returnMethodData, UiState.Loading())
                                 dataManager.getReturnMethod(returnMethodRequest)
            }) {
                val data = it.data
                if (data != null) {
                    notifyLiveDataValue(returnMethodData, UiState.Success(data))
                } else {
                    notifyLiveDataValue(returnMethodData, UiState.Error())
                }
            }
        }else{
            notifyLiveDataValue(networkErrorData, true)
        }
    }

    /**
     * checkReturnsExist is sent with the request and also copied onto the response, so observers
     * can tell which mode produced the data.
     */
    fun fetchExistingReturns(orderCode: String, consignmentCode: String, productId: String, checkReturnsExist: Boolean) {
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            notifyLiveDataValue(networkErrorData, true)
            return
        }
        launchNetworkJob({
            return@launchNetworkJob run {
                notifyLiveDataValue(returnableFlagData, UiState.Loading())
                dataManager.getItemReturns(orderCode, consignmentCode, productId, checkReturnsExist)
            }
        }) {
            val data = it.data
            if (data != null) {
                data.checkReturnsExist = checkReturnsExist
                notifyLiveDataValue(returnableFlagData, UiState.Success(data))
                // Stored after Success is posted, then checked against whatever currentReturnable
                // holds at that moment, which may still be null if fetchReturnability has not
                // finished.
                this.returnsExist = data.returnsExist
                showReturnWindowClosedIfNeeded()
            } else {
                notifyLiveDataValue(returnableFlagData, UiState.Error())
            }
        }
    }

    /**
     * method to fetch Return reasons
     *
     */
    fun fetchReturnReasons(returnReasonsRequest: ReturnReasonsRequest) {

        if(NetworkUtils.isNetworkAvailable(getApplication())) {
            launchNetworkJob({
                                 notifyLiveDataValue(returnReasonData, UiState.Loading())
                                 dataManager.getReturnReasons(returnReasonsRequest)
            }) {
                val liveData = it.data?.returnReasons
                if (liveData != null) {
                    notifyLiveDataValue(returnReasonData, UiState.Success(liveData))
                } else {
                    // A missing reason list gets a specific message resource instead of the
                    // generic Error used elsewhere.
                    notifyLiveDataValue(
                        returnReasonData,
                        UiState.Error(messageResId = R.string.return_reasons_not_fetched)
                    )
                }
            }
        }else{
            notifyLiveDataValue(networkErrorData, true)
        }

    }

    /**
     * method to fetch returnable products
     *
     * */

    fun fetchReturnability(consignmentId: String, productsId: Array<String>) {
        if(NetworkUtils.isNetworkAvailable(getApplication())) {
            launchNetworkJob({
                                 notifyLiveDataValue(returnableItemsData, UiState.Loading())
                                 val returnableItemsBody = ReturnableItemsBody(consignmentId, productsId.toList())
                                 dataManager.getReturnableItems(returnableItemsBody)
            }) {
                val liveData = it.data?.returnItemsEligibility
                if (liveData != null) {
                    notifyLiveDataValue(returnableItemsData, UiState.Success(liveData))
                    // Only a single-product request updates currentReturnable. For multi-product
                    // requests the previous value is kept.
                    if (productsId.size == 1) {
                        val productId = productsId.first()
                        // The entry is matched by product code. For example, productsId ["P1"]
                        // selects the eligibility entry whose productCode is "P1", or null if
                        // there is none.
                        this.currentReturnable = liveData.firstOrNull { eligibility -> eligibility?.productCode == productId }
                        showReturnWindowClosedIfNeeded()
                    }
                } else {
                    notifyLiveDataValue(returnableItemsData, UiState.Error())
                }
            }
        }else{
            notifyLiveDataValue(networkErrorData, true)
        }

    }

    /**
     * Called from both the returnability and the existing-returns callbacks, because either may
     * arrive first. The event fires once returnsExist is false and the current returnable allows
     * it.
     */
    fun showReturnWindowClosedIfNeeded(){
        if(this.returnsExist == false) {
            val returnable = this.currentReturnable
            if(returnable?.canShowReturnWindowClosed()==true){
                notifyLiveDataValue(returnWindownClosed, returnable)
            }
        }
    }

    /**
     * Both conditions must hold: the status must equal the Delivered value, and the toggle must be
     * enabled. Otherwise nothing is posted.
     */
    fun enableNewReturnsIfSupported(consignmentStatus : String?){
        if(ShipmentStatus2.Delivered.value == consignmentStatus &&
            FeatureToggleHelperImp.isFeatureSupported("identity.isNewReturnsSupported.enabled")) {
            // Assigns the value directly instead of using notifyLiveDataValue, and LiveData only
            // allows that on the main thread.
            returnMaxQuantityByDate.value=true
        }
    }

    /**
     * Clearing both fields before handling another item stops values from a previous item from
     * triggering the window-closed event.
     */
    fun resetReturnState(){
        returnsExist=null
        currentReturnable=null
    }

    /**
     * method to fetch payment refund modes
     *
     */
    fun fetchPaymentRefundMode(requestData: PaymentRefundModeRequest) {
        if(NetworkUtils.isNetworkAvailable(getApplication())) {
            launchNetworkJob({
                                 notifyLiveDataValue(refundPaymentData, UiState.Loading())
                                 dataManager.getRefundPaymentMethods(requestData)
            }) {
                val data = it.data
                val liveData = data?.paymentRefundMethods
                // Success needs at least one refund method. A body with an empty or null list is
                // reported as Error.
                if (data != null && liveData?.isNotEmpty() == true) {
                    notifyLiveDataValue(refundPaymentData, UiState.Success(data))
                } else {
                    notifyLiveDataValue(refundPaymentData, UiState.Error())
                }
            }
        }else{
            notifyLiveDataValue(networkErrorData, true)
        }
    }

    /**
     * method to fetch Return calculation
     *
     */
    fun fetchCalculateRefund(requestData: CalculateRefundRequest){
        if(NetworkUtils.isNetworkAvailable(getApplication())) {
            launchNetworkJob({
                                 notifyLiveDataValue(refundCalculationData, UiState.Loading())
                                 dataManager.calculateRefund(requestData)
            }) {
                val liveData = it.data
                // Any non-null body is Success. There is no further check on its content.
                if (liveData != null) {
                    notifyLiveDataValue(refundCalculationData, UiState.Success(liveData))
                } else {
                    notifyLiveDataValue(refundCalculationData, UiState.Error())
                }
            }
        }else{
            notifyLiveDataValue(networkErrorData, true)
        }
    }
    /**
     * method to fetch Return creation
     *
     */

    fun createReturn(requestData: CreateReturnRequest) {
        if(NetworkUtils.isNetworkAvailable(getApplication())) {
            launchNetworkJob({
                                 notifyLiveDataValue(createReturnInitiateData, UiState.Loading())
                                 dataManager.createReturn(requestData)
            }) {
                val bodyData = it.data
                // Success only needs a non-null body. The state posted here tells observers
                // whether the return was created.
                if (bodyData != null) {
                    notifyLiveDataValue(createReturnInitiateData, UiState.Success(bodyData))
                } else {
                    notifyLiveDataValue(createReturnInitiateData, UiState.Error())
                }
            }
        }else{
            notifyLiveDataValue(networkErrorData, true)
        }
    }

    /**
     * method to check the return eligibility of the requested items
     *
     */
    fun checkReturnEligibility(request: ReturnableItemsBody, isMultipleReturns: Boolean) {
        // This method has no connectivity check and uses the exception-aware job. All outcomes go
        // through handleCheckReturnabilityResponse.
        launchNetworkJobWithException({
            notifyLiveDataValue(checkReturnable, UiState.Loading())
            dataManager.checkReturnability(request, isMultipleReturns)
        }) {
            handleCheckReturnabilityResponse(it)
        }
    }

    /**
     * SUCCESS with null data becomes an Error that carries resource.message. Statuses other than
     * SUCCESS, ERROR and LOADING are ignored.
     */
    private fun handleCheckReturnabilityResponse(resource: Resource<CheckReturnabilityResponse>) {
        when (resource.status) {
            Status.SUCCESS -> {
                val data = resource.data
                if (data != null) {
                    notifyLiveDataValue(checkReturnable, UiState.Success(data))
                } else {
                    notifyLiveDataValue(checkReturnable, UiState.Error(message = resource.message))
                }
            }
            Status.ERROR -> notifyLiveDataValue(checkReturnable, UiState.Error(message = resource.message))
            Status.LOADING -> notifyLiveDataValue(checkReturnable, UiState.Loading())
            else -> {}
        }
    }


    /**
     * method to check we want to show have an issue button.
     *
     */

    fun canShowHaveAnIssueButton(consignmentModel: Consignment?, isVolumeReturnValid: Boolean) {

        // When the volume return is invalid, nothing is posted, so haveAnIssueLive keeps its
        // previous value.
        if (!isVolumeReturnValid) {
            return
        }
        // This bypasses launchNetworkJob and the connectivity check. An offline failure just ends
        // in the generic catch.
        viewModelScope.launch {
            notifyLiveDataValue(checkHaveAnIssue, false)
            try {
                val consignment = checkConsignmentReturnables(consignmentModel)
                if (consignment != null) {
                    notifyLiveDataValue(checkHaveAnIssue, true)
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope still stops the coroutine instead of
                // being swallowed by the catch below.
                throw e
            } catch (e: Exception) {
                // After a failure, only the earlier false has been posted, so the button stays
                // hidden.
                Logger.error("canShowHaveAnIssueButton(): returnables check failed")
            }
        }
    }

    /**
     * Returns the same consignment after writing returnable quantity, date and serial-returner
     * flags onto its items. Returns null when it has no non-bundle items, the request fails, the
     * body is missing or fails isMaxReturnableValid, or nothing is returnable.
     */
    suspend fun checkConsignmentReturnables(consignment: Consignment?) : Consignment? {

        // Items with a bundleId are left out. A null productCode is sent as an empty string.
        val productIds =
                consignment?.items?.filter { it.bundleId == null }?.map { it?.productCode ?: "" }?.toList()
        if (productIds.isNullOrEmpty()) {
            return null
        }
        val returnableItemsBody = ReturnableItemsBody(consignment?.code, productIds)
        val itemReturnsResult = dataManager.getReturnableItems(returnableItemsBody)
        if (itemReturnsResult.isSuccessful) {
            val itemReturnsBaseResponse = itemReturnsResult.body()
            if (itemReturnsBaseResponse != null && itemReturnsBaseResponse.isMaxReturnableValid()) {
                val returnableItems: List<Returnable>? = itemReturnsBaseResponse.returnItemsEligibility
                // A null isReturnable counts as not returnable.
                val canReturnableItems = returnableItems?.filter { it?.isReturnable ?: false }
                // If returnItemsEligibility is null, canReturnableItems is null as well, this
                // check is skipped, and the consignment is returned unchanged.
                if ((canReturnableItems?.isEmpty() == true)) {
                    return null
                }           
                
                canReturnableItems?.forEach {
                    // first{} throws NoSuchElementException when no item has that product code.
                    // Called from canShowHaveAnIssueButton, that exception lands in its generic
                    // catch.
                    val item = consignment?.items?.first { item ->item?.productCode == it?.productCode  }
                    item?.isSerialReturner = it?.isSerialReturner == true
                    // Items with substitutions get the quantity, date and serial flag on each
                    // substitution instead of on the item itself. The item's own isSerialReturner
                    // is still set.
                    if (item?.substitutionList?.isNotEmpty() == true) {item.substitutionList?.forEach { substitution ->substitution?.returnableQuantity = it?.maxReturnableQTY
                            substitution?.returnableDate = it?.returnableBy
                            substitution?.isSerialReturner = it?.isSerialReturner == true
                        }
                    } else {
                        item?.returnableQuantity = it?.maxReturnableQTY
                        item?.returnableDate = it?.returnableBy
                    }
                }
                // The consignment is returned even when only some of its items were returnable.
                // Items without a returnable match keep their previous values.
                return consignment
            } else {
                return null
            }
        }
        return null
    }
}
