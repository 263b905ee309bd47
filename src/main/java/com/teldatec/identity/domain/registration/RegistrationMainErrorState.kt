package com.teldatec.identity.domain.registration

/**
 * Which registration fields are valid. Every field starts valid so that no error shows before the
 * user reaches it; validation sets isNewsAndOfferSelected from the user's choice.
 */
data class RegistrationMainErrorState(
    val isTitleSelected: Boolean = true,
    val isFirstNameValid: Boolean = true,
    val isLastNameValid: Boolean = true,
    val isEmailValid: Boolean = true,
    val isPhoneValid: Boolean = true,
    val isPasswordValid: Boolean = true,
    val isDobValid: Boolean = true,
    val isNationalityValid: Boolean = true,
    val isNewsAndOfferSelected: Boolean? = true,
    val isTermAndConditionSelected: Boolean = true,
    val isLastNameError: Boolean = false,
) {
    /** True when every field is valid and both agreements are given. */
    fun validateFields(): Boolean =
        isTitleSelected && isFirstNameValid && isLastNameValid && isEmailValid && isPhoneValid &&
            isPasswordValid && isDobValid && isNationalityValid && isNewsAndOfferSelected == true &&
            isTermAndConditionSelected
}
