/*
 * Closed set of two states, Password and Otp, carrying no data.
 */
package com.teldatec.identity.ui.login.password

sealed class PasswordToggleState {
    data object Password : PasswordToggleState()
    data object Otp : PasswordToggleState()
}
