/*
 * Fetches financing tenures for the current brand and maps each network result onto two streams.
 * valuTenure carries the loading, data and failure states, and valuTenureFlag reports the case
 * where the server says the customer is not eligible. requestValuTenure starts the call through
 * the base class's execute. Every response then goes through dispatchResponse, where switchState
 * picks the loading, success or error handler.
 */
package app.payment.viewmodel3

import android.app.Application
import androidx.lifecycle.LiveData
import app.brand.BrandConfig
import app.valu.tenure.BnplTenuresRequest
import app.valu.tenure.ValuTenureResponse
import com.jalladex.persistence.data.checkout.error.Error
import com.cysanex.base.model.data.DataState
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.ObservableData
import com.cysanex.base.viewmodel.RemoteDataViewModel
import payment.network.BnplApi
import retrofit2.HttpException

class ValuTenureViewModel(application: Application, schedulerProvider: SchedulerProvider, private val api: BnplApi, private val sharedPreferences: BaseSharedPreferences) : RemoteDataViewModel(application, schedulerProvider) {
    private val configHolder: BrandConfig = BrandConfig()

    /**
     * Carries the tenure response wrapped with a DataState; success with data posts DataState(1),
     * and the failure paths post DataState(2) with null data.
     */
    private val valuTenureMutable: ObservableData<DataWrapper<ValuTenureResponse?>?> = ObservableData<DataWrapper<ValuTenureResponse?>?>()
    val valuTenure: LiveData<DataWrapper<ValuTenureResponse?>?> = valuTenureMutable

    /**
     * Set to true only when a 400 response carries the not-eligible error code; in that case
     * valuTenure gets no update.
     */
    private val valuTenureFlagMutable: ObservableData<Boolean?> = ObservableData<Boolean?>()
    val valuTenureFlag: LiveData<Boolean?> = valuTenureFlagMutable

    fun requestValuTenure(valuTenureRequest: BnplTenuresRequest) {
        execute(
            true,
            api.getBnplTenures(configHolder.getBrandName(), valuTenureRequest),
        ) { responseDataWrapper: DataWrapper<ValuTenureResponse?> ->
            dispatchResponse(
                responseDataWrapper,
            )
        }
    }

    /**
     * Posts the incoming wrapper converted to its loading form.
     */
    private fun onLoading(responseDataWrapper: DataWrapper<ValuTenureResponse?>, loading: DataWrapper<ValuTenureResponse?>) {
        valuTenureMutable.postValue(responseDataWrapper.loading())
    }

    /**
     * Posts DataState(1) with the success data when the response carries data, otherwise
     * DataState(2) with null.
     */
    private fun onSuccess(responseDataWrapper: DataWrapper<ValuTenureResponse?>, success: DataWrapper<ValuTenureResponse?>) {
        if (responseDataWrapper.data != null) {
            valuTenureMutable.postValue(DataWrapper<ValuTenureResponse?>(DataState(1), success.data))
        } else {
            valuTenureMutable.postValue(DataWrapper<ValuTenureResponse?>(DataState(2), null))
        }
    }

    private fun onError(error: DataWrapper<ValuTenureResponse?>) {
        // Only a 400 whose cause is an HttpException is inspected further: its error body is read
        // as a string and parsed into Error. Any other failure falls through to the generic post
        // at the end.
        if (error.errorEntity.code == 400) {
            val errorEntity = error.errorEntity
            if (errorEntity.throwable is HttpException) {
                val responseBodyString =
                    (errorEntity.throwable as HttpException).response()?.errorBody()?.string()
                val errorResponse = getErrorResponse<Error?>(responseBodyString, Error::class.java)

                // The literal is on the left, so a null errorResponse or errorCode compares as
                // false instead of throwing.
                if ("D_VALU_NOT_ELIGIBLE" == errorResponse?.errorCode) {
                    notifyLiveDataValue(valuTenureFlagMutable, true)
                    return
                }
            }
        }
        // Reached for non-400 codes, non-HTTP causes, bodies that fail to parse, and any other
        // error code.
        valuTenureMutable.postValue(DataWrapper<ValuTenureResponse?>(DataState(2), null))
    }

    private fun dispatchResponse(responseDataWrapper: DataWrapper<ValuTenureResponse?>) {
        // The loading and success lambdas also pass the original wrapper to their handlers, while
        // onError receives only the error wrapper.
        switchState(
            responseDataWrapper,
            { loading -> onLoading(responseDataWrapper, loading) },
            { success -> onSuccess(responseDataWrapper, success) },
            ::onError,
        )
    }

    companion object
}
