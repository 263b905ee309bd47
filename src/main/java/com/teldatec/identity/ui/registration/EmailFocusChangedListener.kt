/*
 * Handles focus changes on the email field. Gaining focus sets the shared emailHasFocus flag,
 * revalidates the email and scrolls the field into view. Losing focus acts only when the flag is
 * set and the address is valid: it hides the keyboard, sends the lower-cased address to
 * checkCustomerAPI and clears the flag.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase
import com.teldatec.identity.domain.registration.RegistrationFieldEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.focus.FocusState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import java.util.Locale

internal class EmailFocusChangedListener(
    private val emailHasFocus: MutableState<Boolean>,
    private val fieldValidationUseCase: RegistrationValidationUseCase,
    private val coroutineScope: CoroutineScope,
    private val keyboardController: SoftwareKeyboardController?,
    private val checkCustomerAPI: (String?, String?, String?) -> Unit,
    private val bringIntoViewRequester: BringIntoViewRequester,
    ) : Function1<FocusState, Unit> {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            emailHasFocus.value = true
            fieldValidationUseCase.validateField(RegistrationFieldEvent.Email)
            // bringIntoView is a suspend call, so it runs in a coroutine launched from this
            // callback.
            coroutineScope.launch {
                bringIntoViewRequester.bringIntoView()
            }
        } else if (emailHasFocus.value && fieldValidationUseCase.emailAddressState.isValid()) {
            keyboardController?.hide()
            // Locale.ROOT keeps the lower-casing the same on every device locale, and the other
            // two arguments are always null here.
            checkCustomerAPI(
                fieldValidationUseCase.emailAddressState.text.value.lowercase(Locale.ROOT),
                null, null
            )
            // Clearing the flag means a later blur, without the field being focused again, does
            // not repeat the customer check.
            emailHasFocus.value = false
        }
    }
}
