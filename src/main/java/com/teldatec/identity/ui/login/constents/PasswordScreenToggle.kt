/*
 * Maps the two password-screen choices to integer indexes: Password is 0 and OTP is 1.
 */
package com.teldatec.identity.ui.login.constents

sealed class PasswordScreenToggle(val index: Int) {
    data object Password : PasswordScreenToggle(0)
    data object OTP : PasswordScreenToggle(1)
}
