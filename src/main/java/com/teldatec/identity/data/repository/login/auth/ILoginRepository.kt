/*
 * Callback contract for customer lookup and logout, implemented by LoginRepository over
 * LoginService. Besides onError, findCustomer has an onFailure callback for a response that
 * arrives but carries no usable customer.
 */
package com.teldatec.identity.data.repository.login.auth

import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.domain.login.models.auth.RevokeTokenBody
import com.teldatec.identity.domain.login.models.user.FindCustomerModel

interface ILoginRepository {

    suspend fun findCustomer(
        email: String?,
        phone: String?,
        onLoading: (Boolean) -> Unit,
        onSuccess: (status: FindCustomerModel) -> Unit,
        onFailure: () -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun logout(
        body: RevokeTokenBody,
        onLoading: (Boolean) -> Unit,
        onSuccess: (status: Any) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

}
