/*
 * Consent screen settings for registration: marketing opt-in visibility, default and mandatory
 * state, plus terms and privacy texts.
 */
package com.cysanex.base.feature.featuretoggle

import androidx.annotation.Keep

@Keep
data class RegistrationConsentAgreement(
    val marketingCommunicationShown: Boolean,
    val marketingCommunicationChecked: Boolean,
    val marketingCommunicationMandatory: Boolean,
    val marketingCommunication: String?,
    val termsAndPrivacyPolicyChecked: Boolean,
    val termsAndPrivacyPolicy: String?,
    val termsAndPrivacyPolicyPartA: String?,
    val termsAndPrivacyPolicyPartB: String?,

    val isShowTermsAndPrivacyCheckBox: Boolean
)
