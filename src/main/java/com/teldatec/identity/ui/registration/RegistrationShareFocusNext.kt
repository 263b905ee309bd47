/*
 * Chooses the next focus target from the share-subscribe toggle: the date-of-birth requester when
 * it is on, otherwise the register button.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

private class RegistrationShareFocusNext(
    private val isShareSubscribeEnable: MutableState<Boolean>,
    private val dobRequester: FocusRequester,
    private val registerBtnRequester: FocusRequester
) : (FocusProperties) -> Unit {

    override fun invoke(focusProperties: FocusProperties) {
        // The state is read on each invocation, so the target follows the current toggle value.
        focusProperties.next = if (isShareSubscribeEnable.value) dobRequester else registerBtnRequester
    }
}
