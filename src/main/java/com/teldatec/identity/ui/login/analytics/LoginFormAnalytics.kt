/*
 * Gives login-form code one-call analytics helpers that fix the screen names, screen types and
 * module name. Each helper forwards to either ILoginAnalytics or IRegisterAnalytics, so no event
 * logic or state lives here.
 */
package com.teldatec.identity.ui.login.analytics

import com.cysanex.base.utils.StringUtils
import com.teldatec.identity.ui.registration.analytics.IRegisterAnalytics

class LoginFormAnalytics(
    private val loginAnalytics: ILoginAnalytics,
    private val signUpAnalytics: IRegisterAnalytics,
) {
    /**
     * Sends screen name "authentication". hitLoginEvents differs only in sending "login".
     */
    fun hitAuthenticationEvents(action: String, label:String) {
        loginAnalytics.hitAuthenticationScreenEvent("authentication", action, label)

    }

    fun hitLoginEvents(action: String, label:String) {
        loginAnalytics.hitAuthenticationScreenEvent("login", action, label)

    }

    fun hitSignupEvents(label: String) {
        signUpAnalytics.hitSignUpEvent("signup", label)
    }

    /**
     * Sends the same password_reset event as sendForgotPassword, with an identical screen type,
     * screen name and module name.
     */
    fun sendForgotPasswordEvents(label: String) {

        loginAnalytics.forgetPasswordEvents(
            screenType = "password_reset",
            screenName = "password_reset",
            label = label,
            moduleName = "c4_main"
        )
    }

    fun sendForgotPassword(label: String) {
        loginAnalytics.forgetPasswordEvents(
            screenType = "password_reset",
            screenName = "password_reset",
            label = label,
            moduleName = "c4_main"
            )
    }

    /**
     * The label is passed through getNonNullString before reaching loginFacebookEvents, and
     * socialLoginThrough becomes the event action.
     */
    fun sendLoginFacebookEvents(label: String, socialLoginThrough: String) {
        loginAnalytics.loginFacebookEvents(
            screenType = "login",
            screenName = "login",
            label = StringUtils.getNonNullString(label),
            action = socialLoginThrough
        )
    }
}
