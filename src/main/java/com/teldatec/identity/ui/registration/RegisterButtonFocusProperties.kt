/*
 * Sets the next focus target to the register button requester, so moving focus forward goes to the
 * element holding that requester.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

@Suppress("FunctionNaming")
internal class RegisterButtonFocusProperties(
    private val registerBtnRequester: FocusRequester
) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        focusProperties.next = registerBtnRequester
    }
}
