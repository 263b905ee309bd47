/*
 * Sends a forgot-password request through LoginService and turns each RenderState from
 * performSafeNetworkApiCall into a callback: the loading flag, the error entity or the response.
 */
package com.teldatec.identity.data.repository.password

import com.jalladex.persistence.data.login.CustomerForgotPassword
import com.jalladex.persistence.data.login.ForgotPasswordResponse
import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.data.repository.login.auth.LoginService
import app.network4.RenderState
import app.network4.performSafeNetworkApiCall

/**
 * Uses LoginService rather than ResetPasswordService, although ResetPasswordService also declares
 * forgotPassword for the same body type.
 */
class ResetPasswordRepository(private val apiService: LoginService) : IResetPasswordRepository {
    override suspend fun forgotPassword(password: CustomerForgotPassword,
                               onLoading: (isLoading: Boolean) -> Unit,
                               onSuccess: (forgotPassword: ForgotPasswordResponse) -> Unit,
                               onError: (error: ErrorEntity) -> Unit) {
        performSafeNetworkApiCall {
            apiService.forgotPassword(password)
        }.collect { render ->
            when (render) {
                is RenderState.Loading -> onLoading(render.isLoading)
                is RenderState.RenderFailure -> onError(render.errorEntity)
                // A success without data is ignored
                is RenderState.RenderSuccess -> render.output.data?.let { onSuccess(it) }
            }
        }
    }
}
