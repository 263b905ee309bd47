/*
 * Holds the loading flag, any parsed login error and the forgot-password response for an OTP
 * request; all start empty.
 */
package com.teldatec.identity.domain.login.models.login

import com.jalladex.persistence.data.login.ForgotPasswordResponse

data class OtpApiState(
    override val isLoading: Boolean = false,
    override val errorMessages: LoginErrorResponse? = null,
    override val successResponse: ForgotPasswordResponse? = null,
) : ApiState<ForgotPasswordResponse, LoginErrorResponse?>
