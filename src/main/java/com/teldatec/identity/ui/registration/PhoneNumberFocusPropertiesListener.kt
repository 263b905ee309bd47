package com.teldatec.identity.ui.registration

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/**
 * Makes phoneNumberRequester the next focus target of every FocusProperties it receives.
 */
internal class PhoneNumberFocusPropertiesListener(
    private val phoneNumberRequester: FocusRequester,
) : Function1<FocusProperties, Unit> {
    override fun invoke(focusProperties: FocusProperties) {
        focusProperties.next = phoneNumberRequester
    }
}
