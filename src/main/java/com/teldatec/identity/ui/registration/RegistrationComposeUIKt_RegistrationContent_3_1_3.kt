/*
 * Tap handler for an annotated string that passes the email field's current text to the back-press
 * listener when the tap hits an annotation.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.ui.text.AnnotatedString
import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase
import java.util.Locale

internal class RegistrationComposeUIKt_RegistrationContent_3_1_3(
	private val alreadyHaveAccountStr: AnnotatedString,
	private val onBackPressListener: (String) -> Unit,
	private val fieldValidationUseCase: RegistrationValidationUseCase,
) : (Int) -> Unit {

	override fun invoke(offset: Int) {
		// The range offset..offset finds annotations covering the tapped position; other taps are
		// ignored.
		if (alreadyHaveAccountStr.getStringAnnotations(offset, offset).firstOrNull() != null) {
			val locale: Locale = Locale.ROOT
			// The typed email is passed back, lowercased independently of the device locale.
			onBackPressListener.invoke(fieldValidationUseCase.emailAddressState.text.value.lowercase(locale))
		}
	}

}
