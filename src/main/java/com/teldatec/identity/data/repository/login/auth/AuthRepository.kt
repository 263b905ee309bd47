/*
 * Turns each authentication endpoint into callback calls. Every method passes one AuthService
 * request to performSafeNetworkApiCall and collects the RenderState flow it returns, suspending
 * until that flow completes. Loading states go to onLoading, failures go to onError, and successes
 * go to onSuccess. The methods differ only in how a success without data is handled, so callers
 * must not assume that every request ends in onSuccess or onError.
 */
package com.teldatec.identity.data.repository.login.auth

import app.network4.RenderState
import app.network4.performSafeNetworkApiCall
import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.domain.login.models.auth.RefreshAuth0TokenBody
import com.teldatec.identity.domain.login.models.auth.RefreshAuth0TokenData
import com.teldatec.identity.domain.login.models.auth.RevokeTokenBody
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import com.teldatec.identity.domain.login.models.user.FindCustomerModel
import javax.inject.Inject

/**
 * The injected service is the only state, so one instance can serve calls running at the same
 * time.
 */
class AuthRepository @Inject constructor(
    private val apiService: AuthService
) : IAuthRepository {

    override suspend fun auth0Login(
        auth: UserAuth0,
        onLoading: ((Boolean) -> Unit),
        onSuccess: ((UserAuth0) -> Unit),
        onError: ((ErrorEntity) -> Unit)
    ) = performSafeNetworkApiCall(
        apiCall = {
            apiService.auth0Login(auth)
        }
    ).collect {
        when (it) {
            is RenderState.Loading -> {
                // May fire more than once per call, for example true before the request and false
                // after, as the flow emits loading states.
                onLoading(it.isLoading)
            }
            is RenderState.RenderFailure -> {
                onError(it.errorEntity)
            }
            is RenderState.RenderSuccess -> {
                // A success whose data is null calls no callback at all, so the caller sees only
                // the loading updates.
                it.output.data?.let { data ->
                    onSuccess(data)
                }
            }
        }
    }

    override suspend fun customerLogin(
        auth: UserAuth0,
        onLoading: ((Boolean) -> Unit),
        onSuccess: ((UserAuth0) -> Unit),
        onError: ((ErrorEntity) -> Unit)
    ) = performSafeNetworkApiCall(
        apiCall = {
            apiService.customerLogin(auth)
        }
    ).collect {
        when (it) {
            is RenderState.Loading -> {
                onLoading(it.isLoading)
            }
            is RenderState.RenderFailure -> {
                onError(it.errorEntity)
            }
            is RenderState.RenderSuccess -> {
                // Same rule as auth0Login: null data on success ends the call with no onSuccess or
                // onError.
                it.output.data?.let { data ->
                    onSuccess(data)
                }
            }
        }
    }

    override suspend fun findCustomer(
        email: String?,
        phone: String?,
        onLoading: ((Boolean) -> Unit),
        onSuccess: ((FindCustomerModel) -> Unit),
        onError: ((ErrorEntity) -> Unit)
    ) = performSafeNetworkApiCall(
        apiCall = {
            apiService.findCustomer(email, phone)
        }
    ).collect {
        when (it) {
            is RenderState.Loading -> {
                onLoading(it.isLoading)
            }
            is RenderState.RenderFailure -> {
                onError(it.errorEntity)
            }
            is RenderState.RenderSuccess -> {
                // The result flag must be exactly true; false or null is treated as a failure even
                // if data is present.
                if (it.output.result == true) {
                    // If result is true but data is null, neither onSuccess nor onError runs.
                    it.output.data?.let(onSuccess)
                } else {
                    // This error is built here rather than taken from the network layer, with only
                    // its last field set, to -1, so callers can tell it apart from transport
                    // failures.
                    onError(ErrorEntity(null, null, null, -1))
                }
            }
        }
    }

    override suspend fun logout(
        body: RevokeTokenBody,
        onLoading: ((Boolean) -> Unit),
        onSuccess: ((Any) -> Unit),
        onError: ((ErrorEntity) -> Unit)
    ) = performSafeNetworkApiCall(
        apiCall = {
            apiService.logout(body)
        }
    ).collect {
        when (it) {
            is RenderState.Loading -> {
                onLoading(it.isLoading)
            }
            is RenderState.RenderFailure -> {
                onError(it.errorEntity)
            }
            is RenderState.RenderSuccess -> {
                // A null data still reports success, with Unit passed as the status.
                it.output.data?.let { data ->
                    onSuccess(data)
                } ?: onSuccess(Unit)
            }
        }
    }

    override suspend fun refreshAuth0Token(
        body: RefreshAuth0TokenBody,
        onLoading: ((Boolean) -> Unit),
        onSuccess: ((RefreshAuth0TokenData) -> Unit),
        onError: ((ErrorEntity) -> Unit)
    ) = performSafeNetworkApiCall(
        apiCall = {
            apiService.refreshAuth0Token(body)
        }
    ).collect {
        when (it) {
            is RenderState.Loading -> {
                onLoading(it.isLoading)
            }
            is RenderState.RenderFailure -> {
                onError(it.errorEntity)
            }
            is RenderState.RenderSuccess -> {
                // A refresh with null data is silent, so a caller waiting for a new token gets
                // neither the token nor an error.
                it.output.data?.let { data ->
                    onSuccess(data)
                }
            }
        }
    }

}
