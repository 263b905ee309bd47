/*
 * Field state for the share/subscribe option, which never fails validation. Its toggle is held in
 * isShareSubscribeEnable.
 */
package com.teldatec.identity.ui.registration.fieldstate

import widgets.inputfields.InputFieldState

open class ShareSubscribeInputState : InputFieldState() {
    var isShareSubscribeEnable = false
    override fun isValid(): Boolean {
        return true
    }

    override fun showError() {
        errorMsg.value = ""
    }

    fun resetError() {
        error.value = true
    }
}
