/*
 * Handles focus changes on the phone field: gaining focus validates it and scrolls it into view;
 * losing focus with a valid number hides the keyboard and runs the customer check. The
 * phoneHasFocus flag links the two branches.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase
import com.teldatec.identity.domain.registration.RegistrationFieldEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class RegistrationPhoneFocusHandler(
    private val phoneHasFocus: MutableState<Boolean>,
    private val fieldValidationUseCase: RegistrationValidationUseCase,
    private val coroutineScope: CoroutineScope,
    private val keyboardController: SoftwareKeyboardController?,
    private val checkCustomerAPI: (String?, String, String) -> Unit,
    private val bringIntoViewRequester: BringIntoViewRequester
) : (FocusState) -> Unit {

    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            // Marks that the field was focused, so a later focus loss can trigger the check.
            phoneHasFocus.value = true
            fieldValidationUseCase.validateField(RegistrationFieldEvent.Phone)
            coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
        } else if (phoneHasFocus.value && fieldValidationUseCase.phoneNumberState.isValid()) {
            // Phone field lost focus with a valid number: look up the customer
            keyboardController?.hide()
            // Passes null first, then the current country code and phone text.
            checkCustomerAPI(null, fieldValidationUseCase.countryCode.text.value, fieldValidationUseCase.phoneNumberState.text.value)
            // Cleared only after a lookup, so losing focus with an invalid number leaves the flag
            // true for the next focus event.
            phoneHasFocus.value = false
        }
    }
}
