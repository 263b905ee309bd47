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
     * Read once when the view model is created, so later changes to the login minimum are not
     * picked up here.
     */
    val minPasswordLength = SingleLiveEvent<Int>().apply { setValue(LoginViewModel.getMinPasswordLength()) }
    /**
     * Both visibility toggles start as true.
     */
    val showNewPassword = SingleLiveEvent<Boolean>().apply { setValue(true) }
    val showConfirmPassword = SingleLiveEvent<Boolean>().apply { setValue(true) }

    var password: String = ""
    var confirmPassword: String = ""

    val passwordChanged: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * Only the two typed values are reset; the error, submit and toggle events keep their last
     * values.
     */
    fun clearInputs() {
        password = ""
        confirmPassword = ""

    }

}
