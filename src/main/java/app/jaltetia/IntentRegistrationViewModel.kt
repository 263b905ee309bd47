/*
 * Registers an in-store payment intent for a country and publishes the response body, or null when
 * there is none, through registrationLiveData. registerPayment runs the API call inside the
 * inherited launchNetworkJobWithException and posts whatever data the returned resource carries.
 */
package app.jaltetia

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import app.basket.PaymentRegistrationRequest
import app.basket.PaymentRegistrationResponse
import app.fendemex.api.IntentRegistrationApi
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.ObservableData

class IntentRegistrationViewModel(
    appMain: Application, private val inStorePaymentService: IntentRegistrationApi
) : BaseViewModel(appMain) {

    private val registrationResult: ObservableData<BaseResponse<PaymentRegistrationResponse>?> =
        ObservableData()
    val registrationLiveData: LiveData<BaseResponse<PaymentRegistrationResponse>?> =
        registrationResult
    private val loading = mutableStateOf(false)

    fun registerPayment(
        countryCode: String, requestBody: PaymentRegistrationRequest
    ) {
        launchNetworkJobWithException({
            inStorePaymentService.registerIntent(countryCode, requestBody)
        }) { resource ->
            resource.data?.let {
                // A missing data value still posts null, so a stale response is replaced rather
                // than kept after each callback.
                notifyLiveDataValue(registrationResult, it)
            } ?: notifyLiveDataValue(registrationResult, null)
        }
    }

}
