/*
 * Tap handler that calls the terms-and-conditions listener only when the tapped offset falls
 * inside an annotation of the string.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.ui.text.AnnotatedString

internal class RegistrationComposeUIKt_RegistrationContent_4_1_1_11_1(
	private val annotatedString: AnnotatedString,
	private val shareTermAndConditionListener: () -> Unit,
) : (Int) -> Unit {

	override fun invoke(offset: Int) {
		if (annotatedString.getStringAnnotations(offset, offset).firstOrNull() != null) {
			shareTermAndConditionListener.invoke()
		}
	}

}
