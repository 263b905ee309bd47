/*
 * Drives the coupon screens: each public action builds a CouponApi call, hands it to the inherited
 * execute, and routes the result wrapper through switchState into loading, success and error
 * handlers. Those handlers write into one of four SingleLiveEvent holders, for regular coupons,
 * activation, deactivation and the share-offer list, or push a CouponActionState into a
 * PublishSubject for share-coupon accept or decline. Subscribers to that subject must be attached
 * before a share request starts, because a PublishSubject replays nothing. Errors carry the
 * server's error entity when present and otherwise a generic string from resources.
 */
package coupon.state

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.country.CountryConfigHelper

import com.jalladex.carrefouruae.api.model.coupons.DeactivateCouponsResponse
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.R
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.CoroutineBaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.cysanex.base.viewmodel.UiState
import com.teldatec.identity.domain.loyaltycard.coupon.ActivateCouponsResponse
import com.teldatec.identity.domain.loyaltycard.coupon.ActivateOrDeactivateShareCouponResponse
import com.teldatec.identity.domain.loyaltycard.coupon.Coupon
import com.teldatec.identity.domain.loyaltycard.coupon.CouponNumberBody
import com.teldatec.identity.domain.loyaltycard.coupon.CouponsData
import com.teldatec.identity.domain.loyaltycard.coupon.ShareCoupon
import com.teldatec.identity.domain.loyaltycard.coupon.ShareCouponActivateDeactivationRequest
import com.teldatec.identity.domain.loyaltycard.coupon.ShareCouponResponse

import io.reactivex.rxjava3.subjects.PublishSubject

import support.CashbackCoupon
import support.MyClubCoupon
import support.UtilityBase

import app.loyalty.api3.CouponApi

import session.AppSession

class CouponViewModel(
    private val app: Application,
    private val schedulerProvider: SchedulerProvider,
    private val api: CouponApi
) : CoroutineBaseViewModel(app, schedulerProvider) {

    /**
     * Holds the regular coupon list fetched by loadShareCoupons, not the share offers, and wraps
     * it in UiState rather than DataWrapper.
     */
    private val couponsData = SingleLiveEvent<UiState<BaseResponse<CouponsData>>>()
    /**
     * State of the share-offer list from loadShareCouponsByStore, published as ShareCouponState
     * Loading, Success or Error.
     */
    private val shareCouponsData = SingleLiveEvent<ShareCouponState>()
    /**
     * Carries per-coupon accept or decline outcomes, and emits only to subscribers present at the
     * moment onNext is called.
     */
    private val actionEvents = PublishSubject.create<CouponActionState>()
    /**
     * Activation results keep the DataWrapper form, so observers read loading, success and error
     * from this one holder.
     */
    private val activateResultData =
        SingleLiveEvent<DataWrapper<BaseResponse<List<ActivateCouponsResponse>>>>()
    /**
     * Same shape as activateResultData, fed only by the deactivation flow.
     */
    private val deactivateResultData =
        SingleLiveEvent<DataWrapper<BaseResponse<List<DeactivateCouponsResponse>>>>()

    /**
     * Accepting and declining differ only in the isActivate flag, and both send the coupon's id
     * through sendShareCouponRequest.
     */
    fun activateShareCoupon(shareCoupon: ShareCoupon, storeId: String, language: String) {
        sendShareCouponRequest(storeId, language, isActivate = true, couponId = shareCoupon.id)
    }

    /**
     * Its result also arrives on actionEvents, where isAccepted comes from the server response.
     */
    fun deactivateShareCoupon(shareCoupon: ShareCoupon, storeId: String, language: String) {
        sendShareCouponRequest(
            storeId,
            language,
            isActivate = false,
            couponId = shareCoupon.id
        )
    }

    fun getActivateCouponsData(): LiveData<DataWrapper<BaseResponse<List<ActivateCouponsResponse>>>> {
        return activateResultData
    }

    /**
     * The coupons to activate travel in couponNumberBody, and the outcome lands in
     * activateResultData via onActivateCouponsResult.
     */
    fun activateCoupons(
        storeId: String,
        language: String,
        couponNumberBody: CouponNumberBody
    ) {
        execute(
            true,
            api.activateCoupons(storeId, language, couponNumberBody)
        ) {
            onActivateCouponsResult(it)
        }
    }

    /**
     * Fetches the regular coupon list via api.getCoupons and publishes to couponsData, not to
     * shareCouponsData.
     */
    fun loadShareCoupons(storeId: String, language: String) {
        execute(true, api.getCoupons(storeId, language)) {
            onShareCouponsResult(it)
        }
    }

    fun getCouponsData(): LiveData<UiState<BaseResponse<CouponsData>>> {
        return couponsData
    }

    /**
     * Picks one item type for the whole list: if isLebanon returns true, three coupons become
     * three CashbackCoupon items, otherwise three MyClubCoupon items. An empty list gives an empty
     * list.
     */
    fun toCouponItems(couponsList: List<Coupon>): List<UtilityBase> {
        return if (CountryConfigHelper.isLebanon(app)) {
            couponsList.map { CashbackCoupon(coupon = it) }
        } else {
            couponsList.map { MyClubCoupon(coupon = it) }
        }
    }

    fun getDeactivateCouponsData(): LiveData<DataWrapper<BaseResponse<List<DeactivateCouponsResponse>>>> {
        return deactivateResultData
    }

    /**
     * The outcome lands in deactivateResultData via onDeactivateCouponsResult.
     */
    fun deactivateCoupons(
        storeId: String,
        language: String,
        couponNumberBody: CouponNumberBody
    ) {
        execute(
            true,
            api.deactivateCoupons(storeId, language, couponNumberBody)
        ) {
            onDeactivateCouponsResult(it)
        }
    }

    /**
     * Fetches share offers with api.listAllShareOffers, and the outcome goes to shareCouponsData.
     */
    fun loadShareCouponsByStore(storeId: String, language: String) {
        execute(
            true,
            api.listAllShareOffers(storeId, language)
        ) {
            onLoadShareCouponsResult(it)
        }
    }

    /**
     * Returned as MutableLiveData, so callers can also set values on it directly.
     */
    fun getShareCouponsData(): MutableLiveData<ShareCouponState> {
        return shareCouponsData
    }

    fun getActionEvents(): PublishSubject<CouponActionState> {
        return actionEvents
    }

    /**
     * couponId is captured by the callback and passed to onShareCouponResult, so the emitted
     * Success names the coupon this request was for.
     */
    private fun sendShareCouponRequest(
        storeId: String,
        language: String,
        isActivate: Boolean,
        couponId: Long
    ) {
        execute(
            true,
            api.acceptShareOffer(
                storeId, language,
                ShareCouponActivateDeactivationRequest(isActivate, couponId)
            )
        ) {
            onShareCouponResult(couponId, it)
        }
    }

    private fun onShareCouponResult(
        couponId: Long,
        dataWrapper: DataWrapper<ActivateOrDeactivateShareCouponResponse>
    ) {
        // Loading goes to a method reference; the success and error handlers receive the wrapper
        // passed into this method, not any value the lambdas are given.
        dataWrapper.switchState(::onShareCouponLoading, {
            onShareCouponSuccess(dataWrapper, couponId, dataWrapper)
        }, {
            onShareCouponError(dataWrapper, dataWrapper)
        })
    }

    private fun onShareCouponLoading(dataWrapper: DataWrapper<ActivateOrDeactivateShareCouponResponse>) {
        actionEvents.onNext(CouponActionState.Loading)
    }

    private fun onShareCouponSuccess(
        dataWrapper: DataWrapper<ActivateOrDeactivateShareCouponResponse>,
        couponId: Long,
        it: DataWrapper<ActivateOrDeactivateShareCouponResponse>
    ) {
        // Emits only when the response body is non-null, so a success with no body sends nothing
        // after the Loading event. isAccepted comes from the server, while couponId comes from the
        // request.
        dataWrapper.data?.let { res ->
            dataWrapper.data?.let {
                actionEvents.onNext(CouponActionState.Success(res.isAccepted, couponId))
            }
        }
    }

    private fun onShareCouponError(
        dataWrapper: DataWrapper<ActivateOrDeactivateShareCouponResponse>,
        errorWrapper: DataWrapper<ActivateOrDeactivateShareCouponResponse>
    ) {
        dataWrapper.let {
            // Uses the error entity's message when one exists; otherwise it falls back to
            // generic_error_message_text, which needs the Application to be an AppSession or the
            // cast throws ClassCastException.
            dataWrapper.errorEntity?.let { error ->
                actionEvents.onNext(
                    CouponActionState.Error(
                        error.message
                    )
                )
            }
                ?: actionEvents.onNext(
                    CouponActionState.Error(
                        (getApplication<Application>() as AppSession).getString(
                            R.string.generic_error_message_text
                        )
                    )
                )
        }
    }

    /**
     * Activate Coupons Response
     * */

    private fun onActivateCouponsResult(dataWrapper: DataWrapper<BaseResponse<List<ActivateCouponsResponse>>>) {
        // Each branch passes this view model and the same wrapper twice, and the handlers write
        // through the viewModel parameter.
        dataWrapper.switchState({
            onActivateCouponsLoading(
                this@CouponViewModel,
                dataWrapper,
                dataWrapper
            )
        }, {
            onActivateCouponsSuccess(dataWrapper, this@CouponViewModel, dataWrapper)
        }, {
            onActivateCouponsError(dataWrapper, this@CouponViewModel, dataWrapper)
        })
    }

    private fun onActivateCouponsLoading(
        viewModel: CouponViewModel,
        dataWrapper: DataWrapper<BaseResponse<List<ActivateCouponsResponse>>>,
        dataWrapper1: DataWrapper<BaseResponse<List<ActivateCouponsResponse>>>
    ) {
        // The value published is what loading() returns for this wrapper, not the wrapper itself.
        viewModel.activateResultData.value = dataWrapper.loading()
    }

    private fun onActivateCouponsSuccess(
        dataWrapper: DataWrapper<BaseResponse<List<ActivateCouponsResponse>>>,
        viewModel: CouponViewModel,
        dataWrapper1: DataWrapper<BaseResponse<List<ActivateCouponsResponse>>>
    ) {
        // Publishes only when both the BaseResponse and its inner list are non-null. An empty list
        // still counts as present, so success(data) with zero items is sent.
        dataWrapper.data?.let { data ->
            dataWrapper.data?.data?.let {
                viewModel.activateResultData.value = dataWrapper.success(data)
            }
        }
    }

    private fun onActivateCouponsError(
        dataWrapper: DataWrapper<BaseResponse<List<ActivateCouponsResponse>>>,
        viewModel: CouponViewModel,
        dataWrapper1: DataWrapper<BaseResponse<List<ActivateCouponsResponse>>>
    ) {
        dataWrapper.let {
            // A present error entity is passed through unchanged; otherwise the generic string
            // goes to the string overload of error, again through the AppSession cast.
            dataWrapper.errorEntity?.let { error ->
                viewModel.activateResultData.value = dataWrapper.error(error)
            }
                ?: run {
                    viewModel.activateResultData.value = dataWrapper.error(
                        (viewModel.getApplication<Application>() as AppSession).getString(
                            R.string.generic_error_message_text
                        )
                    )
                }
        }
    }

    /**
     * Deactivate Coupons Response
     * */
    private fun onDeactivateCouponsResult(dataWrapper: DataWrapper<BaseResponse<List<DeactivateCouponsResponse>>>) {
        // Mirrors the activation dispatcher step for step, but every handler writes to
        // deactivateResultData.
        dataWrapper.switchState({
            onDeactivateCouponsLoading(
                this@CouponViewModel,
                dataWrapper,
                dataWrapper
            )
        }, {
            onDeactivateCouponsSuccess(dataWrapper, this@CouponViewModel, dataWrapper)
        }, {
            onDeactivateCouponsError(dataWrapper, this@CouponViewModel, dataWrapper)
        })
    }

    private fun onDeactivateCouponsLoading(
        viewModel: CouponViewModel,
        dataWrapper: DataWrapper<BaseResponse<List<DeactivateCouponsResponse>>>,
        dataWrapper1: DataWrapper<BaseResponse<List<DeactivateCouponsResponse>>>
    ) {
        // As with activation, the published value is the result of loading() on the wrapper.
        viewModel.deactivateResultData.value = dataWrapper.loading()
    }

    private fun onDeactivateCouponsSuccess(
        dataWrapper: DataWrapper<BaseResponse<List<DeactivateCouponsResponse>>>,
        viewModel: CouponViewModel,
        dataWrapper1: DataWrapper<BaseResponse<List<DeactivateCouponsResponse>>>
    ) {
        // Same double null check as activation: a null body or a null inner list leaves
        // deactivateResultData at its previous value.
        dataWrapper.data?.let { data ->
            dataWrapper.data?.data?.let {
                viewModel.deactivateResultData.value = dataWrapper.success(data)
            }
        }
    }

    private fun onDeactivateCouponsError(
        dataWrapper: DataWrapper<BaseResponse<List<DeactivateCouponsResponse>>>,
        viewModel: CouponViewModel,
        dataWrapper1: DataWrapper<BaseResponse<List<DeactivateCouponsResponse>>>
    ) {
        dataWrapper.let {
            // An error entity is forwarded as is, and the generic message is used only when it is
            // null.
            dataWrapper.errorEntity?.let { error ->
                viewModel.deactivateResultData.value = dataWrapper.error(error)
            }
                ?: run {
                    viewModel.deactivateResultData.value = dataWrapper.error(
                        (viewModel.getApplication<Application>() as AppSession).getString(
                            R.string.generic_error_message_text
                        )
                    )
                }
        }
    }

    /***
     * Load Share Coupons
     */
    private fun onLoadShareCouponsResult(dataWrapper: DataWrapper<ShareCouponResponse>) {
        // Loading goes through a method reference, and the other two branches go through lambdas
        // that carry this view model.
        dataWrapper.switchState(::onLoadShareCouponsLoading, {
            onLoadShareCouponsSuccess(dataWrapper, this@CouponViewModel, dataWrapper)
        }, {
            onLoadShareCouponsError(dataWrapper, this@CouponViewModel, dataWrapper)
        })
    }

    private fun onLoadShareCouponsLoading(dataWrapper: DataWrapper<ShareCouponResponse>) {
        // Loading ignores the wrapper and always sets the shared Loading object.
        shareCouponsData.value = ShareCouponState.Loading
    }

    private fun onLoadShareCouponsSuccess(
        dataWrapper: DataWrapper<ShareCouponResponse>,
        viewModel: CouponViewModel,
        dataWrapper1: DataWrapper<ShareCouponResponse>
    ) {
        // A null shareCoupons field becomes an empty list, so observers get Success with zero
        // items rather than nothing. Only a null response body suppresses the update.
        dataWrapper.data?.let { data ->
            dataWrapper.data?.let { response ->
                viewModel.shareCouponsData.value =
                    ShareCouponState.Success(response.shareCoupons ?: emptyList())
            }
        }
    }

    private fun onLoadShareCouponsError(
        dataWrapper: DataWrapper<ShareCouponResponse>,
        viewModel: CouponViewModel,
        dataWrapper1: DataWrapper<ShareCouponResponse>
    ) {
        dataWrapper.let {
            // Only the error message reaches ShareCouponState.Error, and other fields of the error
            // entity are dropped.
            dataWrapper.errorEntity?.let { error ->
                viewModel.shareCouponsData.value = ShareCouponState.Error(error.message)
            }
                ?: run {
                    viewModel.shareCouponsData.value = ShareCouponState.Error(
                        (viewModel.getApplication<Application>() as AppSession).getString(
                            R.string.generic_error_message_text
                        )
                    )
                }
        }
    }

    /**
     * Coupons Response
     * */
    private fun onShareCouponsResult(dataWrapper: DataWrapper<BaseResponse<CouponsData>>) {
        // Unlike the other dispatchers, the error lambda forwards its own parameter, which
        // onShareCouponsError reads as dataWrapper1.
        dataWrapper.switchState({
            onShareCouponsLoading(dataWrapper)
        }, {
            onShareCouponsSuccess(dataWrapper, this@CouponViewModel, dataWrapper)
        }, {
            onShareCouponsError(dataWrapper, this@CouponViewModel, it)
        })
    }

    private fun onShareCouponsLoading(dataWrapper: DataWrapper<BaseResponse<CouponsData>>) {
        // A fresh UiState.Loading is created on each call rather than derived from the wrapper.
        couponsData.value = UiState.Loading()
    }

    private fun onShareCouponsSuccess(
        dataWrapper: DataWrapper<BaseResponse<CouponsData>>,
        viewModel: CouponViewModel,
        dataWrapper2: DataWrapper<BaseResponse<CouponsData>>
    ) {
        dataWrapper.data?.let { data ->
            dataWrapper.data?.data?.let {
                // The whole BaseResponse is published, but only after its inner CouponsData has
                // been checked for null.
                viewModel.couponsData.value = UiState.Success(data)
            }
        }
    }

    private fun onShareCouponsError(
        dataWrapper: DataWrapper<BaseResponse<CouponsData>>,
        viewModel: CouponViewModel,
        dataWrapper1: DataWrapper<BaseResponse<CouponsData>>
    ) {
        dataWrapper.let {
            dataWrapper.errorEntity?.let {
                // The error entity is taken from the wrapper handed to the error callback
                viewModel.couponsData.value = UiState.Error(errorEntity = dataWrapper1.errorEntity)
            }
                ?: run {
                    // This fallback reads the string through the app constructor property directly
                    // rather than casting to AppSession as the other error handlers do.
                    viewModel.couponsData.value = UiState.Error(
                        message = viewModel.app.getString(R.string.generic_error_message_text)
                    )
                }
        }
    }
}
