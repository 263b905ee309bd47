/*
 * Validates the address form on demand and publishes the outcome as one Boolean event per field,
 * each kept in a private SingleLiveEvent and exposed read-only as LiveData through its getter.
 * validateAddress is the only method that writes them. It raises loading, checks every field in
 * turn without stopping at the first failure, and sets each field's error to true or false. It
 * emits formValid true only when every check passed and never emits false, then lowers loading.
 * Observers must therefore treat the per-field errors as the failure signal.
 */
package address

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.PhoneNumberFormatter
import com.cysanex.base.utils.PhoneNumberRepo
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent

class AddressFormViewModel(
        application: Application,
        schedulerProvider: SchedulerProvider,
        phoneNumberRepo: PhoneNumberRepo
) : RemoteDataViewModel(application, schedulerProvider) {
    /**
     * Kept as a field so validateAddress can hand it to PhoneNumberFormatter.isValidPhone.
     */
    private val phoneNumberRepo = phoneNumberRepo
    /**
     * Only ever set to true. A failed validation leaves it untouched.
     */
    private val formValid = SingleLiveEvent<Boolean>()
    private val loading = SingleLiveEvent<Boolean>()
    private val firstNameError = SingleLiveEvent<Boolean>()
    private val phoneNumberError = SingleLiveEvent<Boolean>()
    private val deliveryError = SingleLiveEvent<Boolean>()
    private val phoneInvalidError = SingleLiveEvent<Boolean>()
    private val cityError = SingleLiveEvent<Boolean>()
    private val areaError = SingleLiveEvent<Boolean>()
    private val addressError = SingleLiveEvent<Boolean>()
    private val submitError = SingleLiveEvent<Boolean>()
    private val landmarkError = SingleLiveEvent<Boolean>()
    private val streetNameError = SingleLiveEvent<Boolean>()
    private val zoneNumberError = SingleLiveEvent<Boolean>()

    fun getFirstNameError(): LiveData<Boolean> {
        return firstNameError
    }

    fun getLandmarkError(): LiveData<Boolean> {
        return landmarkError
    }

    fun getPhoneNumberError(): LiveData<Boolean> {
        return phoneNumberError
    }

    fun getStreetNameError(): LiveData<Boolean> {
        return streetNameError
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    fun getAddressError(): LiveData<Boolean> {
        return addressError
    }

    fun getFormValid(): LiveData<Boolean> {
        return formValid
    }

    fun getPhoneInvalidError(): LiveData<Boolean> {
        return phoneInvalidError
    }

    fun getDeliveryError(): LiveData<Boolean> {
        return deliveryError
    }

    fun getAreaError(): LiveData<Boolean> {
        return areaError
    }

    fun getCityError(): LiveData<Boolean> {
        return cityError
    }

    fun getZoneNumberError(): LiveData<Boolean> {
        return zoneNumberError
    }

    /**
     * Writing .value on these LiveData objects requires the main thread. Example: firstName ""
     * with all other fields valid sets firstNameError true and the local flag false, so formValid
     * is not emitted.
     */
    fun validateAddress(
            context: Context,
            firstName: String,
            phoneNumber: String,
            address: String,
            selectedCityPosition: String,
            selectedAreaPosition: String,
            landmark: String,
            streetName: String,
            zoneNumber: String
    ) {
        loading.value = true
        // This local shadows the formValid field, which is why the final step writes
        // this.formValid.
        var formValid = true
        if (TextUtils.isEmpty(firstName)) {
            firstNameError.value = true
            formValid = false
        } else {
            firstNameError.value = false
        }


        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumberError.value = true
            formValid = false
        } else {
            phoneNumberError.value = false
        }

        // Runs even when the number is empty, so an empty number can raise both phoneNumberError
        // and phoneInvalidError.
        if (!PhoneNumberFormatter.isValidPhone(
                        phoneNumber, context,
                        phoneNumberRepo
                )
        ) {
            phoneInvalidError.value = true
            formValid = false
        } else {
            phoneInvalidError.value = false
        }

        // A selection equal to the localized "no result found" text counts as no city chosen.
        if (selectedCityPosition.isEmpty() || selectedCityPosition == LocalizedStrings.getLocalizedString(
                        context,
                        R.string.no_result_found
                )
        ) {
            cityError.value = true
            formValid = false
        } else {
            cityError.value = false
        }

        // The same rule as for the city applies to the area.
        if (selectedAreaPosition.isEmpty() || selectedAreaPosition == LocalizedStrings.getLocalizedString(
                        context,
                        R.string.no_result_found
                )
        ) {
            areaError.value = true
            formValid = false
        } else {
            areaError.value = false
        }

        // The address, landmark and street name checks count only an empty string as missing. A
        // string of spaces passes.
        if (TextUtils.isEmpty(address)) {
            addressError.value = true
            formValid = false
        } else {
            addressError.value = false
        }


        if (TextUtils.isEmpty(landmark)) {
            landmarkError.value = true
            formValid = false
        } else {
            landmarkError.value = false
        }

        if (TextUtils.isEmpty(streetName)) {
            streetNameError.value = true
            formValid = false
        } else {
            streetNameError.value = false
        }
        // When the "zone_number" toggle is off, zoneNumberError is not written at all, so it keeps
        // whatever an earlier call set.
        if (FeatureToggleHelperImp.isFeatureSupported("zone_number")) {
            if (TextUtils.isEmpty(zoneNumber)) {
                zoneNumberError.value = true
                formValid = false
            } else {
                zoneNumberError.value = false
            }
        }

        if (formValid) this.formValid.value = true
        // Set false even when the form is invalid, so the loading indicator always ends.
        loading.value = false
    }


}
