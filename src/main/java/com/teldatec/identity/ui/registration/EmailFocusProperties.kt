/*
 * Sets the next focus target to the email address requester, so moving focus forward goes to the
 * field holding that requester.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

@Suppress("FunctionName")
internal class EmailFocusProperties(
    private val emailAddressRequester: FocusRequester
) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        focusProperties.next = emailAddressRequester
    }
}
