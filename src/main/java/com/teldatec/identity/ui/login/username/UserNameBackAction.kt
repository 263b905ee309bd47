package com.teldatec.identity.ui.login.username

import android.app.Activity
import androidx.compose.runtime.MutableState

// First press restores the network status flag; once it is set, the screen is closed.
internal class UserNameBackAction(
    private val activity: Activity?,
    private val networkStatus: MutableState<Boolean>
) : () -> Unit {
    /**
     * A null activity makes the else branch do nothing; this action never sets the flag to false.
     */
    override fun invoke() {
        if (networkStatus.value.not()) {
            networkStatus.value = true
        } else {
            activity?.finish()
        }
    }
}
