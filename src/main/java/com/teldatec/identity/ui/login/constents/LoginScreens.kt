package com.teldatec.identity.ui.login.constents

/** The destinations of the login nav graph; the route is the enum name. */
enum class LoginScreens {
    UserNameScreen,
    PasswordAndOtpScreen,
    Registration,
    RegistrationWebView,
}
