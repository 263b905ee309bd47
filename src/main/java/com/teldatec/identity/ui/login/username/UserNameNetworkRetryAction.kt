/*
 * Sets the network status flag back to true on retry, which is the same reset the back action does
 * on its first press.
 */
package com.teldatec.identity.ui.login.username

import androidx.compose.runtime.MutableState

internal class UserNameNetworkRetryAction(
    private val networkStatus: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        networkStatus.value = true
    }
}
