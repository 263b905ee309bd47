/*
 * Logs the user out by building a revoke request from the stored refresh token and the caller's
 * user hash. The request goes to the repository with the callbacks forwarded unchanged.
 */
package com.teldatec.identity.usecase.login.auth

import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.data.Auth0DataHelper
import com.teldatec.identity.data.repository.login.auth.IAuthRepository
import com.teldatec.identity.domain.login.models.auth.RevokeTokenBody
import javax.inject.Inject

class LogoutUseCase @Inject constructor(
    private val repository: IAuthRepository,
    private val auth0DataHelper: Auth0DataHelper
) {

    suspend operator fun invoke(userHash: String,
                        onLoading: (Boolean) -> Unit,
                        onComplete: (Any) -> Unit,
                        onError: (ErrorEntity) -> Unit){
        // The refresh token is read from Auth0DataHelper each time invoke runs, not when the use
        // case is created.
        val tokenBody = RevokeTokenBody(auth0DataHelper.auth0RefreshToken,userHash)
        repository.logout(tokenBody,onLoading,{ onComplete(it) }, { onError(it) })

    }

}
