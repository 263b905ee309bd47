/*
 * Title selection handler that stores the picked value in both the screen's state and the use
 * case, then revalidates the title field.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.runtime.MutableState
import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase
import com.teldatec.identity.domain.registration.RegistrationFieldEvent

internal class RegistrationComposeUIKt_RegistrationContent_4_1_1_1(
	private val selectedTitle: MutableState<String>,
	private val fieldValidationUseCase: RegistrationValidationUseCase,
) : (String) -> Unit {

	override fun invoke(selectedValue: String) {
		selectedTitle.value = selectedValue
		fieldValidationUseCase.selectedTitle = selectedValue
		// Validation runs only after both copies hold the new value.
		fieldValidationUseCase.validateField(RegistrationFieldEvent.Title)
	}

}
