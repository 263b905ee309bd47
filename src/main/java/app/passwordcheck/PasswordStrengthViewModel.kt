/*
 * Tracks password entry state for a screen through observable flags. Validity starts false and is
 * flipped by onValidInput and onInvalidInput, and loading is toggled by showLoading and
 * hideLoading. One error flag is exposed through three accessors.
 */
package app.passwordcheck

import android.app.Application
import androidx.lifecycle.LiveData
import app.services.PasswordOtpService
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.PendingLiveData
import com.cysanex.base.viewmodel.RemoteDataViewModel

class PasswordStrengthViewModel(application: Application, schedulerProvider: SchedulerProvider, private val apiServices: PasswordOtpService) : RemoteDataViewModel(application, schedulerProvider) {

    companion object {
        /**
         * Public minimum password length of 8, for callers to check input against.
         */
        const val PASSWORD_MIN_LENGTH = 8
        private const val PASSWORD_STRENGTH_ERROR = "PasswordStrengthError"
    }

    var password: String = ""
    val errorState: PendingLiveData<Boolean> = PendingLiveData()
    val validityState: PendingLiveData<Boolean> = PendingLiveData()

    init {
        // Set synchronously so observers that attach right after construction see false rather
        // than no value; later changes go through postValue and arrive asynchronously.
        validityState.value = false
    }

    fun markPasswordInvalid() {
        validityState.postValue(false)
    }

    fun markPasswordValid() {
        validityState.postValue(true)
    }
    fun getErrorLiveData(): LiveData<Boolean> {
        return errorState
    }

    // Used by the sign-in's password reset step.
    val loadingState: PendingLiveData<Boolean> = PendingLiveData()

    /**
     * Returns the mutable type, so callers of this accessor can post errors; the other two
     * accessors expose the same object read-only as LiveData.
     */
    fun getPasswordErrorState(): PendingLiveData<Boolean> = errorState

    fun passwordErrorState(): LiveData<Boolean> = errorState

    fun onValidInput() {
        markPasswordValid()
    }

    fun onInvalidInput() {
        markPasswordInvalid()
    }

    fun showLoading() {
        loadingState.postValue(true)
    }

    fun hideLoading() {
        loadingState.postValue(false)
    }
}
