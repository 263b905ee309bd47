/*
 * Copies marketingCommunicationChecked from the consent agreement into the use case's
 * news-and-offers flag. It is declared suspend but has no suspending calls.
 */
package com.teldatec.identity.ui.registration

import com.cysanex.base.feature.featuretoggle.RegistrationConsentAgreement
import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase

internal suspend fun setNewsAndOfferSelectedEffect(
    fieldValidationUseCase: RegistrationValidationUseCase,
    registrationConsentAgreement: RegistrationConsentAgreement,
) {
    fieldValidationUseCase.isNewsAndOfferSelected = registrationConsentAgreement.marketingCommunicationChecked
}
