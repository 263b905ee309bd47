/*
 * The view model holds the password screen's plain state: the typed password, which the screen
 * writes through setPassword, and the Continue button's state. It also carries one-shot events for
 * a wrong password, a blocked account and an error text. Each event is exposed both as a read-only
 * LiveData and as the SingleLiveEvent itself, so callers can observe it and also post to it. No
 * method in this class posts the outcome events.
 */
package app.login

import android.app.Application
import androidx.lifecycle.LiveData
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent

/**
 * State of the password step of the sign-in: the typed password, whether Continue is enabled and
 * the outcome events of a password login (wrong password, account blocked, other error text).
 */
class LoginSharePasswordViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider,
    private val baseSharedPreferences: BaseSharedPreferences
) : RemoteDataViewModel(application, schedulerProvider) {

    private var password = ""
    private val invalidPasswordEvent = SingleLiveEvent<Boolean>()
    private val accountBlockedEvent = SingleLiveEvent<Boolean>()
    private val errorMessage = SingleLiveEvent<String>()
    /**
     * Continue starts disabled until enableContinue is called. The setters use postValue, so any
     * thread may call them, and the new value reaches observers later on the main thread.
     */
    private val continueEnabled = SingleLiveEvent<Boolean>().apply { value = false }

    val wrongPasswordLiveData: LiveData<Boolean> get() = invalidPasswordEvent
    val tooManyAttemptsLiveData: LiveData<Boolean> get() = accountBlockedEvent
    val continueEnabledLiveData: LiveData<Boolean> get() = continueEnabled

    fun getPassword(): String = password

    fun setPassword(password: String) {
        this.password = password
    }

    fun getInvalidPasswordEvent(): SingleLiveEvent<Boolean> = invalidPasswordEvent

    fun getAccountBlockedEvent(): SingleLiveEvent<Boolean> = accountBlockedEvent

    fun getErrorMessage(): SingleLiveEvent<String> = errorMessage

    fun enableContinue() {
        continueEnabled.postValue(true)
    }

    fun disableContinue() {
        continueEnabled.postValue(false)
    }
}
