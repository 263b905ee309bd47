package com.teldatec.identity.ui.registration

import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase
import com.teldatec.identity.domain.registration.RegistrationFieldEvent

@Suppress("FunctionNaming")
internal class DobPickerClickAction(
    private val fieldValidationUseCase: RegistrationValidationUseCase,
    private val datePickerListener: () -> Unit
) : () -> Unit {
    /**
     * Like the nationality caret: every click validates the date of birth first, then opens the
     * date picker.
     */
    override fun invoke() {
        fieldValidationUseCase.validateField(RegistrationFieldEvent.Dob)
        datePickerListener()
    }
}
