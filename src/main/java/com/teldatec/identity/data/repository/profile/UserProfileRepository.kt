/*
 * Routes user-profile network calls to one of three service clients and turns each call's stream
 * of RenderState values into caller callbacks. Every method wraps a service call in
 * performSafeNetworkApiCall, collects the resulting flow, and forwards loading flags to onLoading,
 * error entities to onError and the unwrapped payload to onSuccess. Phone lookup and profile
 * update choose the V3 or V2 service from a country flag, so their results must be unwrapped from
 * either response envelope. Profile fetch and phone-number update always use the V1 service.
 * Because collect suspends, each method returns only after its flow completes.
 */
package com.teldatec.identity.data.repository.profile

import app.network4.RenderState
import app.network4.performSafeNetworkApiCall
import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.user.UserPhoneResponse
import com.cysanex.base.model.data.MatrixBaseResponse
import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.data.models.profile.NewProfile
import com.teldatec.identity.data.models.profile.ProfileData
import com.teldatec.identity.data.models.profile.ProfileNumberRequest
import com.teldatec.identity.data.models.profile.UserProfileUpdateResponse
import com.teldatec.identity.domain.login.models.user.FindUsers

/**
 * The three service clients are supplied by the caller; V1 serves profile fetch and phone update,
 * while V2 and V3 are chosen per call by a country flag.
 */
class UserProfileRepository (
    private val apiServiceV1: UserProfileService,
    private  val serviceV2: UserProfileServiceV2,
    private val serviceV3: UserProfileServiceV3
) : IUserProfileRepository {

    /**
     * onSuccess is called even when the payload cannot be read as FindUsers, so callers must
     * handle a null argument.
     */
    override suspend fun checkUser(
        isCountrySupportRegistrationPhoneConflict: Boolean,
        phoneNumber: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (FindUsers?) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        performSafeNetworkApiCall {
            // True selects the V3 endpoint; false selects V2, which takes the number through its
            // phone parameter.
            if (isCountrySupportRegistrationPhoneConflict) serviceV3.checkUser(phoneNumber)
            else serviceV2.checkUser(phone = phoneNumber)
        }.collect { state ->
            when (state) {
                is RenderState.Loading -> onLoading(state.isLoading)
                is RenderState.RenderFailure -> {
                    onError(state.errorEntity)
                }

                is RenderState.RenderSuccess<*> -> {
                    // The payload may arrive wrapped in either response type
                    val data = if (state.output is BaseResponse<*>) {
                        val baseResponse = state.output as? BaseResponse<*>
                        baseResponse?.data as? FindUsers
                    } else {
                        // Any output that is not a BaseResponse is tried as a MatrixBaseResponse;
                        // if that cast or the FindUsers cast fails, data becomes null instead of
                        // throwing.
                        val matrixResponse = state.output as? MatrixBaseResponse<*>
                        matrixResponse?.data as? FindUsers
                    }
                    onSuccess(
                        data
                    )
                }
            }
        }
    }

    /**
     * Always uses the V1 service and forwards the envelope's data as it is, including null.
     */
    override suspend fun getProfile(
        storeId: String,
        language: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (ProfileData?) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        performSafeNetworkApiCall {
            apiServiceV1.getProfile(
                storeId = storeId,
                language = language
            )
        }.collect { state ->
            when (state) {
                is RenderState.Loading -> onLoading(state.isLoading)
                is RenderState.RenderFailure -> {
                    onError(state.errorEntity)
                }

                is RenderState.RenderSuccess -> onSuccess(state.output.data)
            }
        }

    }


    /**
     * Uses the same V3 or V2 selection and envelope unwrapping as checkUser.
     */
    override suspend fun updateProfile(
        isCountrySupportRegistrationPhoneConflict: Boolean,
        profileData: NewProfile,
        onLoading: (Boolean) -> Unit,
        onSuccess: (UserProfileUpdateResponse?) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {

        performSafeNetworkApiCall {
            if(isCountrySupportRegistrationPhoneConflict) {
                serviceV3.updateProfile(
                    profile = profileData)
            } else {
                serviceV2.updateProfile(
                    profile = profileData
                )
            }
        }.collect { state ->
            when (state) {
                is RenderState.Loading -> onLoading(state.isLoading)
                is RenderState.RenderFailure -> {
                    onError(state.errorEntity)
                }

                is RenderState.RenderSuccess<*> -> {
                    // The payload may arrive wrapped in either response type
                    val data = if (state.output is BaseResponse<*>) {
                        val baseResponse = state.output as? BaseResponse<*>
                        baseResponse?.data as? UserProfileUpdateResponse
                    } else {
                        val matrixResponse = state.output as? MatrixBaseResponse<*>
                        matrixResponse?.data as? UserProfileUpdateResponse
                    }
                    // Unlike checkUser, a null or mismatched payload produces no success callback,
                    // so the caller gets only the loading updates for that response.
                    if (data != null) {
                        onSuccess(
                            data
                        )
                    }
                }
            }
        }
    }

    /**
     * Always uses the V1 service with the store id and language passed through unchanged.
     */
    override suspend fun updateUserPhoneNumber(
        storeId: String,
        language: String,
        profileNumberRequest: ProfileNumberRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (UserPhoneResponse?) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // On success, a null data field is dropped, as in updateProfile, and onSuccess is not
        // called.
        performSafeNetworkApiCall {
            apiServiceV1.updateUserPhoneNumber(storeId, language, profileNumberRequest)
        }.collect { state ->
            when (state) {
                is RenderState.Loading -> onLoading(state.isLoading)
                is RenderState.RenderFailure -> {
                    onError(state.errorEntity)
                }

                is RenderState.RenderSuccess -> state.output.data?.let { onSuccess(it) }
            }
        }
    }
}
