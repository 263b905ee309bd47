/*
 * Sends password-reset and OTP requests through the injected OtpService and turns each call's
 * result stream into plain callbacks. Every method hands its service call to
 * performSafeNetworkApiCall, collects the returned flow and routes each RenderState to onLoading,
 * onError or onSuccess, so callers never handle the flow itself. Because collect suspends, each
 * method returns only after the flow ends, and the callbacks run in the caller's coroutine.
 */
package com.teldatec.identity.data.repository.login.otp

import app.network4.RenderState
import app.network4.performSafeNetworkApiCall
import com.jalladex.persistence.data.login.CustomerForgotPassword
import com.jalladex.persistence.data.login.ForgotPasswordResponse
import com.jalladex.persistence.data.login.OtpPhoneCallRequest
import com.jalladex.persistence.data.login.OtpVerifyResponse
import com.jalladex.persistence.data.login.VerifyOTPBody
import com.cysanex.base.model.error.ErrorEntity
import javax.inject.Inject

/**
 * The class keeps no state beyond the injected service, so results reach callers only through the
 * callbacks.
 */
class OtpRepository @Inject constructor(private val apiService : OtpService) : IOtpRepository {
    override suspend fun forgotPassword(
        password: CustomerForgotPassword,
        onLoading: (Boolean) -> Unit,
        onSuccess: (ForgotPasswordResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // onLoading receives the flag carried by each Loading state, so callers can show and hide
        // progress with the same callback.
        performSafeNetworkApiCall(apiCall = { apiService.forgotPassword(password) }).collect{
            when(it){
                is RenderState.Loading -> onLoading(it.isLoading)
                is RenderState.RenderFailure -> onError(it.errorEntity)
                is RenderState.RenderSuccess -> {
                    // A success whose data is null triggers no callback at all, so the caller
                    // hears neither success nor error for that response.
                    it.output.data?.let { data ->
                        onSuccess(data)
                    }
                }
            }
        }
    }

    override suspend fun otpPhoneCallRequest(
        request : OtpPhoneCallRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (ForgotPasswordResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // Same mapping as forgotPassword, but the request goes to the service's
        // otpPhoneCallRequest.
        performSafeNetworkApiCall(apiCall = { apiService.otpPhoneCallRequest(request) }).collect{
            when(it){
                is RenderState.Loading -> onLoading(it.isLoading)
                is RenderState.RenderFailure -> onError(it.errorEntity)
                is RenderState.RenderSuccess -> {
                    it.output.data?.let { data ->
                        onSuccess(data)
                    }
                }
            }
        }
    }

    override suspend fun verifyOTP(
        uuid: String,
        body: VerifyOTPBody,
        onLoading: (Boolean) -> Unit,
        onSuccess: (OtpVerifyResponse?) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // The uuid and body go to the service unchanged.
        performSafeNetworkApiCall(apiCall = { apiService.verifyOTP(uuid,body) }).collect{
            when(it){
                is RenderState.Loading -> onLoading(it.isLoading)
                is RenderState.RenderFailure -> onError(it.errorEntity)
                is RenderState.RenderSuccess -> {
                    // Unlike the other methods, data is forwarded even when null, which is why
                    // onSuccess takes a nullable OtpVerifyResponse.
                    onSuccess(it.output.data)
                }
            }
        }
    }

    override suspend fun whatAppOTPRequest(
        request: OtpPhoneCallRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (ForgotPasswordResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        performSafeNetworkApiCall(apiCall = { apiService.whatAppOTPRequest(request) }).collect{
            when(it){
                is RenderState.Loading -> onLoading(it.isLoading)
                is RenderState.RenderFailure -> onError(it.errorEntity)
                is RenderState.RenderSuccess -> {
                    // As in forgotPassword, a success without data reaches no callback.
                    it.output.data?.let { data ->
                        onSuccess(data)
                    }
                }
            }
        }
    }
}
