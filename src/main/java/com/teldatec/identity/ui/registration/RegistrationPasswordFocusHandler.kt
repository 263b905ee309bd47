/*
 * Handles focus changes on the password field: gaining focus validates the password and scrolls
 * the field into view.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase
import com.teldatec.identity.domain.registration.RegistrationFieldEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class RegistrationPasswordFocusHandler(
    private val fieldValidationUseCase: RegistrationValidationUseCase,
    private val coroutineScope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester
) : (FocusState) -> Unit {

    override fun invoke(focusState: FocusState) {
        // Losing focus does nothing here, so validation runs only when the field gains focus.
        if (focusState.isFocused) {
            fieldValidationUseCase.validateField(RegistrationFieldEvent.Password)
            // bringIntoView suspends, so it is launched in the given scope rather than run inside
            // this callback.
            coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
        }
    }
}
