/*
 * Handles focus changes on the nationality field. When the field gains focus, it validates the
 * Nationality field event and then scrolls the field into view. The same validation event is also
 * raised by NationalityClickAction.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase
import com.teldatec.identity.domain.registration.RegistrationFieldEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("FunctionNaming")
internal class NationalityFocusHandler(
    private val fieldValidationUseCase: RegistrationValidationUseCase,
    private val coroutineScope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            fieldValidationUseCase.validateField(RegistrationFieldEvent.Nationality)
            // `bringIntoView` is a suspend function, so it is launched in the given scope. The
            // validation call above completes before this coroutine is started, and states without
            // focus skip both steps.
            coroutineScope.launch {
                bringIntoViewRequester.bringIntoView()
            }
        }
    }
}
