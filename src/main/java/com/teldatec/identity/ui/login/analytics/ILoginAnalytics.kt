/*
 * Three events accept a null label. The Facebook and authentication screen events require a label
 * and take an action instead of a module name.
 */
package com.teldatec.identity.ui.login.analytics

/** Analytics events of the sign-in, password reset and sign-out flows. */
interface ILoginAnalytics {
    fun forgetPasswordEvents(screenType: String, screenName: String, label: String?, moduleName: String)

    fun loginEvents(screenType: String, screenName: String, label: String?, moduleName: String)

    fun logoutEvent(screenType: String, screenName: String, label: String?)

    fun loginFacebookEvents(screenType: String, screenName: String, label: String, action: String)

    fun hitAuthenticationScreenEvent(screenName: String, action: String, label: String)
}
