/*
 * Both events take the same five strings, with login state and language passed as text. The second
 * event covers the phone verification step.
 */
package com.teldatec.identity.ui.profile

/** Analytics events of the profile-completion sheet. */
interface ICompleteProfileAnalytics {
    fun completeProfileEvents(
        screenType: String,
        screenName: String,
        isLoggedIn: String,
        language: String,
        label: String,
    )

    fun completeProfilePhoneVerifyEvents(
        screenType: String,
        screenName: String,
        isLoggedIn: String,
        language: String,
        label: String,
    )
}
