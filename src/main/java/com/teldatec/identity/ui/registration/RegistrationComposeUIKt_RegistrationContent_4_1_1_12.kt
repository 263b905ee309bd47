/*
 * Checkbox change handler that hides the keyboard, copies the screen's share-subscribe flag into
 * the use case and its date-of-birth and nationality states, and empties both fields.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase

internal class RegistrationComposeUIKt_RegistrationContent_4_1_1_12(
	private val keyboardController: SoftwareKeyboardController?,
	private val fieldValidationUseCase: RegistrationValidationUseCase,
	private val isShareSubscribeEnable: MutableState<Boolean>,
) : (Boolean) -> Unit {

	override fun invoke(checked: Boolean) {
		keyboardController?.hide()
		fieldValidationUseCase.isLoyaltyEnabled = isShareSubscribeEnable.value
		fieldValidationUseCase.dobState.isShareSubscribeEnable = isShareSubscribeEnable.value
		fieldValidationUseCase.nationalityState.isShareSubscribeEnable = isShareSubscribeEnable.value
		// Both fields are cleared on every change, so toggling discards any date of birth or
		// nationality already entered.
		fieldValidationUseCase.dobState.text.value = ""
		fieldValidationUseCase.nationalityState.text.value = ""
	}

}
