/*
 * Holds the state for a services screen: it loads a services page and the user profile through the
 * base class's execute helper, routes each result through switchState, and publishes outcomes into
 * two observable holders. Services results always reach observers as a DataWrapper in loading,
 * success or error form, while profile results expose only the inner ProfileData on success and
 * are only logged on error. The two loads write separate holders and can be called in either
 * order.
 */
package app.myservices

import android.app.Application

import androidx.lifecycle.LiveData

import com.jalladex.carrefouruae.api.model.myservices.MyServicesDataMain
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.teldatec.identity.data.models.profile.ProfileData

import api.ProfileApi

import logging.Logger

import app.myservices.api.MyServicesApi

class MyServicesViewModel constructor(

    application: Application,
    schedulerProvider: SchedulerProvider,
    private var api: MyServicesApi,
    private val userProfileServices:ProfileApi

) : RemoteDataViewModel(application, schedulerProvider) {

    private val myServicesState = SingleLiveEvent<DataWrapper<MyServicesDataMain>>()
    private val profileState = SingleLiveEvent<ProfileData>()

    fun getProfileData(): SingleLiveEvent<ProfileData> {
        return profileState
    }
    fun getMyServicesData(): LiveData<DataWrapper<MyServicesDataMain>> {
        return myServicesState
    }

    fun loadMyServices(storeId: String, language : String, servicePage: String, myClubCardNumber: String) {
        // Every outcome of this call is turned into a services state by onMyServicesResult.
        execute(true, api.getMyServices(storeId, language, servicePage, myClubCardNumber)) {
            onMyServicesResult(it)
        }
    }

    fun loadProfile(storeId: String, language : String) {
        execute(false, userProfileServices.getProfile(storeId, language)) {
            onProfileResult(it)
        }
    }

    private fun onMyServicesResult(dataWrapper: DataWrapper<MyServicesDataMain>) {
        switchState(dataWrapper,
            {
                showMyServicesLoading(it)
            },
            {
                // A success with no data is still reported as an error with an empty message, so
                // observers never get a success wrapper holding null.
                if (dataWrapper.data != null && dataWrapper.data != null) {
                    myServicesState.value = dataWrapper.success(dataWrapper.data)
                } else {
                    myServicesState.value = dataWrapper.error("")
                }
            },
            {
                // When no error entity is present, an empty message is posted so the error state
                // is still emitted.
                if (dataWrapper.errorEntity != null) {
                    myServicesState.value = dataWrapper.error(dataWrapper.errorEntity.message)
                } else {
                    myServicesState.value = dataWrapper.error("")
                }
            })
    }

    private fun showMyServicesLoading(it: DataWrapper<*>) {
        myServicesState.value = loadingStateDataWrapper as DataWrapper<MyServicesDataMain>
    }

    private fun onProfileResult(dataWrapper: DataWrapper<*>) {
        switchState(dataWrapper,
            {
                onProfileLoading(it)
            },
            {
                onProfileSuccess(dataWrapper)
            },
            {
                onProfileError(dataWrapper)
            }
        )
    }

    private fun onProfileLoading(it: DataWrapper<*>) {
        // Nothing is shown while the profile loads
    }

    private fun onProfileSuccess(dataWrapper: DataWrapper<*>) {
        if (dataWrapper.data != null) {
            // The wrapper's data is cast to BaseResponse and only its inner data is published; a
            // null wrapper data leaves the previous profile value in place.
            profileState.value = (dataWrapper.data as BaseResponse<ProfileData>).data
        }
    }

    private fun onProfileError(dataWrapper: DataWrapper<*>) {
        Logger.log(dataWrapper.errorEntity.message)
    }
}
