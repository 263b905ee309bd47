/*
 * Shows a Facebook image button that starts the Facebook login activity and reports the outcome to
 * a FacebookLoginUseCase callback. The launcher's own result handler is empty because the callback
 * manager given to the contract forwards results to the FacebookCallback. That callback is
 * registered in a DisposableEffect and unregistered when the button leaves composition. Cancel,
 * error and success each map to cancel, error or processing on the use-case callback.
 */
package com.teldatec.identity.ui.login.widgets

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.teldatec.identity.R
import com.teldatec.identity.ui.login.constents.ApiErrorCodes
import com.teldatec.identity.usecase.login.social_login.FacebookLoginUseCase
import com.auth0.android.result.Credentials
import kotlinx.coroutines.launch

@Composable
fun FacebookButton(
    callback: FacebookLoginUseCase.IFacebookCallback<Credentials, Pair<String, String>>,
    buttonTapListener: () -> Unit,
    modifier: Modifier = Modifier
) {
    val loginManager = LoginManager.getInstance()
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the contract and the registered callback share one CallbackManager across
    // recompositions.
    val callbackManager: CallbackManager = remember { CallbackManager.Factory.create() }

    val launcher = rememberLauncherForActivityResult(
        loginManager.createLogInActivityResultContract(callbackManager, null)
    ) {
        // Nothing to do, Handled by FacebookCallback
    }

    val checkEmailPermission = "email"

    // The Unit key runs registration once per entry into composition.
    DisposableEffect(Unit) {
        loginManager
            .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onCancel() = callback.cancel()
                override fun onError(error: FacebookException) {
                    // A null message becomes an empty string and is paired with the
                    // SocialLoginError code name.
                    callback.error(Pair(error.message ?: "", ApiErrorCodes.SocialLoginError.name))
                }

                override fun onSuccess(result: LoginResult) {
                    // Runs in the composition's scope, so the work is cancelled if the button
                    // leaves composition first.
                    coroutineScope.launch {
                        result.accessToken.token
                        // If the user denied email, this reports an error with code
                        // SocialLoginFBNoEmail instead of passing the token on.
                        if (result.recentlyDeniedPermissions.contains(checkEmailPermission)) {
                            callback.error(
                                Pair(
                                    "",
                                    ApiErrorCodes.SocialLoginFBNoEmail.name
                                )
                            )
                        } else {
                            callback.processing(result.accessToken)
                        }
                    }
                }
            })
        onDispose { loginManager.unregisterCallback(callbackManager) }
    }

    ImageButton(
        R.drawable.ic_facebook_logo,
        modifier.testTag("facebookLogin")
    ) {
        buttonTapListener()
        // The tap listener runs before the login activity starts, which asks for the email and
        // public_profile permissions.
        launcher.launch(listOf("email", "public_profile"))
    }
}
