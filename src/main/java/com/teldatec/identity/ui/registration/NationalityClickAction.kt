/*
 * Handles a click on the nationality control. It validates the Nationality field event first and
 * only then calls the supplied selector callback, so validation always runs before the selector.
 */
package com.teldatec.identity.ui.registration

import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase
import com.teldatec.identity.domain.registration.RegistrationFieldEvent

@Suppress("FunctionNaming")
internal class NationalityClickAction(
    private val fieldValidationUseCase: RegistrationValidationUseCase,
    private val nationalitySelector: () -> Unit
) : () -> Unit {
    override fun invoke() {
        fieldValidationUseCase.validateField(RegistrationFieldEvent.Nationality)
        nationalitySelector()
    }
}
