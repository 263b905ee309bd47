package com.teldatec.identity.ui.login.constents

/** The error codes of the customer endpoints' error bodies (matched by name), and the app's own. */
enum class ApiErrorCodes {
    UnAuthorized,
    CustomerNotFound,
    ToManyAttempt,
    MaximumLimitExceed,
    SpikeArrestViolation,
    TechnicalError,
    SocialLoginError,
    SocialLoginFBNoEmail,
}

/** Codes shown as an inline message under the field. */
val errorCodes: List<String> = listOf(
    ApiErrorCodes.UnAuthorized.name,
    ApiErrorCodes.CustomerNotFound.name,
)

/** Codes that open a warning or error sheet. */
val warningCodes: List<String> = listOf(
    ApiErrorCodes.ToManyAttempt.name,
    ApiErrorCodes.MaximumLimitExceed.name,
    ApiErrorCodes.SpikeArrestViolation.name,
    ApiErrorCodes.TechnicalError.name,
    ApiErrorCodes.SocialLoginError.name,
    ApiErrorCodes.SocialLoginFBNoEmail.name,
)
