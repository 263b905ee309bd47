/*
 * Registers four Compose navigation destinations for the sign-in flow: user-name entry,
 * password-and-OTP, a registration form and a registration web page. Each destination reads its
 * inputs from its back stack entry, wraps its screen in LoginTheme, and passes on the callbacks,
 * view-model factory and helpers given by the caller. The user-name screen reads its email from
 * the entry's saved state handle. The other three read theirs from declared route arguments, so
 * callers must put the value where each destination looks for it.
 */
package com.teldatec.identity.ui.login.username

import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.cysanex.base.utils.BaseSharedPreferences
import com.jalladex.carrefouruae.feature.pdp.domain.utils.decodeUrl
import com.teldatec.identity.data.models.register.RegisterDataModel
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import com.teldatec.identity.domain.login.models.login.FacebookCredential
import com.teldatec.identity.domain.login.models.login.GoogleCredential
import com.teldatec.identity.ui.login.constents.LoginScreens
import com.teldatec.identity.ui.login.constents.ScreenArguments
import com.teldatec.identity.ui.login.password.PasswordAndOtpScreen
import com.teldatec.identity.ui.login.theme.LoginTheme
import com.teldatec.identity.ui.registration.RegistrationScreen
import com.teldatec.identity.ui.registration.RegistrationWebScreen
import com.teldatec.identity.usecase.login.LocalDataManager

/**
 * Holds no state of its own; every screen shares the same navController, so each one navigates
 * within the same host.
 */
fun NavGraphBuilder.loginNavGraphBuilder(
    forgotPasswordClickListener: (emailId: String, mode: String) -> Unit,
    navigateResetPasswordScreen: (String, String) -> Unit,
    baseSharedPreferences: BaseSharedPreferences,
    navController: NavHostController,
    onSuccessfulLogin: (dest: String, id: UserAuth0?) -> Unit,
    getVmFactory: () -> ViewModelProvider.Factory,
    signUpClicked: () -> Unit,
    googleCredential: GoogleCredential,
    facebookCredential: FacebookCredential,
    biometricClickListener: () -> Unit,
    localDataManager: LocalDataManager,
    isShowBiometric: Boolean,
    successfulRegistrationAction: (RegisterDataModel) -> Unit,
    oneTrustAppId: String
) {
    composable(LoginScreens.UserNameScreen.name) { navBackStackEntry ->
        val emailId = navBackStackEntry.savedStateHandle.get<String>(ScreenArguments.EmailId.arg)
        LoginTheme {
            UserNameScreen(
                emailId = emailId,
                navController = navController,
                socialLoginSuccess = onSuccessfulLogin,
                navigateResetPasswordScreen = navigateResetPasswordScreen,
                signUpClicked = signUpClicked,
                isShowBiometric = isShowBiometric,
                googleCredential = googleCredential,
                facebookCredential = facebookCredential,
                biometricClickListener = biometricClickListener,
                getVmFactory = getVmFactory,
                localDataManager = localDataManager,
                baseSharedPreferences = baseSharedPreferences
            )
        }
    }

    // Both arguments are declared as strings with no default values. If either one is missing, the
    // elvis fallbacks below turn it into an empty string.
    composable(
        LoginScreens.PasswordAndOtpScreen.name,
        arguments = listOf(
            navArgument(ScreenArguments.EmailId.arg) { type = NavType.StringType },
            navArgument(ScreenArguments.Mode.arg) { type = NavType.StringType }
        )) { backStackEntry ->
        val arguments = backStackEntry.arguments
        val emailId = arguments?.getString(ScreenArguments.EmailId.arg)?:""
        val mode = arguments?.getString(ScreenArguments.Mode.arg)?:""
        LoginTheme {
            PasswordAndOtpScreen(
                emailId = emailId,
                navController = navController,
                onSuccessLogin = onSuccessfulLogin,
                forgotPasswordClickListener = remember(forgotPasswordClickListener, emailId, mode) {{ forgotPasswordClickListener.invoke(emailId, mode) }},
                getVmFactory = getVmFactory,
                baseSharedPreferences = baseSharedPreferences
            )
        }
    }
    composable(
        LoginScreens.Registration.name,
        arguments = listOf(
            navArgument(ScreenArguments.EmailId.arg) {
                type = NavType.StringType
                // The default makes the email argument optional for this route. The elvis fallback
                // below then only matters when the arguments bundle itself is null.
                defaultValue = ""
            }
        )
    ) { backStackEntry ->
        val emailId = backStackEntry.arguments?.getString(ScreenArguments.EmailId.arg) ?: ""
        LoginTheme {
            RegistrationScreen(
                emailId = emailId,
                navController = navController,
                getVmFactory = getVmFactory,
                oneTrustAppId = oneTrustAppId,
                baseSharedPreferences = baseSharedPreferences,
                successfulRegistrationAction = successfulRegistrationAction

            )
        }
    }

    composable(
        LoginScreens.RegistrationWebView.name,
        arguments = listOf(
            navArgument(ScreenArguments.Url.arg) {
                type = NavType.StringType
                defaultValue = ""
            },
            navArgument(ScreenArguments.title.arg) {
                type = NavType.StringType
                defaultValue = ""
            }
        )
    ) {
        // Url and title are decoded with decodeUrl before use. If the bundle or the key is absent,
        // they fall back to an empty string without being decoded.
        val url = it.arguments?.getString(ScreenArguments.Url.arg)?.decodeUrl() ?: ""
        val title = it.arguments?.getString(ScreenArguments.title.arg)?.decodeUrl() ?: ""
        LoginTheme {
            // Gets only the controller, title and url; it receives no view-model factory,
            // preferences or callbacks.
            RegistrationWebScreen(
                navController = navController,
                title = title,
                url = url

            )
        }
    }


}
