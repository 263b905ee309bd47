/*
 * Holds the registration form's per-field input states and an observable aggregate error state,
 * and recomputes that aggregate as the user moves through the form. Each field event marks its own
 * field valid and clears its error, and re-checks every field before it in the order title, first
 * name, last name, email, phone, password, date of birth, nationality. Fields after it keep their
 * previous flags. The CTA event re-checks every field plus the marketing consent and terms flags,
 * and validateOnCTA then asks the resulting state whether the form passes.
 */
package com.teldatec.identity.data.repository.registration.usecase

import androidx.compose.runtime.mutableStateOf

import app.country.CountryConfigHelper

import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.teldatec.identity.domain.registration.RegistrationFieldEvent
import com.teldatec.identity.domain.registration.RegistrationMainErrorState
import com.teldatec.identity.ui.registration.fieldstate.DobInputState
import com.teldatec.identity.ui.registration.fieldstate.EmailInputState
import com.teldatec.identity.ui.registration.fieldstate.FirstNameState
import com.teldatec.identity.ui.registration.fieldstate.NationalityInputState
import com.teldatec.identity.ui.registration.fieldstate.PasswordInputState
import com.teldatec.identity.ui.registration.fieldstate.PhoneNumberInputState

import app.readwrite.booleanOrFalse

class RegistrationValidationUseCase(
    defaultCountryISO: String,
) {
    /**
     * Backed by Compose mutable state, so UI that reads formState recomposes when a new value is
     * assigned. The class never mutates the state in place; it always assigns a fresh copy.
     */
    private val formStateHolder = mutableStateOf(RegistrationMainErrorState())
    var formState: RegistrationMainErrorState
        get() = formStateHolder.value
        set(value) {
            formStateHolder.value = value
        }
    /**
     * Every text field starts with empty text; only countryCode is pre-filled.
     */
    val firstNameState: FirstNameState = FirstNameState().apply {
        text.value = ""
    }
    /**
     * Last name uses the FirstNameState type, so it shares that type's isValid and resetError
     * behaviour.
     */
    val lastNameState: FirstNameState = FirstNameState().apply {
        text.value = ""
    }
    val emailAddressState: EmailInputState = EmailInputState().apply {
        text.value = ""
    }
    /**
     * The phone state is built with the default country ISO passed to this class.
     */
    val phoneNumberState: PhoneNumberInputState = PhoneNumberInputState(defaultCountryISO).apply {
        text.value = ""
    }
    val passwordState: PasswordInputState = PasswordInputState().apply {
        text.value = ""
    }
    val dobState: DobInputState = DobInputState().apply {
        text.value = ""
    }
    val nationalityState: NationalityInputState = NationalityInputState().apply {
        text.value = ""
    }
    /**
     * Pre-filled from CountryConfigHelper rather than left empty, and validateField never checks
     * it.
     */
    val countryCode: FirstNameState = FirstNameState().apply {
        text.value = CountryConfigHelper.getPhoneCountryCode()
    }
    /**
     * Only emptiness is checked, so a null or empty title makes isTitleSelected false on any event
     * after Title.
     */
    var selectedTitle: String? = null
    /**
     * Nullable on purpose: when consent is enforced this value goes straight into the error state,
     * so a null is kept as null rather than turned into false.
     */
    var isNewsAndOfferSelected: Boolean? = null
    var isTermAndConditionSelected: Boolean = false

    // Marketing consent is only enforced when it is both mandatory and shown.
    private fun validateNewsAndOffers(): Boolean? {
        val registrationConsentAgreement = FeatureToggleHelperImp.getRegistrationConsentAgreement()
        // For example, if the flag says the consent is mandatory but not shown, the result is true
        // whatever the user chose. Only when both flags hold does the user's choice, possibly
        // null, decide.
        return if (registrationConsentAgreement?.marketingCommunicationMandatory.booleanOrFalse() && registrationConsentAgreement?.marketingCommunicationShown.booleanOrFalse()) {
            isNewsAndOfferSelected
        } else true
    }

    fun validateField(event: RegistrationFieldEvent) {
        when (event) {
            is RegistrationFieldEvent.Title -> {
                // Marks the title valid outright without reading selectedTitle; any later event
                // recomputes the flag from selectedTitle.
                formState = formState.copy(isTitleSelected = true)
            }

            is RegistrationFieldEvent.FirstName -> {
                // Typing in a field treats that field as valid for now and clears its shown error,
                // while every earlier field is re-checked.
                formState = formState.copy(
                    isTitleSelected = !selectedTitle.isNullOrEmpty(),
                    isFirstNameValid = true
                )
                firstNameState.resetError()
            }

            is RegistrationFieldEvent.LastName -> {
                formState = formState.copy(
                    isTitleSelected = !selectedTitle.isNullOrEmpty(),
                    isFirstNameValid = firstNameState.isValid(),
                    isLastNameValid = true
                )
                lastNameState.resetError()
            }

            is RegistrationFieldEvent.Email -> {
                formState = formState.copy(
                    isTitleSelected = !selectedTitle.isNullOrEmpty(),
                    isFirstNameValid = firstNameState.isValid(),
                    isLastNameValid = lastNameState.isValid(),
                    isEmailValid = true
                )
                emailAddressState.resetError()
            }

            is RegistrationFieldEvent.Phone -> {
                formState = formState.copy(
                    isTitleSelected = !selectedTitle.isNullOrEmpty(),
                    isFirstNameValid = firstNameState.isValid(),
                    isLastNameValid = lastNameState.isValid(),
                    isEmailValid = emailAddressState.isValid(),
                    isPhoneValid = true
                )
                phoneNumberState.resetError()
            }

            is RegistrationFieldEvent.Password -> {
                formState = formState.copy(
                    isTitleSelected = !selectedTitle.isNullOrEmpty(),
                    isFirstNameValid = firstNameState.isValid(),
                    isLastNameValid = lastNameState.isValid(),
                    isEmailValid = emailAddressState.isValid(),
                    isPhoneValid = phoneNumberState.isValid(),
                    isPasswordValid = true
                )
                passwordState.resetError()
            }

            is RegistrationFieldEvent.Dob -> {
                // For example, on a Dob event with an invalid email, isEmailValid becomes false
                // and isDobValid true, while isNationalityValid keeps whatever value it had
                // before.
                formState = formState.copy(
                    isTitleSelected = !selectedTitle.isNullOrEmpty(),
                    isFirstNameValid = firstNameState.isValid(),
                    isLastNameValid = lastNameState.isValid(),
                    isEmailValid = emailAddressState.isValid(),
                    isPhoneValid = phoneNumberState.isValid(),
                    isPasswordValid = passwordState.isValid(),
                    isDobValid = true
                )
                dobState.resetError()
            }

            is RegistrationFieldEvent.Nationality -> {
                formState = formState.copy(
                    isTitleSelected = !selectedTitle.isNullOrEmpty(),
                    isFirstNameValid = firstNameState.isValid(),
                    isLastNameValid = lastNameState.isValid(),
                    isEmailValid = emailAddressState.isValid(),
                    isPhoneValid = phoneNumberState.isValid(),
                    isPasswordValid = passwordState.isValid(),
                    isDobValid = dobState.isValid(),
                    isNationalityValid = true
                )
                nationalityState.resetError()
            }

            is RegistrationFieldEvent.CTA -> {
                // Only this branch re-checks every field with none assumed valid, and only here
                // are the consent and terms flags updated. It calls no resetError, so the errors
                // already shown on fields stay.
                formState = formState.copy(
                    isTitleSelected = !selectedTitle.isNullOrEmpty(),
                    isFirstNameValid = firstNameState.isValid(),
                    isLastNameValid = lastNameState.isValid(),
                    isEmailValid = emailAddressState.isValid(),
                    isPhoneValid = phoneNumberState.isValid(),
                    isPasswordValid = passwordState.isValid(),
                    isDobValid = dobState.isValid(),
                    isNationalityValid = nationalityState.isValid(),
                    isNewsAndOfferSelected = validateNewsAndOffers(),
                    isTermAndConditionSelected = validateTermAndCondition()
                )
            }
        }
    }

    /**
     * Runs the full CTA check first, so validateFields sees current flags rather than the
     * provisional ones set while the user was typing.
     */
    fun validateOnCTA(): Boolean {
        validateField(RegistrationFieldEvent.CTA)
        return formState.validateFields()
    }

    /**
     * Reports the stored checkbox value as is. During the CTA check its result becomes
     * isTermAndConditionSelected.
     */
    fun validateTermAndCondition(): Boolean =
        isTermAndConditionSelected

    var isLoyaltyEnabled: Boolean = false
}
