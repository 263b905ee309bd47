/*
 * Holds a one-shot reset trigger for password validation screens. It is set to true when the view
 * model is created and cleared to null by resetPasswordTrigger.
 */
package app.passwordcheck

import androidx.lifecycle.ViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent

open class PasswordPolicyViewModel : ViewModel() {

    private val resetTrigger: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val passwordValidity : SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val passwordPattern = "^(?=.*[A-Z])(?=.*[0-9])(?=.*[a-z]).{8,}$"
    init {
        resetTrigger.value = true
    }

    /**
     * Reset validation trigger
     */
    fun resetPasswordTrigger() {
        resetTrigger.postValue(null)
    }
}
