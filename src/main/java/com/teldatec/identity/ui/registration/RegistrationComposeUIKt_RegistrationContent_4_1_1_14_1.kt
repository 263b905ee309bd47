/*
 * Focus-properties block that picks the next focus target from the share-subscribe flag: the
 * nationality field when it is true, otherwise the register button.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

internal class RegistrationComposeUIKt_RegistrationContent_4_1_1_14_1(
	private val isShareSubscribeEnable: MutableState<Boolean>,
	private val nationalityRequester: FocusRequester,
	private val registerBtnRequester: FocusRequester,
) : (FocusProperties) -> Unit {

	override fun invoke(focusProperties: FocusProperties) {
		if (isShareSubscribeEnable.value) {
			focusProperties.next = nationalityRequester
		} else {
			// When the flag is false, focus skips past nationality.
			focusProperties.next = registerBtnRequester
		}
	}

}
