/*
 * Navigates to the password and OTP screen by filling the route's {emailId} and {mode}
 * placeholders, keeping the user name screen on the back stack.
 */
package com.teldatec.identity.ui.login.username

import com.teldatec.identity.ui.login.constents.LoginScreens
import androidx.navigation.NavHostController

fun navigateToPasswordScreen(
   navController : NavHostController,
   userNameViewModel :UserNameViewModel
) {
    navController.navigate(
        LoginScreens.PasswordAndOtpScreen
            .name.replace("{emailId}", userNameViewModel.userName)
            .replace("{mode}", userNameViewModel.findUserApiState.value.successResponse?.forgetPasswordMode ?: "")
    ){
        popUpTo(LoginScreens.UserNameScreen.name)
    }
}
