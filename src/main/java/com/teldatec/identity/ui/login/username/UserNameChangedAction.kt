/*
 * Forwards each user name change from the input field to the view model's updateUserName.
 */
package com.teldatec.identity.ui.login.username

internal class UserNameChangedAction(
    private val userNameViewModel: UserNameViewModel
) : (String) -> Unit {
    override fun invoke(userName: String) {
        userNameViewModel.updateUserName(userName)
    }
}
