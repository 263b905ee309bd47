/*
 * Focus-change handler that, once its field gains focus, launches a coroutine asking the requester
 * to scroll the field into view.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RegistrationComposeUIKt_RegistrationContent_3_1_1(
	private val coroutineScope: CoroutineScope,
	private val bringIntoViewRequester: BringIntoViewRequester,
) : (FocusState) -> Unit {

	override fun invoke(focusState: FocusState) {
		if (focusState.hasFocus) {
			// A coroutine is needed because bringIntoView suspends; losing focus does nothing.
			coroutineScope.launch {
				bringIntoViewRequester.bringIntoView()
			}
		}
	}

}
