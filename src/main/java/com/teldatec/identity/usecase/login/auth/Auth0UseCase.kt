/*
 * Hands a UserAuth0 to the repository's auth0Login as a suspend call and forwards the loading,
 * success and error callbacks unchanged, without storing or transforming any data.
 */
package com.teldatec.identity.usecase.login.auth

import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.data.repository.login.auth.IAuthRepository
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import javax.inject.Inject

class Auth0UseCase @Inject constructor(
    private val repository: IAuthRepository
) {
    suspend operator fun invoke(auth0: UserAuth0,
                                onLoading: (Boolean) -> Unit,
                                onComplete: (UserAuth0) -> Unit,
                                onError: (ErrorEntity) -> Unit){
        repository.auth0Login(auth0, onLoading, { onComplete(it) }, { onError(it) })
    }

}
