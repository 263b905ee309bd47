/*
 * Callback-style contract over the auth operations. Instead of returning a value, each suspend
 * call reports progress through onLoading, the decoded payload through onSuccess and any failure
 * as an ErrorEntity through onError. The callbacks must be supplied by the caller, which decides
 * on which thread or scope their effects apply.
 */
package com.teldatec.identity.data.repository.login.auth

import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.domain.login.models.auth.RefreshAuth0TokenBody
import com.teldatec.identity.domain.login.models.auth.RefreshAuth0TokenData
import com.teldatec.identity.domain.login.models.auth.RevokeTokenBody
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import com.teldatec.identity.domain.login.models.user.FindCustomerModel

interface IAuthRepository {
    suspend fun customerLogin(
        auth: UserAuth0,
        onLoading: (Boolean) -> Unit,
        onSuccess: (status: UserAuth0) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun refreshAuth0Token(
        body: RefreshAuth0TokenBody,
        onLoading: (Boolean) -> Unit,
        onSuccess: (status: RefreshAuth0TokenData) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    /**
     * Either contact field may be null. Unlike ILoginRepository.findCustomer, there is no separate
     * callback for a response that arrives without usable customer data.
     */
    suspend fun findCustomer(
        email: String?,
        phone: String?,
        onLoading: (Boolean) -> Unit,
        onSuccess: (status: FindCustomerModel) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun auth0Login(
        body: UserAuth0,
        onLoading: (Boolean) -> Unit,
        onSuccess: (UserAuth0) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    /**
     * The success value is typed Any because the revoke endpoint's payload is declared as Any.
     */
    suspend fun logout(
        body: RevokeTokenBody,
        onLoading: (Boolean) -> Unit,
        onSuccess: (status: Any) -> Unit,
        onError: (ErrorEntity) -> Unit
    )
}
