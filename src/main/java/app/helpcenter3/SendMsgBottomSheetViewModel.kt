/*
 * Fetches contact-us request categories and a subcategory's details from the help center API, and
 * submits contact messages, publishing each result through observable events. Each operation first
 * sets loading to true and checks connectivity. If online, it runs the API call through
 * launchNetworkJob and lowers loading in the result callback. If offline, it lowers loading at
 * once. The store id and language are read when each call is made.
 */
package app.helpcenter3

import android.app.Application
import api.HelpCenterApi
import app.country.CountryConfigHelper
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsCategoryDataResponse
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsCategoryResponse
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsSendMessageRequest
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsSendMessageResponse
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsSubCategoryResponse
import com.cysanex.base.model.data.Resource
import com.cysanex.base.model.data.Status
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import javax.inject.Inject
import network.NetworkUtils

class SendMsgBottomSheetViewModel @Inject constructor(
    val app: Application,
    private val helpCenterService: HelpCenterApi
) : BaseViewModel(app) {
    val categories = SingleLiveEvent<List<ContactUsCategoryResponse>>()
    val selectedCategory = SingleLiveEvent<ContactUsCategoryResponse>()
    val sendMessageResult = SingleLiveEvent<ContactUsSendMessageResponse>()
    /**
     * Loading is set synchronously before each request but posted from the callbacks, so every
     * shown path ends with it set to false.
     */
    val loading = SingleLiveEvent<Boolean>()
    fun fetchCustomerCentreHomeData() {
        loading.value = true
        if (NetworkUtils.isNetworkAvailable(app)) {
            launchNetworkJob(
                {
                    helpCenterService.getRequestTypes(
                        CountryConfigHelper.getSelectedCountry(app)?.storeId ?: "",
                        CarrefourApplication.getInstance().appPreferences.currentLanguage
                    )
                },
                { resource: Resource<ContactUsCategoryDataResponse> ->
                    val list = resource.data?.data ?: ArrayList()
                    // Categories are published only on success with a non-empty list; a failure,
                    // null data or empty list posts nothing, so observers keep whatever they last
                    // received.
                    if (resource.status == Status.SUCCESS && list.isNotEmpty()) {
                        categories.postValue(list)
                    }
                    loading.postValue(false)
                })
        } else {
            loading.value = false
        }
    }

    fun fetchSubCategoryData(subCategoryResponse: ContactUsSubCategoryResponse) {
        // Nothing is requested when the sub category has no id
        val subcategoryId: Int = subCategoryResponse.id ?: return
        loading.value = true
        if (NetworkUtils.isNetworkAvailable(app)) {
            launchNetworkJob(
                {
                    helpCenterService.getSubCategory(
                        CountryConfigHelper.getSelectedCountry(app)?.storeId ?: "",
                        subcategoryId,
                        CarrefourApplication.getInstance().appPreferences.currentLanguage
                    )
                }, { resource: Resource<ContactUsCategoryResponse> ->
                    loading.postValue(false)
                    // A failed request posts nothing to selectedCategory, only the loading reset
                    // above.
                    if (resource.status == Status.SUCCESS) {
                        resource.data?.apply {
                            // The fetched category inherits stateLocation from the subcategory the
                            // caller passed in before it is published.
                            stateLocation = subCategoryResponse.stateLocation
                            selectedCategory.postValue(this)
                        }
                    }
                })
        } else {
            loading.value = false
        }
    }

    fun sendMessage(contactUsSendMessageRequest: ContactUsSendMessageRequest) {
        loading.value = true
        if (NetworkUtils.isNetworkAvailable(app)) {
            launchNetworkJob(
                {
                    helpCenterService.sendContactMessage(
                        contactUsSendMessageRequest,
                        CarrefourApplication.getInstance().appPreferences.currentLanguage
                    )
                },
                { resource: Resource<ContactUsSendMessageResponse> ->
                    loading.postValue(false)
                    // A success whose data is null posts no result at all, unlike a failure, which
                    // posts a response with a null payload.
                    if (resource.status == Status.SUCCESS) {
                        resource.data?.let {
                            sendMessageResult.postValue(it)
                        }
                    }
                    else  sendMessageResult.postValue(ContactUsSendMessageResponse(null))
                })
        } else {
            loading.value = false
            // Going offline reports the same null-payload response as a failed request, so
            // observers handle both cases through one path.
            sendMessageResult.postValue(ContactUsSendMessageResponse(null))
        }
    }
}
