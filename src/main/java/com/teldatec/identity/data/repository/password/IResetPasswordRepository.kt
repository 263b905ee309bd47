/*
 * Declares the forgot-password request for a customer, with progress, response and errors
 * delivered through callbacks.
 */
package com.teldatec.identity.data.repository.password

import com.jalladex.persistence.data.login.CustomerForgotPassword
import com.jalladex.persistence.data.login.ForgotPasswordResponse
import com.cysanex.base.model.error.ErrorEntity

interface IResetPasswordRepository {
    /**
     * Being suspend, it must run inside a coroutine, and nothing is returned directly.
     */
    suspend fun forgotPassword(password: CustomerForgotPassword,
                               onLoading: (isLoading: Boolean) -> Unit,
                               onSuccess: (forgotPassword: ForgotPasswordResponse) -> Unit,
                               onError: (error: ErrorEntity) -> Unit)
}
