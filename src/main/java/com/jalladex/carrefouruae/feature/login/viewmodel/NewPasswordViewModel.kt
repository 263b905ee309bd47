/*
 * Holds the state of a password-change screen: the old, new and confirm passwords as plain text
 * fields, plus one-shot observable events for field errors, toasts, visibility toggles and the
 * password-changed result. The screen writes text through the setters or the public vars and
 * observes the events. Apart from the three seeded at construction, none of these events is set
 * inside this class.
 */
package com.jalladex.carrefouruae.feature.login.viewmodel

import android.app.Application
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent

class NewPasswordViewModel(application: Application, schedulerProvider: SchedulerProvider) : RemoteDataViewModel(application, schedulerProvider) {

    val newPasswordError: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val confirmPasswordError: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val submitEnabled: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val toastMessage: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * Read once from LoginViewModel when the view model is built, so a later change to that
     * minimum is not reflected here.
     */
    val minPasswordLength = SingleLiveEvent<Int>().apply { setValue(LoginViewModel.getMinPasswordLength()) }
    /**
     * Both visibility flags start true, and nothing in this class flips them.
     */
    val showNewPassword = SingleLiveEvent<Boolean>().apply { setValue(true) }
    val showConfirmPassword = SingleLiveEvent<Boolean>().apply { setValue(true) }

    /**
     * The new password; getNewPassword and setNewPassword read and write this same field, so each
     * sees the other's writes.
     */
    var password: String = ""
    var confirmPassword: String = ""

    val passwordChanged: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * Empties only the new and confirm passwords; oldPassword is cleared by reset.
     */
    fun clearInputs() {
        password = ""
        confirmPassword = ""

    }

    // The change-password step (old and new password) of the sign-in flow.
    private var oldPassword = ""
    private val newPasswordErrorState = SingleLiveEvent<Boolean>()
    private val oldPasswordErrorState = SingleLiveEvent<Boolean>()
    private val wrongPasswordEvent = SingleLiveEvent<Boolean>()
    private val errorMessage = SingleLiveEvent<String>()
    private val errorVisibility = SingleLiveEvent<Int>()

    /** The text of a server error; the screen clears its error view on each one. */
    val inputChangedLiveData: androidx.lifecycle.LiveData<String> get() = errorMessage
    /**
     * These expose the private events as read-only LiveData; passwordUpdatedLiveData wraps the
     * public passwordChanged, so both names deliver the same values.
     */
    val wrongPasswordLiveData: androidx.lifecycle.LiveData<Boolean> get() = wrongPasswordEvent
    val newPasswordValidationLiveData: androidx.lifecycle.LiveData<Boolean> get() = newPasswordErrorState
    val oldPasswordValidationLiveData: androidx.lifecycle.LiveData<Boolean> get() = oldPasswordErrorState
    val passwordUpdatedLiveData: androidx.lifecycle.LiveData<Boolean> get() = passwordChanged

    fun getNewPassword(): String = password

    fun setNewPassword(password: String) {
        this.password = password
    }

    fun getOldPassword(): String = oldPassword

    fun setOldPassword(password: String) {
        oldPassword = password
    }

    /**
     * Unlike the LiveData properties, these getters return the mutable events, so callers can also
     * post values into them.
     */
    fun getNewPasswordErrorState(): SingleLiveEvent<Boolean> = newPasswordErrorState

    fun getOldPasswordErrorState(): SingleLiveEvent<Boolean> = oldPasswordErrorState

    fun getWrongPasswordEvent(): SingleLiveEvent<Boolean> = wrongPasswordEvent

    fun getErrorMessage(): SingleLiveEvent<String> = errorMessage

    fun getErrorVisibility(): SingleLiveEvent<Int> = errorVisibility

    /**
     * Clears all three text fields but leaves every event's last value in place.
     */
    fun reset() {
        clearInputs()
        oldPassword = ""
    }
}
