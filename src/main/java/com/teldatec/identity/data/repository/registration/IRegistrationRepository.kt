/*
 * Declares customer lookup and registration as suspend functions that deliver results through
 * loading, success and error callbacks. A Boolean selects the API version.
 */
package com.teldatec.identity.data.repository.registration

import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.data.models.register.RegisterRequestBody
import com.teldatec.identity.data.models.register.RegisterV3Response
import com.teldatec.identity.domain.login.models.user.FindUsers

interface IRegistrationRepository {

    /**
     * email and phoneNumber are both nullable. Callers going through this interface with named
     * arguments must use these names, because the implementation renames the parameters.
     */
    suspend fun checkCustomer(
        version: Boolean,
        email: String?,
        phoneNumber: String?,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (data: FindUsers?) -> Unit,
        onError: (errorEntity: ErrorEntity) -> Unit
    )

    /**
     * onSuccess can receive null when the response envelope carries no data.
     */
    suspend fun register(
        version: Boolean,
        body: RegisterRequestBody,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (data: RegisterV3Response?) -> Unit,
        onError: (errorEntity: ErrorEntity) -> Unit
    )
}
