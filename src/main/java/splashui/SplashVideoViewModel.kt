package splashui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cysanex.base.model.error.ErrorEntity
import com.jalladex.persistence.data.splash.SplashScreenModel
import kotlinx.coroutines.launch
import splashdomain.SplashVideoUseCase

/**
 * Holds the last splash screen fetched for the store, or the last error (a 304 tells that the
 * cached video is still current, a 204 that the store has none).
 */
class SplashVideoViewModel(
    application: Application,
    private val splashVideoUseCase: SplashVideoUseCase
) : AndroidViewModel(application) {

    private val splashScreen = MutableLiveData<SplashScreenModel>()
    private val splashError = MutableLiveData<ErrorEntity>()

    fun getSplashScreen(): LiveData<SplashScreenModel> = splashScreen

    fun getSplashError(): LiveData<ErrorEntity> = splashError

    fun fetchSplashScreen() {
        viewModelScope.launch {
            splashVideoUseCase(
                onSuccess = { splashScreen.postValue(it) },
                onError = { splashError.postValue(it) }
            )
        }
    }
}
