/*
 * Handles the Facebook button tap, and only logs an "authentication" analytics event.
 */
package com.teldatec.identity.ui.login.username

internal class UserNameFacebookClickAction(
    private val userNameViewModel: UserNameViewModel
) : () -> Unit {
    override fun invoke() {
        userNameViewModel.hitAnalyticsEvent(
            "authentication",
            "facebook_button_tapped"
        )
    }
}
