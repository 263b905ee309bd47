/*
 * Sets the checkbox state and the use case's terms flag from the same agreement value, so the UI
 * and validation start out matching.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.runtime.MutableState
import app.readwrite.booleanOrFalse
import com.cysanex.base.feature.featuretoggle.RegistrationConsentAgreement
import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase

internal suspend fun syncTermsAndPrivacyPolicyEffect(
    termsAndPrivacyPolicyChecked: MutableState<Boolean>,
    registrationConsentAgreement: RegistrationConsentAgreement?,
    fieldValidationUseCase: RegistrationValidationUseCase,
) {
    // The safe call gives null when there is no agreement, and booleanOrFalse turns that into a
    // Boolean.
    termsAndPrivacyPolicyChecked.value =
        registrationConsentAgreement?.termsAndPrivacyPolicyChecked.booleanOrFalse()
    fieldValidationUseCase.isTermAndConditionSelected =
        registrationConsentAgreement?.termsAndPrivacyPolicyChecked.booleanOrFalse()
}
