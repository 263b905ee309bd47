/*
 * Register-button handler that drops focus, runs the use case's submit-time validation and reports
 * the outcome as an integer flag.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.ui.focus.FocusManager
import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase

internal class RegistrationComposeUIKt_RegistrationContent_3_1_2(
	private val focusManager: FocusManager,
	private val fieldValidationUseCase: RegistrationValidationUseCase,
	private val registerBtnClicked: (Int) -> Unit,
) : () -> Unit {

	override fun invoke() {
		focusManager.clearFocus()
		if (fieldValidationUseCase.validateOnCTA()) {
			// The callback runs either way, with the value of either the passed or the failed
			// flag.
			registerBtnClicked.invoke(ValidationFlag.VALIDATION_PASSED.value)
		} else {
			registerBtnClicked.invoke(ValidationFlag.VALIDATION_FAILED.value)
		}
	}

}
