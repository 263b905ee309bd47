/*
 * Hosts the login flow's navigation. It builds a nav controller, applies the theme's status bar
 * colour, and registers the login destinations through loginNavGraphBuilder, which receives the
 * same controller. The caller's callbacks, preferences, credentials and view model factory are
 * passed through unchanged. The one exception is the success callback, which is wrapped so that it
 * only fires when user info is present.
 */
package com.teldatec.identity.ui.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

import com.cysanex.base.utils.BaseSharedPreferences
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.teldatec.identity.data.models.register.RegisterDataModel
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import com.teldatec.identity.domain.login.models.login.FacebookCredential
import com.teldatec.identity.domain.login.models.login.GoogleCredential
import com.teldatec.identity.ui.login.username.loginNavGraphBuilder
import com.teldatec.identity.usecase.login.LocalDataManager

import app.theme.TextStyles

/**
 * Every lambda parameter is an exit point handed back to the host. Navigation between screens
 * inside the flow is left to the shared navController.
 */
@Composable
fun LoginNavGraph(
    forgotPasswordClickListener: (email: String, fragmentTag: String) -> Unit,
    baseSharedPreferences: BaseSharedPreferences,
    startDestination: String,
    navigateResetPasswordScreen: (destinationScreenKey: String, userName: String) -> Unit,
    signUpClicked: () -> Unit,
    onSuccessfulLogin: (authToken: String, userInfo: UserAuth0) -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    googleCredential: GoogleCredential,
    biometricClickListener: () -> Unit,
    facebookCredential: FacebookCredential,
    localDataManager: LocalDataManager,
    isShowBiometric: Boolean,
    successfulRegistrationAction: (registerData: RegisterDataModel) -> Unit,
    oneTrustAppId: String,
) {

    // Remembered provider that hands the factory to the nav graph destinations
    val getVmFactory = remember { { viewModelFactory } }

    // The one controller is shared by NavHost and the builder, so routes navigated from inside
    // destinations resolve against this graph.
    val navController = rememberNavController()

    // Set Status Bar color
    val systemUiController = rememberSystemUiController()
    // This runs on every recomposition of this composable, so the status bar is re-applied
    // whenever the graph recomposes.
    systemUiController.setStatusBarColor(
        color = TextStyles.colors.statusBarColor,
    )

    // startDestination must name a route that loginNavGraphBuilder registers, or NavHost cannot
    // build the graph.
    NavHost(
        navController = navController,
        startDestination = startDestination
    ) {
        // The builder reports a nullable user, so the wrapper only calls onSuccessfulLogin when
        // one is present. For example, (token, null) produces no call at all.
        loginNavGraphBuilder(
            forgotPasswordClickListener = forgotPasswordClickListener,
            navigateResetPasswordScreen = navigateResetPasswordScreen,
            baseSharedPreferences = baseSharedPreferences,
            navController = navController,
            onSuccessfulLogin = { dest, userInfo -> userInfo?.let { onSuccessfulLogin(dest, it) } },
            getVmFactory = getVmFactory,
            signUpClicked = signUpClicked,
            googleCredential = googleCredential,
            facebookCredential = facebookCredential,
            biometricClickListener = biometricClickListener,
            localDataManager = localDataManager,
            isShowBiometric = isShowBiometric,
            successfulRegistrationAction = successfulRegistrationAction,
            oneTrustAppId = oneTrustAppId
        )
    }
}
