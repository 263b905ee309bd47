/*
 * Declares a password restore operation that reports loading, the restored user or an error
 * through callbacks rather than a return value.
 */
package com.teldatec.identity.data.repository.password

import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.domain.login.models.auth.RestorePasswordBody
import com.teldatec.identity.domain.login.models.auth.UserAuth0

interface IPasswordRepository {
    /**
     * Being suspend, it can only be called from a coroutine.
     */
    suspend fun restorePassword(uuid: String,
                                auth0: Boolean,
                                body: RestorePasswordBody,
                                onLoading: (isLoading: Boolean) -> Unit,
                                onSuccess: (response: UserAuth0) -> Unit,
                                onError: (error: ErrorEntity) -> Unit)
}
