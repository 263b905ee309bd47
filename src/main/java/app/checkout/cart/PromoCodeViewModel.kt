/*
 * Runs the promo code, coupon and voucher requests for a cart and posts each result to an
 * observable holder for the screen. Each public request method hands a service call to execute
 * together with a response handler. Each handler passes the response to switchState with three
 * local functions, for loading, success and error, and each function wraps a DataState and its
 * payload in a new DataWrapper. Applying and removing a promo code share one handler and post to
 * cartLiveData. Coupons post to couponsLiveData, and vouchers post to cartState.
 */
package app.checkout.cart

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics3.AreaLocationProvider
import com.jalladex.carrefouruae.api.model.promocode.PromoCodeBody
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.voucher.AppliedVoucher
import com.jalladex.persistence.data.checkout.voucher.AvailableCouponsRequestModel
import com.jalladex.persistence.data.checkout.voucher.AvailableCouponsResponseModel
import com.cysanex.base.model.data.DataState
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.ApigeeError
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.google.gson.Gson
import services.CheckoutBasketRequest

class PromoCodeViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider,
    private val promoCodeServicesV1: CheckoutBasketRequest,
    private val promoCodeServicesV3: CheckoutBasketRequest,
    private val baseSharedPreferences: BaseSharedPreferences,
    private val areaLocationRepositoryCallback: AreaLocationProvider
) : RemoteDataViewModel(application, schedulerProvider) {

    private val cartLiveData: MutableLiveData<DataWrapper<CartData>> = MutableLiveData()
    private val cartState = SingleLiveEvent<DataWrapper<CartData>>()
    private val couponsLiveData = MutableLiveData<DataWrapper<AvailableCouponsResponseModel>>()
    /**
     * Points to the same object as couponsLiveData, typed as read-only LiveData, so the getter
     * does not let callers post coupon results.
     */
    private val couponsState: LiveData<DataWrapper<AvailableCouponsResponseModel>> = couponsLiveData

    private var isSamePromoCode: Boolean = false
    /**
     * Set by applyVoucher before its request is sent, so it keeps the last voucher passed in even
     * when that request fails.
     */
    private var appliedVoucher: AppliedVoucher? = null


    // DataState codes: 0 = loading, 1 = success, 2 = error
    private val onPromoCodeResponse = fun(
        promoCode: String,
        referralPromoCode: String,
        response: DataWrapper<CartData>
    ) {
        // The wrapper argument is ignored, and the loading state always carries null data.
        fun postPromoLoading(wrapper: DataWrapper<CartData>) {

            cartLiveData.postValue(
                DataWrapper<CartData>(DataState(0), null))

        }

        fun onPromoSuccess(success: DataWrapper<CartData>) {
            // The comparison uses the untrimmed promoCode, while the request body gets the trimmed
            // one. So " ABC" against a referral code of "ABC" gives false.
            isSamePromoCode = promoCode == referralPromoCode
            cartLiveData.postValue(
                DataWrapper(DataState(1), (success as DataWrapper<CartData>).data))
        }

        fun onPromoError(error: DataWrapper<CartData>) {
            // Clear the stored promo code when applying it fails
            baseSharedPreferences.setAppliedPromoCode("")
            // Any failure in this block falls through to the catch and posts the original
            // errorEntity instead. That covers a throwable that is not an HttpException (the cast
            // throws) and an empty error body (Gson returns null, so reading .error throws).
            try {
                val gson = Gson()
                val errorResponse = gson.fromJson<ApigeeError>(
                         (error.errorEntity?.throwable as retrofit2.HttpException).response()?.errorBody()?.string(),
                        ApigeeError::class.java
                )
                cartLiveData.postValue(
                    DataWrapper<CartData>(DataState(2), ErrorEntity(errorResponse.error?.message)))
            } catch (ex: Exception) {
                cartLiveData.postValue(
                    DataWrapper<CartData>(DataState(2), error.errorEntity))
            }
        }

        switchState(
            response, ::postPromoLoading, ::onPromoSuccess,
                ::onPromoError
        )
    }
    private val onCouponsResponse = { response: DataWrapper<AvailableCouponsResponseModel> ->

        fun postCouponsLoading(wrapper: DataWrapper<AvailableCouponsResponseModel>) {
            couponsLiveData.postValue(
                DataWrapper(DataState(0), null))
        }

        fun postCouponsSuccess(success: DataWrapper<AvailableCouponsResponseModel>) {
            couponsLiveData.postValue(
                DataWrapper(DataState(1), success.data))
        }

        fun postCouponsError(error: DataWrapper<AvailableCouponsResponseModel>) {
            // The type is checked before the cast, so a non-HTTP failure posts its own entity
            // unchanged.
            val err = if (error.errorEntity?.throwable is retrofit2.HttpException) {
                val errorResponse = getErrorResponse(
                         (error.errorEntity?.throwable as retrofit2.HttpException).response()?.errorBody()?.string(),
                        ApigeeError::class.java)

                ErrorEntity(errorResponse.error?.message)

            } else {
                error.errorEntity
            }
            couponsLiveData.postValue(
                DataWrapper(DataState(2), err))
        }

        switchState(
            response, ::postCouponsLoading, ::postCouponsSuccess, ::postCouponsError
        )
    }
    /**
     * Voucher results go to cartState, not cartLiveData, so observers of promo code results do not
     * receive them.
     */
    private val onApplyVoucherResponse = { response: DataWrapper<CartData> ->
        fun postCartLoading(wrapper: DataWrapper<CartData>) {
            cartState.postValue(DataWrapper(DataState(0), null))
        }

        fun postCartSuccess(success: DataWrapper<CartData>) {
            cartState.postValue(DataWrapper(DataState(1), success.data))
        }

        fun postCartError(error: DataWrapper<CartData>) {
            // The error is posted with its entity, so observers of cartState can show its message.
            cartState.postValue(DataWrapper<CartData>(DataState(2), error.errorEntity))
        }

        switchState(response, ::postCartLoading, ::postCartSuccess, ::postCartError)
    }

    /**
     * Returns the mutable holder itself, so callers can also set values on it, as clearCartData
     * does.
     */
    fun getCartLiveData(): MutableLiveData<DataWrapper<CartData>> = cartLiveData

    fun fetchAvailableCoupons(
        storeId: String?,
        requestBody: AvailableCouponsRequestModel
    ) {
        execute(
            true, promoCodeServicesV3.getAvailableCoupons(
                 storeId, requestBody = requestBody
            ), onCouponsResponse
        )
    }

    fun getCouponsLiveData(): LiveData<DataWrapper<AvailableCouponsResponseModel>> = couponsState

    fun getCartState(): SingleLiveEvent<DataWrapper<CartData>> {
        return cartState
    }

    fun getAppliedVoucher(): AppliedVoucher? {
        return appliedVoucher
    }

    fun clearCartData() {
        // Uses value rather than postValue, so the reset is applied at once but must be called on
        // the main thread. The response handlers use postValue, so they can run on any thread.
        cartLiveData.value = null
    }

    fun applyPromoCode(
        storeId: String, languageCode: String, promoCode: String,
        areaCode: String, cartId: String, referralPromoCode: String, binCode: String
    ) {
        // The promo code is trimmed only inside PromoCodeBody. The handler lambda receives it as
        // the caller passed it, together with the referral code.
        execute(true, promoCodeServicesV1.applyPromoCode(
            storeId, languageCode, cartId,
            "OPTIMIZEDCART", binCode, areaLocationRepositoryCallback.getAreaLocationParams(
                getApplication(), areaCode, baseSharedPreferences.getLatitude(), baseSharedPreferences.getLongitude()
            ), PromoCodeBody(promoCode.trim())
        ), { dataWrapper ->
            onPromoCodeResponse(promoCode, referralPromoCode, dataWrapper)
        })
    }

    /**
     * Passing "" as the referral code means isSamePromoCode ends up true only when promoCode is
     * itself empty.
     */
    fun removePromoCode(storeId: String, languageCode: String, promoCode: String, areaCode: String, cartId: String) {
        // The cart the backend answers goes to cartLiveData, as an applied code's does.
        execute(true, promoCodeServicesV1.removePromoCode(
            storeId, languageCode, cartId,
            "OPTIMIZEDCART", promoCode, areaLocationRepositoryCallback.getAreaLocationParams(
                getApplication(), areaCode, baseSharedPreferences.getLatitude(), baseSharedPreferences.getLongitude()
            )
        ), { dataWrapper ->
            onPromoCodeResponse(promoCode, "", dataWrapper)
        })
    }

    fun applyVoucher(
        storeId: String,
        languageCode: String,
        promoCode: String,
        areaCode: String,
        appliedVoucher: AppliedVoucher?,
        cartId: String
    ) {
        // Stored before execute is called, so getAppliedVoucher reflects this call even while the
        // request is still loading.
        this.appliedVoucher = appliedVoucher

        execute(
            true, promoCodeServicesV1.applyVoucher(
                storeId, languageCode, cartId, "OPTIMIZEDCART",
                areaLocationRepositoryCallback.getAreaLocationParams(
                    getApplication(), areaCode, baseSharedPreferences.getLatitude(), baseSharedPreferences.getLongitude()
                ), PromoCodeBody(promoCode.trim())), onApplyVoucherResponse
        )
    }
}
