/*
 * The three request methods share one path. Each passes its API call to the base class's execute
 * with the flag true, and each result goes through post before it reaches its holder. post leaves
 * every result unchanged except a failure that has no message of its own. The screen calls a
 * request method and watches the matching result function. A state of 2 is the failure case that
 * post checks.
 */
package coupon.state

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.loyalty.api3.VoucherApi

import com.jalladex.carrefouruae.api.model.voucher.ActivateVoucherResponse
import com.jalladex.carrefouruae.api.model.voucher.DeactivateVoucherResponse
import com.jalladex.carrefouruae.api.model.voucher.VouchersData
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel

import request.VoucherRequest

/**
 * The member's MyClub vouchers: the list, and activating or deactivating one by its number. Each
 * request posts loading, then success or error, to its own LiveData; an error without a message of
 * its own carries the errorMessage the screen passed.
 */
class VoucherViewModel(
    app: Application,
    schedulerProvider: SchedulerProvider,
    private val api: VoucherApi
) : RemoteDataViewModel(app, schedulerProvider) {

    /**
     * Each holder is private and mutable. Screens only get the read-only view from the matching
     * result function, so results reach them only through post.
     */
    private val vouchersData = MutableLiveData<DataWrapper<BaseResponse<VouchersData>>>()
    private val activateData = MutableLiveData<DataWrapper<BaseResponse<List<ActivateVoucherResponse>>>>()
    private val deactivateData = MutableLiveData<DataWrapper<BaseResponse<List<DeactivateVoucherResponse>>>>()

    fun vouchersResult(): LiveData<DataWrapper<BaseResponse<VouchersData>>> = vouchersData

    fun activateResult(): LiveData<DataWrapper<BaseResponse<List<ActivateVoucherResponse>>>> = activateData

    fun deactivateResult(): LiveData<DataWrapper<BaseResponse<List<DeactivateVoucherResponse>>>> = deactivateData

    /**
     * errorMessage is not used here. It is carried to post for the case where a failed list
     * request comes back with no message of its own.
     */
    fun vouchersRequest(storeId: String, language: String, errorMessage: String) {
        execute(true, api.getVouchers(storeId, language)) { post(vouchersData, it, errorMessage) }
    }

    fun activateVoucher(storeId: String, language: String, body: VoucherRequest, errorMessage: String) {
        execute(true, api.activateVouchers(storeId, language, body)) { post(activateData, it, errorMessage) }
    }

    fun deactivateVoucher(storeId: String, language: String, body: VoucherRequest, errorMessage: String) {
        execute(true, api.deactivateVouchers(storeId, language, body)) { post(deactivateData, it, errorMessage) }
    }

    /**
     * This is generic over the response type, so one rule fills all three holders. Example: a
     * failed activation whose error message is empty reaches activateResult with the screen's
     * errorMessage in its place.
     */
    private fun <T> post(target: MutableLiveData<DataWrapper<T>>, result: DataWrapper<T>, errorMessage: String) {
        val error = result.errorEntity
        // The rebuild happens only when the state is 2 and the error's message is null or empty.
        // Loading and success results pass through as they are. So do failures that already have
        // text.
        val wrapper = if (result.status?.currentState == 2 && error?.message.isNullOrEmpty()) {
            // The new error keeps the old one's state, throwable and code, and takes only the
            // message from the caller. With no error entity at all, the state and throwable are
            // null and the code is 0.
            result.error(ErrorEntity(error?.errorState, error?.throwable, errorMessage, error?.code ?: 0))
        } else result
        // Observers get whichever wrapper was chosen, the rebuilt one or the original, through the
        // base class's notifyLiveData.
        notifyLiveData(target, wrapper)
    }
}
