/*
 * Handles the terms-and-conditions checkbox. It hides the keyboard, records the checked value on
 * the use case and then revalidates the CTA field.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase
import com.teldatec.identity.domain.registration.RegistrationFieldEvent

internal class TermAndConditionCheckedListener(
    private val keyboardController: SoftwareKeyboardController?,
    private val fieldValidationUseCase: RegistrationValidationUseCase,
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        keyboardController?.hide()
        // The flag is set before validateField so that validation runs after the consent has
        // changed.
        fieldValidationUseCase.isTermAndConditionSelected = checked
        fieldValidationUseCase.validateField(RegistrationFieldEvent.CTA)
    }
}
