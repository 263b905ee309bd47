/*
 * Validates and redeems gift cards through a LeafletRepository and reports each call's progress as
 * UiState events. Each call first checks connectivity. When offline it only raises networkError.
 * Otherwise it launches a network job that posts Loading, calls the repository, then posts Success
 * with the returned data, or Error when that data is null. Validation and redemption report to
 * separate event holders.
 */
package giftcard.viewmodel

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import app.leaflet.repository.LeafletRepository
import network.NetworkUtils
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.cysanex.base.viewmodel.UiState
import app.leaflet.model.LeafletPageResponse
import app.leaflet.model.LeafletProduct
import app.leaflet.model.LeafletProductsRequest
import app.leaflet.model.LeafletRequest

class GiftCardViewModel(
    application: Application,
    private val giftCardRepository: LeafletRepository
) : BaseViewModel(application) {

    /**
     * Compose state holding the channel code; it starts empty, and getChannelCode returns its
     * current value.
     */
    val channelCodeState = mutableStateOf("")

    private val networkErrorMutable = SingleLiveEvent<Boolean>()
    val networkError: LiveData<Boolean> = networkErrorMutable

    private val validateMutable = SingleLiveEvent<UiState<LeafletPageResponse>>()
    val validateResult: SingleLiveEvent<UiState<LeafletPageResponse>> = validateMutable

    private val redeemMutable = SingleLiveEvent<UiState<LeafletProduct>>()
    val redeemResult: SingleLiveEvent<UiState<LeafletProduct>> = redeemMutable

    fun getChannelCode() = channelCodeState.value

    fun redeemGiftCard(
        channelCode: String,
        requestModel: LeafletProductsRequest
    ) {
        if (NetworkUtils.isNetworkAvailable(getApplication())) {

            // Loading is posted inside the request block, so it appears only once the job runs and
            // never when offline.
            launchNetworkJobWithException(request = {
                notifyLiveDataValue(redeemMutable, UiState.Loading())
                giftCardRepository.fetchLeafletProducts(channelCode, requestModel)
            }, response = { resource ->
                resource.data?.let {
                    // Null data ends as Error with no payload, whatever the resource's status.
                    notifyLiveDataValue(redeemMutable, UiState.Success(it))
                } ?: notifyLiveDataValue(redeemMutable, UiState.Error())
            })

        } else {
            // When offline, redeemResult is left untouched, so its observers get neither Loading
            // nor Error.
            notifyLiveDataValue(networkErrorMutable, true)
        }
    }

    fun validateGiftCard(
        channelCode: String,
        requestModel: LeafletRequest
    ) {
        if (NetworkUtils.isNetworkAvailable(getApplication())) {

            launchNetworkJobWithException(request = {
                notifyLiveDataValue(validateMutable, UiState.Loading())
                giftCardRepository.fetchLeafletPage(channelCode, requestModel)
            }, response = { resource ->
                resource.data?.let {
                    notifyLiveDataValue(validateMutable, UiState.Success(it))
                } ?: notifyLiveDataValue(validateMutable, UiState.Error())
            })

        } else {
            notifyLiveDataValue(networkErrorMutable, true)
        }
    }

}
