/*
 * Focus-change handler for the date-of-birth field: on gaining focus it validates the field
 * through the use case, then launches a coroutine that scrolls the field into view.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase
import com.teldatec.identity.domain.registration.RegistrationFieldEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RegistrationComposeUIKt_RegistrationContent_4_1_1_13(
	private val fieldValidationUseCase: RegistrationValidationUseCase,
	private val coroutineScope: CoroutineScope,
	private val bringIntoViewRequester: BringIntoViewRequester,
) : (FocusState) -> Unit {

	override fun invoke(focusState: FocusState) {
		if (focusState.hasFocus) {
			// Validation runs synchronously before the scroll is launched; losing focus does
			// nothing.
			fieldValidationUseCase.validateField(RegistrationFieldEvent.Dob)
			coroutineScope.launch {
				bringIntoViewRequester.bringIntoView()
			}
		}
	}

}
