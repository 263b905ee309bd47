/*
 * Sets the next focus target to the last name requester, so moving focus forward goes to the field
 * holding that requester.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

@Suppress("FunctionNaming")
internal class LastNameFocusProperties(
    private val lastNameRequester: FocusRequester
) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        focusProperties.next = lastNameRequester
    }
}
