/*
 * Refreshes the stored token by sending the saved refresh token and the requested scope to the
 * repository. onSuccess then reports whether a usable access token came back. Data is saved only
 * when the access token is non-empty; otherwise onSuccess gets false and nothing is stored.
 */
package com.teldatec.identity.usecase.login.auth

import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.data.Auth0DataHelper
import com.teldatec.identity.data.repository.login.auth.IAuthRepository
import com.teldatec.identity.domain.login.models.auth.RefreshAuth0TokenBody
import com.teldatec.identity.domain.login.models.auth.RefreshAuth0TokenData
import javax.inject.Inject

class RefreshAuthTokenUseCase @Inject constructor(
    private val repository: IAuthRepository,
    private val auth0DataHelper: Auth0DataHelper
) {
    suspend operator fun invoke(
        scope: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (Boolean) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        repository.refreshAuth0Token(
            RefreshAuth0TokenBody(auth0DataHelper.getAuth0RefreshToken(), scope),
            onLoading,
            { it: RefreshAuth0TokenData ->
                if (it.accessToken.isNullOrEmpty()) {
                    onSuccess(false)
                } else {
                    it.apply {
                        // Prefixes the token with its type and a space, so tokenType "Bearer" and
                        // accessToken "abc" become "Bearer abc" before saving.
                        accessToken = "$tokenType ${accessToken}"
                    }
                    // Saving happens before onSuccess(true), so the caller's callback already sees
                    // the new data stored.
                    auth0DataHelper.saveAuth0Data(it)
                    onSuccess(true)
                }
            },
            {
                onError(it)
            }
        )
    }
}
