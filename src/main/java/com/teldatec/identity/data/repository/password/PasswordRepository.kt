/*
 * Implements password restore over ResetPasswordService. The PATCH call runs inside
 * performSafeNetworkApiCall, and each RenderState that comes back is routed to the matching
 * callback.
 */
package com.teldatec.identity.data.repository.password

import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.domain.login.models.auth.RestorePasswordBody
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import app.network4.RenderState
import app.network4.performSafeNetworkApiCall

class PasswordRepository(private val apiService: ResetPasswordService) : IPasswordRepository {
    override suspend fun restorePassword(uuid: String,
                                         auth0: Boolean,
                                         body: RestorePasswordBody,
                                         onLoading: (isLoading: Boolean) -> Unit,
                                         onSuccess: (response: UserAuth0) -> Unit,
                                         onError: (error: ErrorEntity) -> Unit) {
        // The service call is passed as a lambda, so the wrapper decides when it runs. The states
        // it yields are then handled one by one.
        performSafeNetworkApiCall {
            // auth0 is always passed explicitly, so the service's default of true never applies
            // here.
            apiService.restorePassword(uuid, auth0, body)
        }.collect { render ->
            when (render) {
                is RenderState.Loading -> onLoading(render.isLoading)
                is RenderState.RenderFailure -> onError(render.errorEntity)
                is RenderState.RenderSuccess -> onSuccess(render.output.data as UserAuth0)
            }
        }
    }
}
