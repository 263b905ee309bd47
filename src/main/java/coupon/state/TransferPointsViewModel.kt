package coupon.state

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.network.api.LoyaltyShareApi
import app.rewards.TransferPointsFlow

import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.jalladex.carrefouruae.data.model.loyalty.transaction.history.share.SharePointsBody
import com.jalladex.persistence.data.base.BaseResponse

import io.reactivex.rxjava3.functions.Consumer

/**
 * The transfer points screen: the card's balance and its money value, the share id, and the transfer of the typed
 * points, checked against the country's minimum and the balance before it is sent.
 */
class TransferPointsViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider,
    private val loyaltyShareApi: LoyaltyShareApi,
    private val transferPointsFlow: TransferPointsFlow
) : RemoteDataViewModel(application, schedulerProvider) {

    private val shareIdData = MutableLiveData<String>()
    private val lessThanMinimumData = MutableLiveData<Boolean>()
    private val moreThanBalanceData = MutableLiveData<Boolean>()
    private val shareStateData = MutableLiveData<DataWrapper<BaseResponse<Any>>>()

    var availableBalance: Double = 0.0
    var money: Double = 0.0

    /** Setting the share id also hands it to the observers of [shareIdUpdates]. */
    var shareId: String? = null
        set(value) {
            field = value
            shareIdData.value = value
        }

    val shareIdUpdates: LiveData<String> get() = shareIdData
    val pointsLessThanMinimum: LiveData<Boolean> get() = lessThanMinimumData
    val pointsMoreThanBalance: LiveData<Boolean> get() = moreThanBalanceData
    val shareState: LiveData<DataWrapper<BaseResponse<Any>>> get() = shareStateData

    /**
     * Sends the transfer when the typed points are at least [minimumPoints] and no more than the balance; otherwise
     * only the flag of the rule that failed is raised (both flags write the screen's one error text, so only that
     * one is reported; a non-number counts as 0 points).
     */
    fun sharePoints(cardNumber: String?, memberId: String?, body: SharePointsBody, minimumPoints: Double) {
        val points = body.transferedPoints.trim().toDoubleOrNull() ?: 0.0
        when {
            points < minimumPoints -> { lessThanMinimumData.value = true; return }
            points > availableBalance -> { moreThanBalanceData.value = true; return }
        }
        lessThanMinimumData.value = false
        moreThanBalanceData.value = false
        transferPointsFlow.trackPointsTransfer(body.transferedPoints)
        execute(true, loyaltyShareApi.sharePoints(cardNumber, memberId, body), Consumer<DataWrapper<BaseResponse<Any>>> {
            when (it.status.currentState) {
                1 -> transferPointsFlow.trackTransferSuccess()
                2 -> transferPointsFlow.trackTransferFailure(it.errorEntity?.message.orEmpty())
            }
            shareStateData.postValue(it)
        })
    }
}
