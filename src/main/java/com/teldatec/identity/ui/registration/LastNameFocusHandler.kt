/*
 * Handles focus changes on the last name field. When the field gains focus, it validates the
 * LastName field event and then scrolls the field into view. States without focus do nothing.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase
import com.teldatec.identity.domain.registration.RegistrationFieldEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LastNameFocusHandler(
    private val fieldValidationUseCase: RegistrationValidationUseCase,
    private val coroutineScope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            fieldValidationUseCase.validateField(RegistrationFieldEvent.LastName)
            // `bringIntoView` suspends, so it runs in a coroutine launched in the given scope.
            // Validation has already finished synchronously by the time this coroutine starts.
            coroutineScope.launch {
                bringIntoViewRequester.bringIntoView()
            }

        }
    }
}
