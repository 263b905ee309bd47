package guestregistration

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.cysanex.base.feature.address.remote.CheckPhoneNumberStatusAPI
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import model.CountryCodeItem
import javax.inject.Inject

/**
 * The countries whose phone numbers a guest may register or verify with, for the country pickers of
 * the guest form, the OTP screen and the profile.
 */
class GuestRegistrationViewModel @Inject constructor(
    application: Application,
    schedulerProvider: SchedulerProvider,
    private val checkPhoneNumberStatusAPI: CheckPhoneNumberStatusAPI,
) : RemoteDataViewModel(application, schedulerProvider) {

    /** The country list, as an ArrayList sorted by calling code; set on each successful load. */
    val countries = MutableLiveData<List<CountryCodeItem>>()

    /**
     * Fetches the country phone codes. A failure is only logged; the pickers keep what they show.
     */
    fun loadCountries() {
        execute(false, checkPhoneNumberStatusAPI.getCountryPhoneNumberCodeList()) { wrapper ->
            switchState(wrapper, {}, { success ->
                success.data?.data?.let { list ->
                    countries.postValue(ArrayList(list.sortedBy { it.callingCode }))
                }
            }, { failure ->
                failure.errorEntity?.let { logError(it) }
            })
        }
    }
}
