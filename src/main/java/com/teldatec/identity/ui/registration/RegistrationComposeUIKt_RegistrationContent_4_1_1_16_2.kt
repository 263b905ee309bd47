/*
 * Click handler that validates the date-of-birth field through the use case and then calls the
 * date-picker listener.
 */
package com.teldatec.identity.ui.registration

import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase
import com.teldatec.identity.domain.registration.RegistrationFieldEvent

internal class RegistrationComposeUIKt_RegistrationContent_4_1_1_16_2(
	private val fieldValidationUseCase: RegistrationValidationUseCase,
	private val datePickerListener: () -> Unit,
) : () -> Unit {

	override fun invoke() {
		// Validation runs first, before the picker listener is called.
		fieldValidationUseCase.validateField(RegistrationFieldEvent.Dob)
		datePickerListener.invoke()
	}

}
