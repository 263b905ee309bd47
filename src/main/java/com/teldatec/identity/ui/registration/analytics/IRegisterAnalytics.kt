package com.teldatec.identity.ui.registration.analytics

/** Analytics events of the registration flow. */
interface IRegisterAnalytics {
    fun hitSignUpEvent(action: String, label: String)

    fun registerEvents(screenType: String, screenName: String, label: String, moduleName: String)
}
