/*
 * Loads the user's profile and keeps some device values in shared preferences. fetchProfile sends
 * the request through execute, and onProfileLoaded routes the result with switchState. Only the
 * success branch acts: it posts whether a contact number exists and saves the first one.
 * loadAdvertisingId reads the advertising id inside a Single and saves it with the user id through
 * HomePageRepository; its result handler does nothing.
 */
package profile

import android.app.Application
import androidx.lifecycle.LiveData
import api.ProfileApi
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.teldatec.identity.data.models.profile.ProfileData
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import home.HomePageRepository

class ProfileViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider?,
    private val profileServices: ProfileApi,
    private val homePageRepository: HomePageRepository,
    val sharedPreferences: BaseSharedPreferences
) : RemoteDataViewModel(application, schedulerProvider) {
    /**
     * Posts true when at least one contact number exists, false when the list is empty.
     */
    private val hasContactNumber: SingleLiveEvent<Boolean> = SingleLiveEvent()

    private fun fetchAdvertisingIdObservable(): Single<String> =
        Single.fromCallable { getAdvertisingId() }

    /**
     * The stored device id is the current time in milliseconds.
     */
    fun saveDeviceId() {
        sharedPreferences.setDeviceId(DateMillisUtils.getCurrentTimeMillis())
    }

    /**
     * Store id and language are read at call time, so a later change needs another call.
     */
    fun fetchProfile() {
        val storeId = sharedPreferences.getStoreID()
        val currentLanguage = sharedPreferences.getCurrentLanguage()
        execute(
            true,
            profileServices.getProfile(storeId, currentLanguage),
            ::onProfileLoaded
        )
    }

    /**
     * Yields an empty string when no id is returned or any of the four caught exceptions occurs;
     * only the last two print a stack trace. Other exceptions reach the Single as an error.
     */
    private fun getAdvertisingId(): String =
        try {
            AdvertisingIdClient.getAdvertisingIdInfo(CarrefourApplication.getAppContext())?.id ?: ""
        } catch (e: IOException) {
            null
        } catch (e: GooglePlayServicesNotAvailableException) {
            null
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            null
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
            null
        } ?: ""

    fun loadAdvertisingId() {
        execute(
            false,
            fetchAdvertisingIdObservable().map {
                homePageRepository.saveResponse(it, sharedPreferences.getUserId())
                it
            },
            ::handleAdvertisingIdResult
        )
    }
    private fun handleAdvertisingIdResult(wrapper: DataWrapper<String>) = Unit

    private fun onProfileLoaded(dataWrapper: DataWrapper<*>) {
        switchState(dataWrapper, ::onLoadingState, ::handleProfileSuccess, ::onProfileError)
    }

    private fun onLoadingState(wrapper: DataWrapper<*>) = Unit

    /**
     * Expects success.data to be a BaseResponse wrapping ProfileData; any other shape throws
     * ClassCastException.
     */
    private fun handleProfileSuccess(success: DataWrapper<*>) {
        if (((success.data as BaseResponse<*>).data as ProfileData).profileDataDetails.userContactNumberList.isNotEmpty()) {
            hasContactNumber.postValue(true)
            sharedPreferences.setContactNumber(((success.data as BaseResponse<*>).data as ProfileData).profileDataDetails.userContactNumberList[0].number)
        } else {
            hasContactNumber.postValue(false)
        }
    }

    private fun onProfileError(wrapper: DataWrapper<*>) = Unit

    /**
     * Both coordinates must be non-null and not the text "null" in any case, so a latitude of
     * "NULL" gives false.
     */
    fun hasValidLocation(defaultAddress: Address): Boolean =
        defaultAddress.latitude != null && !defaultAddress.latitude.equals(
            "null",
            true
        ) && defaultAddress.longitude != null && !defaultAddress.longitude.equals("null", true)

    fun getHasContactNumber(): LiveData<Boolean> = hasContactNumber

    /**
     * Reads the device's current position once and stores it as the user's location; nothing is
     * stored when no position can be had.
     */
    fun refreshLocation() {
        com.cysanex.base.utils.LocationHelper.requestLatLong(getApplication()) { location ->
            if (location != null) {
                sharedPreferences.saveLocation(location.latitude.toString(), location.longitude.toString())
            }
        }
    }
}
