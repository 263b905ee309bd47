package com.teldatec.identity.ui.location.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network4.toErrorEntity
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.CoroutineBaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.cysanex.base.viewmodel.UiState
import com.jalladex.persistence.data.switchcountry.SwitchCountryResponse
import com.teldatec.identity.data.repository.location.SwitchCountryServices
import com.teldatec.identity.ui.location.analytics.ICountrySelectorAnalytics
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import retrofit2.HttpException

/**
 * Requests the configuration of a store (country) in a language, and for a signed-in user the
 * profile in that store before the switch is confirmed.
 */
class SwitchCountryViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider,
    private val switchCountryServices: SwitchCountryServices,
    private val countrySelectorAnalytics: ICountrySelectorAnalytics,
    private val sharedPreferences: BaseSharedPreferences
) : CoroutineBaseViewModel(application, schedulerProvider) {

    private val switchCountryLiveData = MutableLiveData<UiState<SwitchCountryResponse>>()
    private val userProfileData = MutableLiveData<UiState<SwitchCountryResponse>>()
    private val authenticationError = SingleLiveEvent<Boolean>()
    private val loaderPublishSubject: PublishSubject<Boolean> = PublishSubject.create()

    val switchCountryData: LiveData<UiState<SwitchCountryResponse>> get() = switchCountryLiveData

    val userProfileLiveData: LiveData<UiState<SwitchCountryResponse>> get() = userProfileData

    val authenticationErrorLiveData: LiveData<Boolean> get() = authenticationError

    val loaderSubject: PublishSubject<Boolean> get() = loaderPublishSubject

    /**
     * Posts Loading, then Success with the store's configuration or Error. The loader is shown for
     * the time of the request.
     */
    fun getSwitchCountry(storeId: String, language: String) {
        loaderPublishSubject.onNext(true)
        switchCountryLiveData.postValue(UiState.Loading())
        recyclableCompositeDisposable.add(
            switchCountryServices.switchCountry(storeId, language)
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    loaderPublishSubject.onNext(false)
                    switchCountryLiveData.postValue(UiState.Success(response))
                }, { error ->
                    loaderPublishSubject.onNext(false)
                    switchCountryLiveData.postValue(UiState.Error(message = error.message, errorEntity = error.toErrorEntity()))
                })
        )
    }

    /**
     * Fetches the signed-in user's profile in the new store. A 401 tells that the session is not
     * valid there (authenticationErrorLiveData); otherwise the switch response is handed on.
     */
    fun getProfile(switchCountryResponse: SwitchCountryResponse) {
        val storeId = switchCountryResponse.data.countryConfiguration?.storeId ?: sharedPreferences.tryToGetStoreID()
        val language = sharedPreferences.getCurrentLanguage()
        loaderPublishSubject.onNext(true)
        userProfileData.postValue(UiState.Loading())
        recyclableCompositeDisposable.add(
            switchCountryServices.getProfile(storeId, language)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    loaderPublishSubject.onNext(false)
                    userProfileData.postValue(UiState.Success(switchCountryResponse))
                }, { error ->
                    loaderPublishSubject.onNext(false)
                    if (error is HttpException && error.code() == 401) {
                        authenticationError.postValue(true)
                    }
                    userProfileData.postValue(UiState.Error(message = error.message, errorEntity = error.toErrorEntity()))
                })
        )
    }

    /**
     * Forgets the last result, so that the next observer does not apply it again.
     */
    fun clearSwitchCountryLiveData() {
        switchCountryLiveData.value = null
    }
}
