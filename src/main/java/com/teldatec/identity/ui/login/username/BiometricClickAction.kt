/*
 * Logs an authentication analytics event for the biometric button tap, then calls the supplied
 * click listener.
 */
package com.teldatec.identity.ui.login.username

internal class BiometricClickAction(
    private val userNameViewModel: UserNameViewModel,
    private val biometricClickListener: () -> Unit,
) : (() -> Unit) {
    override fun invoke() {

        userNameViewModel.hitAnalyticsEvent(
            "authentication",
            "biometric_button_tapped",
        )
        biometricClickListener()
    }
}
