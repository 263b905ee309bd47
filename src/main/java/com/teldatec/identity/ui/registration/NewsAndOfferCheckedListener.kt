/*
 * Handles the news-and-offers checkbox. It hides the keyboard, stores the new checked value on the
 * validation use case and then revalidates the CTA field.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase
import com.teldatec.identity.domain.registration.RegistrationFieldEvent

internal class NewsAndOfferCheckedListener (
    private val keyboardController: SoftwareKeyboardController?,
    private val fieldValidationUseCase: RegistrationValidationUseCase,
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        keyboardController?.hide()
        // The flag is set before validateField so that validation runs after the change.
        fieldValidationUseCase.isNewsAndOfferSelected = checked
        fieldValidationUseCase.validateField(RegistrationFieldEvent.CTA)
    }
}
