/*
 * Runs a registration form. One state flow holds a RegistrationUiState that wraps the shared
 * field-validation use case, which is mutated in place. The customer-check and register use cases
 * run in viewModelScope and report through loading, result and error callbacks, and these fold
 * field API errors, loading flags, OTP need and error codes into that flow. A separate country
 * picker combines a search-text flow with a sorted nationality list.
 */
package com.teldatec.identity.ui.registration

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.country.CountryConfigHelper
import flags.AppFlags
import logging.Logger
import com.jalladex.persistence.data.nationality.Nationality
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.RegistrationConsentAgreement
import com.cysanex.base.utils.StringUtils
import com.teldatec.identity.data.models.register.RegisterDataModel
import com.teldatec.identity.data.registration.CustomerCheck
import com.teldatec.identity.data.registration.GetCustomerCheckUseCase
import com.teldatec.identity.data.registration.PostRegisterUseCase
import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase
import com.teldatec.identity.domain.registration.RegistrationMainErrorState
import com.teldatec.identity.ui.login.analytics.LoginFormAnalytics
import com.teldatec.identity.ui.registration.analytics.IRegisterAnalytics
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * All collaborators come in through the constructor, and the view model stores only the validation
 * use case inside its state.
 */
class RegistrationViewModel @Inject constructor(
    private val getCustomerCheckUseCase: GetCustomerCheckUseCase,
    private val fieldValidationUseCase: RegistrationValidationUseCase,
    private val registrationAnalytics: IRegisterAnalytics,
    private val postRegisterUseCase: PostRegisterUseCase,
    private val loginFormAnalytics: LoginFormAnalytics,
) : ViewModel() {

    /**
     * Clears the selection flags, empties every field's text except the country code, and swaps in
     * a fresh RegistrationMainErrorState. It then rebuilds the UI state around the same use case
     * object. The copy call passes its arguments by position, so reordering RegistrationUiState's
     * constructor parameters would silently change which values are reset or kept.
     */
    fun resetState() {
        fieldValidationUseCase.apply {
            selectedTitle = null
            isLoyaltyEnabled = false
            isNewsAndOfferSelected = null
            isTermAndConditionSelected = false
        }
        fieldValidationUseCase.apply {
            lastNameState.text.value = ""
            firstNameState.text.value = ""
            dobState.text.value = ""
            nationalityState.text.value = ""
            phoneNumberState.text.value = ""
            passwordState.text.value = ""
            emailAddressState.text.value = ""
            formState = RegistrationMainErrorState()
        }
        // Resets everything except the success flag and the overridable phone error
        _uiState.update { state ->
            state.copy(
                this@RegistrationViewModel.fieldValidationUseCase,
                false,
                false,
                null,
                0,
                false,
                state.isSuccessState,
                null,
                null,
                null,
                null,
                false
            )
        }
    }

    /**
     * Starts from the default state with only the validation use case set. Field-level errors live
     * in that object rather than in separate state fields.
     */
    private val _uiState = MutableStateFlow(
        RegistrationUiState(
            fieldValidationUseCase = fieldValidationUseCase
        )
    )

    val uiState = _uiState.asStateFlow()

    /**
     * Forwards the label to the login-form analytics signup events. The register callbacks use it
     * to report each outcome label.
     */
    fun hitAnalyticsEvent(label : String){
        loginFormAnalytics.hitSignupEvents(label)
    }

    /**
     * Runs on the given dispatcher, IO by default. Loading reports set isSuccessState to true,
     * while findCustomer sets it to false, so the flag shows which of the two calls last reported
     * loading.
     */
    fun register(registerDataModel: RegisterDataModel, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        viewModelScope.launch(dispatcher) {

            postRegisterUseCase.invoke(
                model = registerDataModel,
                onLoading = { isLoading ->
                    _uiState.update { state ->
                        state.copy(
                            isLoading = isLoading,
                            isSuccessState = true
                        )
                    }
                },
                onSuccess = { response ->
                    hitAnalyticsEvent("signup_succeeded")
                    _uiState.update { state ->
                        state.copy(
                            registrationSuccessResponse = response,
                            isOtpVerificationNeeded = !AppFlags.isOtpDisabled && FeatureToggleHelperImp.isFeatureSupported(
                                "otp_mandatory"
                            ) && StringUtils.isNullOrEmpty(registerDataModel.uuid),
                            registerRequestDataModel = registerDataModel
                        )
                    }
                },
                onError = { analyticsMessage, code ->
                    if(analyticsMessage == "error|details|an_account_with_phone_number_already_exists_with_us.") {
                        // Reuses the PhoneConflict message, so the phone field shows the same
                        // error here as when findCustomer detects the conflict.
                        fieldValidationUseCase.phoneNumberState.setApiError(CustomerCheck.PhoneConflict.value)

                        // Re-emits the state with the same use case reference so observers pick up
                        // the new phone error.
                        _uiState.update { state ->
                            state.copy(
                                fieldValidationUseCase = fieldValidationUseCase
                            )
                        }
                        hitAnalyticsEvent("signup_failed_mobile_already_exists")
                    }
                    else if(analyticsMessage == "error|details|customer_already_exists_for_email_id")
                        hitAnalyticsEvent("signup_failed_email_already_exists")
                    else
                        hitAnalyticsEvent("signup_failed_api_error")
                    _uiState.update { state ->
                        state.copy(
                            apiFailedErrorCode = code
                        )
                    }
                }
            )
        }
    }

    /**
     * Joins the two raw texts with one space and no trimming: "+44" and "7700" give "+44 7700",
     * and an empty code gives a leading space.
     */
    fun getUserPhoneNumber(): String {
        return fieldValidationUseCase.countryCode.text.value + " " + fieldValidationUseCase.phoneNumberState.text.value
    }

    /**
     * Clears only the API error code, back to 0, and the phone overridable message.
     * emailOverridableError is left as it is.
     */
    fun updateErrorState() {
        _uiState.update { state ->
            state.copy(
                apiFailedErrorCode = 0,
                phoneOverridableError = null
            )
        }
    }

    fun getPrivacyPolicyUrl(oneTrustAppId: String, countryLanguage: String, userCountry: String): String {
        val httpUrl = try {
            val  url: Uri? = Uri.parse(CountryConfigHelper.getOneTrustPrivacyPolicyUrl())

            if (url == null) return ""

            val builder: Uri.Builder = Uri.Builder()

            builder.scheme(url.scheme)
            builder.authority(url.authority)

            // A configured URL with no path makes this index throw, and the catch below turns that
            // into an empty string.
            builder.appendPath(url.pathSegments[0])
            builder.appendPath(oneTrustAppId)

            builder.appendQueryParameter(LANGUAGE, countryLanguage)
            builder.appendQueryParameter(COUNTRY, userCountry)

            Logger.log("the url $builder")

            builder.toString()
        } catch (e: Exception) {
            // Any failure while building is logged, and the caller gets "" instead of an
            // exception.
            Logger.logException(e)
            ""
        }
        return httpUrl
    }

    /**
     * Maps each CustomerCheck result onto the form. Email problems become an email field error, a
     * phone conflict becomes a phone field error, the phone-overridable and unknown results become
     * a phone message, and a new email becomes an email message. Any other result leaves the state
     * unchanged.
     */
    fun findCustomer(
        countryCode: String?,
        email: String?,
        phoneNumber: String?,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
        viewModelScope.launch(dispatcher) {
            getCustomerCheckUseCase.invoke(
                countryCode = countryCode,
                email = email,
                phoneNumber = phoneNumber,
                onLoading = {
                    _uiState.update { state ->
                        state.copy(
                            isLoading = it,
                            isSuccessState = false
                        )
                    }
                },
                onResponse = { response ->
                    // When Email already exists set the api error and update the form state
                    if (response == CustomerCheck.InvalidEmail || response == CustomerCheck.EmailConflict) {
                        fieldValidationUseCase.emailAddressState.setApiError(response.value)
                        // The form state marks the email field invalid, so its error shows.
                        fieldValidationUseCase.apply {
                            // The copy keeps every other validity flag and marks only the email as
                            // invalid.
                            formState = formState.copy(
                                isEmailValid = false,
                            )
                        }
                        _uiState.update { state ->
                            state.copy(
                                this@RegistrationViewModel.fieldValidationUseCase
                            )
                        }
                    } else if (response == CustomerCheck.PhoneConflict) {
                        fieldValidationUseCase.phoneNumberState.setApiError(response.value)
                        _uiState.update { state ->
                            state.copy(
                                this@RegistrationViewModel.fieldValidationUseCase
                            )
                        }
                    }
                    else if(response == CustomerCheck.PhoneOverridable){
                        _uiState.update { state ->
                            state.copy(
                                phoneOverridableError = CustomerCheck.PhoneOverridable.value
                            )
                        }
                    }
                    else if(response == CustomerCheck.Unknown) {
                        // Unknown shares the phone overridable slot, so updateErrorState clears it
                        // along with PhoneOverridable.
                        _uiState.update { state ->
                            state.copy(
                                phoneOverridableError = CustomerCheck.Unknown.value
                            )
                        }
                    }
                    else if(response == CustomerCheck.NewEmail){
                        // NewEmail fills a separate slot that updateErrorState does not clear.
                        _uiState.update { state ->
                            state.copy(
                                emailOverridableError = response.value
                            )
                        }
                    }
                }
            )
        }
    }

    /**
     * Holds the country search query, which starts empty so the whole list shows.
     */
    private val _searchText = MutableStateFlow("")

    /**
     * Query parameter names used when building the privacy policy URL.
     */
    private val LANGUAGE = "lang"

    private val COUNTRY = "country"

    /**
     * Holds the sorted list from setCountryList, and stays null until that is called.
     */
    private var _countriesList = MutableStateFlow<List<Nationality>?>(null)

    /**
     * Kept outside uiState, so changing it emits nothing to observers.
     */
    var selectedNationality: Nationality? = null

    fun onSearchTextChange(text: String) {
        _searchText.value = text
    }

    /**
     * Stays active for 5 seconds after the last collector leaves. Its initial value is whatever
     * list was stored when the view model was created.
     */
    val countriesList = combine(_searchText, _countriesList) { text, countryList ->

        if (text.isBlank()) {
            _countriesList.value
        }
        // Matches substrings after trimming and uppercasing both sides, so "  ger" matches both
        // "Germany" and "Algeria". Blank text trims to "", which every name contains, so the full
        // list is returned. A null list stays null.
        countryList?.filter{
            it.country_name.uppercase().contains(text.trim().uppercase())
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        _countriesList.value
    )

    /**
     * The list is sorted before it is stored, so filtered results keep alphabetical order.
     */
    fun setCountryList(countryList : List<Nationality>?){
        _countriesList.value = sortCountries(countryList)
    }

    /**
     * String compareTo is case-sensitive and compares by character code, so "Zambia" sorts before
     * "angola". A null input returns null.
     */
    private fun sortCountries(countriesList: List<Nationality>?): List<Nationality>? {
        return countriesList?.sortedWith { first, second ->
            first.country_name.compareTo(second.country_name)
        }
    }

    /**
     * Returns the feature-toggle consent configuration directly, and it may be null.
     */
    fun registrationConsentAgreement(): RegistrationConsentAgreement? {
        return FeatureToggleHelperImp.getRegistrationConsentAgreement()
    }
}
