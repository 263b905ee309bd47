/*
 * Handles the sign-up tap by routing to either the new registration screen or the supplied
 * signUpClicked callback. It then logs the tap to analytics.
 */
package com.teldatec.identity.ui.login.username

import com.teldatec.identity.ui.login.constents.LoginScreens
import androidx.navigation.NavHostController

internal class UserNameSignUpAction(
    private val navController: NavHostController,
    private val userNameViewModel: UserNameViewModel,
    private val signUpClicked: () -> Unit,
    private val isRegistrationRevampSupportedDelegate: Lazy<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Lazy computes the flag on first access and reuses it on later taps.
        if (isRegistrationRevampSupportedDelegate.value) {
            // Each "{emailId}" in the route name is replaced by the current user name; the back
            // stack is popped to the user name screen.
            navController.navigate(
                LoginScreens.Registration.name.replace(
                    "{emailId}",
                    userNameViewModel.userName
                ),
                UserNameNavigateBuilder
            )
        } else {
            signUpClicked.invoke()
        }
        // The event is logged on both branches.
        userNameViewModel.hitAnalyticsEvent(
            "authentication",
            "signup_button_tapped"
        )
    }
}
