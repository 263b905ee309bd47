/*
 * Tracks first-name validity: any non-empty text passes, and setError marks a failure with a
 * message supplied by the caller.
 */
package com.teldatec.identity.ui.registration.fieldstate

import widgets.inputfields.InputFieldState

class FirstNameState: InputFieldState() {
    override fun isValid(): Boolean {
        // Length is checked without trimming, so whitespace-only input passes.
        return if(text.value.length>0){
            error.value =true
            true
        }else {
            error.value = false
            false
        }
    }

    override fun showError() {
        errorMsg.value = ""
    }

    fun setError(errorInPassword: String) {
        error.value = false
        errorMsg.value = errorInPassword
    }

    fun resetError() {
        error.value = true
    }
}
