/*
 * Polls the availability endpoint on a timer and saves the returned flag in shared preferences.
 * startAvailabilityPolling checks the stored user flag and reads the interval from remote config.
 * It then subscribes an interval observable, and each tick runs one network check. Each check
 * reads the store ID and language from preferences, calls the API, and writes the flag only on
 * success. Subscriptions live in one CompositeDisposable, which both stop and onCleared clear.
 */
package app.fendemex.availability

import android.app.Application
import app.readwrite.booleanOrFalse
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.Status
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.viewmodel.BaseViewModel
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.schedulers.Schedulers

// 🔸 ViewModel that polls availability only if the user is eligible
class FendeMexAvailabilityViewModel @Inject constructor(
    application: Application,
    private val sharedPreferences: BaseSharedPreferences,
    private val apiService: FendeMexApi
) : BaseViewModel(application) {

    /**
     * clear() disposes the held subscriptions but leaves the container usable, so polling can be
     * started again after a stop.
     */
    private val disposables = CompositeDisposable()

    // 🔸 Checks availability once via API
    private fun checkFendeMexAvailability() {
        println("checkFendeMexAvailability --> run")

        launchNetworkJobWithException(
            {
                val storeId = sharedPreferences.getStoreID()
                val languageCode = sharedPreferences.getCurrentLanguage()
                apiService.fendeMexAvailable(storeId, languageCode)
            },

            {
                // Non-success results leave the previously stored flag unchanged.
                if (it.status == Status.SUCCESS) {
                    // A null at any level of the chain yields null here, and booleanOrFalse
                    // produces the value that is stored.
                    val isScanEnabled = it.data?.data?.profile?.isMobileFendeMexEnabled
                    sharedPreferences.setMobileFendeMexEnabled(isScanEnabled.booleanOrFalse())
                }
            }
        )
    }

    // 🔸 Starts polling if user is eligible
    fun startAvailabilityPolling() {
        if (sharedPreferences.isFendeMexUser()) {
            // The interval is in minutes; if the config lookup yields null it falls back to 2, so
            // checks run at minutes 0, 2, 4 and onward, with the first one immediately.
            val interval =
                FeatureToggleHelperImp.getLongValueFromConfig("scng.user_specific_check_interval.config") ?: 2L

            disposables.add(
                Observable.interval(0, interval, TimeUnit.MINUTES)
                    .subscribeOn(Schedulers.computation())
                    .subscribe { checkFendeMexAvailability() }
            )
        }
    }

    // 🔸 Stops polling
    fun stopAvailabilityPolling() {
        // Uses clear rather than dispose, so a later start can add a new subscription.
        disposables.clear()
    }

    // 🔸 Cleanup on ViewModel destroy
    override fun onCleared() {
        stopAvailabilityPolling()
        super.onCleared()
    }
}
