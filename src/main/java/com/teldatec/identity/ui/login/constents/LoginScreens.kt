package com.teldatec.identity.ui.login.constents

/**
 * The destinations of the login nav graph. The name is the route; its braced placeholders are the
 * ScreenArguments that the graph declares for it, filled in by the callers that navigate there.
 */
sealed class LoginScreens(val name: String) {
    data object UserNameScreen : LoginScreens("UserNameScreen")
    data object PasswordAndOtpScreen : LoginScreens("PasswordAndOtpScreen?emailId={emailId}&mode={mode}")
    data object Registration : LoginScreens("Registration?emailId={emailId}")
    data object RegistrationWebView : LoginScreens("RegistrationWebView?url={url}&title={title}")
}
