/*
 * Supplies a focus-properties lambda that always makes the given password requester the next focus
 * target.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

private class RegistrationFocusNextToPassword(
    private val passwordRequester: FocusRequester
) : (FocusProperties) -> Unit {

    override fun invoke(focusProperties: FocusProperties) {
        focusProperties.next = passwordRequester
    }
}
