/*
 * Implements registration by wrapping each service call in performSafeNetworkApiCall and
 * collecting the resulting flow of RenderState values. Each state is forwarded to one callback:
 * failures to onError, successes to onSuccess with the envelope's data, and loading changes to
 * onLoading. Both methods pick the version path segment through getVersion. Because collect
 * suspends, each method returns only after the flow completes.
 */
package com.teldatec.identity.data.repository.registration

import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.ApiVersion
import com.teldatec.identity.data.models.register.RegisterRequestBody
import com.teldatec.identity.data.models.register.RegisterV3Response
import com.teldatec.identity.domain.login.models.user.FindUsers
import app.network4.RenderState
import app.network4.performSafeNetworkApiCall

class RegistrationRepository(
    private val registrationService: NewRegistrationServices
) : IRegistrationRepository {

    /**
     * Maps the flag to the version segment. true selects ApiVersion.V3, and false selects
     * ApiVersion.V2.
     */
    private fun getVersion(isV3Enabled: Boolean) =
        if (isV3Enabled) ApiVersion.V3.version() else ApiVersion.V2.version()

    /**
     * The flag is renamed from the interface's version but still only chooses the API version
     * through getVersion.
     */
    override suspend fun checkCustomer(
        isExistingPhoneRegistrationEnabled: Boolean,
        email: String?,
        phoneNumber: String?,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (data: FindUsers?) -> Unit,
        onError: (errorEntity: ErrorEntity) -> Unit
    ) {
        // The apiCall lambda runs inside the helper, so request errors reach onError as
        // RenderFailure instead of propagating.
        performSafeNetworkApiCall(
            apiCall = {
                registrationService.findUser(
                    version = getVersion(isExistingPhoneRegistrationEnabled),
                    email = email,
                    phone = phoneNumber
                )
            }
        ).collect { state ->
            when (state) {
                is RenderState.RenderFailure -> onError.invoke(state.errorEntity)
                is RenderState.RenderSuccess -> onSuccess.invoke(state.output.data)
                is RenderState.Loading -> onLoading(state.isLoading)
            }
        }
    }

    override suspend fun register(
        isExistingPhoneRegistrationEnabled: Boolean,
        registerBody: RegisterRequestBody,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (data: RegisterV3Response?) -> Unit,
        onError: (errorEntity: ErrorEntity) -> Unit
    ) {
        // The state handling matches checkCustomer. onLoading may fire several times, and success
        // passes state.output.data, which can be null.
        performSafeNetworkApiCall(
            apiCall = {
                registrationService.register(version = getVersion(isExistingPhoneRegistrationEnabled), body = registerBody)
            },
        ).collect { state ->
            when (state) {
                is RenderState.RenderFailure -> onError.invoke(state.errorEntity)
                is RenderState.RenderSuccess -> onSuccess(
                    state.output.data
                )

                is RenderState.Loading -> onLoading(state.isLoading)
            }
        }
    }
}
