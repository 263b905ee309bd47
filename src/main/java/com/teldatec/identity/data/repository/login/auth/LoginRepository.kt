/*
 * Implements ILoginRepository by running each LoginService call through performSafeNetworkApiCall
 * and collecting the RenderState values it emits. Loading states pass their flag to onLoading, and
 * failures pass their ErrorEntity to onError. A success is unpacked from its response wrapper
 * before the matching success callback fires.
 */
package com.teldatec.identity.data.repository.login.auth

import app.network4.RenderState
import app.network4.performSafeNetworkApiCall
import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.domain.login.models.auth.RevokeTokenBody
import com.teldatec.identity.domain.login.models.user.FindCustomerModel

class LoginRepository(
    private val apiService: LoginService,
) : ILoginRepository {

    override suspend fun findCustomer(
        email: String?,
        phone: String?,
        onLoading: (Boolean) -> Unit,
        onSuccess: (status: FindCustomerModel) -> Unit,
        onFailure: () -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // The request is passed as a lambda, so it is sent only when performSafeNetworkApiCall
        // invokes it.
        performSafeNetworkApiCall(
            apiCall = {
                apiService.findCustomer(email = email, phone = phone)
            }
        )
            .collect {
                when (it) {
                    is RenderState.Loading -> onLoading(it.isLoading)
                    is RenderState.RenderFailure -> onError(it.errorEntity)
                    is RenderState.RenderSuccess -> {
                        it.output.apply {
                            // When result is not true or data is missing, data is not passed on
                            // and only onFailure fires.
                            if (result == true && data != null)
                                // Example: result = true with non-null data calls onSuccess(data).
                                // Result false or null, even with data present, calls onFailure
                                // with nothing passed on.
                                onSuccess(data)
                            else
                                onFailure()
                        }
                    }
                }
            }
    }

    override suspend fun logout(
        body: RevokeTokenBody,
        onLoading: (Boolean) -> Unit,
        onSuccess: (status: Any) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // logout uses the same collect pattern as findCustomer but has no onFailure path: every
        // success state reaches onSuccess.
        performSafeNetworkApiCall(
            apiCall = {
                apiService.logout(body = body)
            }
        ).collect {
            when (it) {
                is RenderState.Loading -> onLoading(it.isLoading)
                is RenderState.RenderFailure -> onError(it.errorEntity)
                is RenderState.RenderSuccess -> {
                    it.output.apply {
                        // A null data still reports success, with Unit passed as the status.
                        data?.also {
                            // Here it is the non-null data, shadowing the outer RenderState.
                            // Because also returns that same non-null value, the elvis branch is
                            // skipped and onSuccess fires only once.
                            onSuccess(it)
                        } ?: onSuccess(Unit)

                    }
                }
            }
        }
    }

}
