package com.teldatec.identity.ui.registration

import com.teldatec.identity.data.models.register.RegisterDataModel
import com.teldatec.identity.data.models.register.RegisterV3Response
import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase

/**
 * What the registration screen shows: the form (through its validation use case), loading, the
 * registration's answer and the errors of the customer check and of the registration call.
 */
data class RegistrationUiState(
    val fieldValidationUseCase: RegistrationValidationUseCase,
    val isLoading: Boolean = false,
    val isShowTextWhileLoading: Boolean = false,
    val registrationSuccessResponse: RegisterV3Response? = null,
    val apiFailedErrorCode: Int = 0,
    val isOtpVerificationNeeded: Boolean = false,
    val isSuccessState: Boolean = false,
    val registerRequestDataModel: RegisterDataModel? = null,
    val emailOverridableError: String? = null,
    val findCustomerError: String? = null,
    val errorMessageId: Int? = null,
    val isNetworkError: Boolean = false,
    val phoneOverridableError: String? = null,
)
