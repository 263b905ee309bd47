/*
 * Handles keyboard submit on the user name field. It hides the keyboard, then flags the missing
 * network; when online it looks up the customer if the input is valid, or shows the input error
 * otherwise.
 */
package com.teldatec.identity.ui.login.username

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.teldatec.identity.ui.login.widgets.UserNameInputState
import network.NetworkUtils

internal class KeyboardSubmitAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val context: Context,
    private val userNameValidationState: UserNameInputState,
    private val userNameViewModel: UserNameViewModel,
    private val networkStatusState: MutableState<Boolean>,
) : Function1<Int, Unit> {
    /**
     * The Int argument is never read.
     */
    override fun invoke(value: Int) {
        keyboardController?.hide()
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // This only sets the flag to false; nothing here sets it back to true.
            networkStatusState.value = false
        } else {
            if (userNameValidationState.isValid()) {
                userNameViewModel.findCustomer(FeatureToggleHelperImp.isFeatureSupported("login_with_phonenumber"))
            } else userNameValidationState.showError()
        }
        // The analytics event is logged in every branch, even when offline or when the input is
        // invalid.
        userNameViewModel.hitAnalyticsEvent(
            "authentication",
            "email_login_button_tapped",
        )
    }
}
