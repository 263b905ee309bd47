/*
 * Registers a new customer by building a request body from the form model and sending it through
 * the repository. On success it stores the returned mobile number and username in shared
 * preferences, then saves an auth record, then calls onSuccess. Failures reach onError as a
 * message string paired with a string resource id. A null success body gives the generic
 * registration error. An HTTP 409 is split into phone and email conflicts by parsing the error
 * body; 5xx maps to the maintenance message and every other code to a generic one.
 */
package com.teldatec.identity.data.registration

import com.cysanex.base.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.ApigeeError
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ConflictErrorCodes
import com.cysanex.base.model.data.MatrixBaseError as CheckoutBasketResponse
import com.cysanex.base.utils.PhoneNumberFormatter
import com.cysanex.base.utils.PhoneNumberRepo
import com.cysanex.base.utils.trimOrEmpty
import com.google.gson.Gson
import com.teldatec.identity.data.login.AuthenticationHelper
import com.teldatec.identity.data.models.register.RegisterDataModel
import com.teldatec.identity.data.models.register.RegisterRequestBody
import com.teldatec.identity.data.models.register.RegisterV3Response
import com.teldatec.identity.data.repository.registration.IRegistrationRepository
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import logging.logException

class PostRegisterUseCase(
    private val registrationRepository: IRegistrationRepository,
    private val phoneNumberRepo: PhoneNumberRepo,
    private val authenticationHelper: AuthenticationHelper,
    private val baseSharedPreferences: BaseSharedPreferences,
) {
    /**
     * Formats the number with its country code through PhoneNumberFormatter and trims it; the
     * request builder asserts the result is non-null with !!, so a null would throw before any
     * network call.
     */
    private fun getFullPhoneNumber(countryCode: String, enterPhoneNo: String): String? =
        PhoneNumberFormatter.formatPhoneNumber(countryCode, enterPhoneNo, phoneNumberRepo).trimOrEmpty()

    suspend operator fun invoke(
        model: RegisterDataModel,
        onLoading: (Boolean) -> Unit,
        onSuccess: (RegisterV3Response) -> Unit,
        onError: (String, Int) -> Unit
    ) {
        // The request carries encryptedPassword, while the plain model.password is used only later
        // for the local auth record; policyAccept is converted to y or n through PolicyCheck.
        val registerRequestBody = RegisterRequestBody(
            uuid = model.uuid,
            firstName = model.firstName,
            lastName = model.lastName,
            mobileNumber = getFullPhoneNumber(model.countryCode, model.phoneNumber)!!,
            password = model.encryptedPassword,
            username = model.username,
            optInLoyalty = model.optInLoyalty,
            policyAccept = if (model.termsPrivacyPolicyCheck) PolicyCheck.Yes.value else PolicyCheck.NO.value,
            marketingCommunicationAccept = model.marketingCommunicationCheck,
            birthday = model.birthday,
            nationality = model.nationality,
            title = model.title,
        )

        // This is the same toggle GetCustomerCheckUseCase uses, passed as the register endpoint
        // version.
        val isFindCustomerEndPointEnabled = FeatureToggleHelperImp.isFeatureSupported("existing_number_registration")
        registrationRepository.register(
            version = isFindCustomerEndPointEnabled,
            body = registerRequestBody,
            onLoading = onLoading,
            onSuccess = { registerV3Response: RegisterV3Response? ->
                registerV3Response?.let {
                    // Preferences are written before the auth record is saved and before onSuccess
                    // runs.
                    baseSharedPreferences.setUserMobileNumber(registerV3Response.mobileNumber)
                    baseSharedPreferences.setUserName(registerV3Response.username)
                    // The local auth record pairs the plain password with the username.
                    val userDataAuth0 = UserAuth0().apply {
                        password = model.password
                        username = model.username
                    }
                    authenticationHelper.saveUserDataLocallyRegistration(registerV3Response, userDataAuth0)
                    onSuccess(registerV3Response)
                } ?: run {
                    // A successful response with no body is reported as a failure with the generic
                    // registration message.
                    onError(
                        "details_entered_failure|{ Something_went_wrong_please_try_again }",
                        R.string.registration_generic_error_message
                    )
                }
            },
            onError = { errorEntity: ErrorEntity? ->
                var message = ""
                errorEntity?.let { responseMessage ->
                    var resourceId = 0
                    when (responseMessage.code) {
                        // On this path resourceId stays 0 until a phone conflict is recognised,
                        // and 0 afterwards selects the email-conflict message.
                        409 -> {
                            // A phone number conflict is told apart from an email conflict by the error code in the body
                            try {
                                // The error message is parsed as ApigeeError JSON, and its nested
                                // error object, typed here under the alias CheckoutBasketResponse,
                                // carries the backend code.
                                val checkoutBasketResponse: CheckoutBasketResponse? =
                                    Gson().fromJson(
                                        responseMessage.message,
                                        ApigeeError::class.java
                                    ).error
                                // Only an exact match with
                                // ConflictErrorCodes.customerPhoneConflictError(), after trimming,
                                // counts as a phone conflict.
                                if (checkoutBasketResponse != null &&
                                    checkoutBasketResponse.code.trimOrEmpty() ==
                                    ConflictErrorCodes.customerPhoneConflictError()
                                ) {
                                    resourceId = R.string.error_phone_number_conflict
                                    message = "error|details|an_account_with_phone_number_already_exists_with_us."
                                }
                            } catch (exception: Exception) {
                                // A body that is malformed or not JSON is logged here and then
                                // falls through to the email-conflict default below.
                                exception.logException()
                            }
                            // Example: a 409 whose code differs or fails to parse leaves
                            // resourceId at 0, so onError receives the email-conflict key together
                            // with resource id 0.
                            if (resourceId == 0) {
                                message = "error|details|customer_already_exists_for_email_id"
                            }
                        }

                        in 500..599 -> {
                            // Any code from 500 to 599 inclusive, e.g. 503, gets the maintenance
                            // message.
                            resourceId = R.string.under_maintenance_message
                            message = "Sorry_for_the_inconvenience._we_will_be_back_up_and_running_as_fast_as_possible"
                        }

                        else -> {
                            // Every other code, including any 4xx other than 409, gets the generic
                            // error.
                            resourceId = R.string.something_wrong_error_message
                            message = "Something_went_wrong_please_try_again"
                        }
                    }
                    // This runs once for each non-null error entity; when errorEntity is null,
                    // onError is not called at all.
                    onError(message, resourceId)
                }
            }
        )
    }
}
