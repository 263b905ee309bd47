/*
 * Logs a user in with a username and password. It records the login type in shared preferences,
 * then passes a UserAuth0 request to the repository's customerLogin and forwards its loading,
 * success and error callbacks. On success, the returned token data gets the same username and
 * encoded password before it reaches the caller. On failure, the error entity is converted through
 * loginModelsAdapter.
 */
package com.teldatec.identity.usecase.login.auth

import android.util.Base64
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.data.repository.login.auth.IAuthRepository
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import com.teldatec.identity.domain.login.models.login.LoginErrorResponse
import com.teldatec.identity.domain.login.models.login.LoginModelsAdapter

class PasswordLoginUseCase(
    private val repository: IAuthRepository,
    private val baseSharedPreferences: BaseSharedPreferences,
    private val loginModelsAdapter: LoginModelsAdapter
) {
    suspend operator fun invoke(
        userName: String,
        password: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (UserAuth0) -> Unit,
        onError: (LoginErrorResponse) -> Unit
    ) {
        // The login type is written before the repository call, so it stays stored even if the
        // login fails.
        baseSharedPreferences.setLoginType("normal")

        repository.customerLogin(
            UserAuth0().apply {
                username = userName
                // The password is turned into UTF-8 bytes and then Base64; NO_WRAP leaves out line
                // breaks, so the value stays on one line.
                this.password = Base64.encodeToString(
                    password.toByteArray(), Base64.NO_WRAP
                )
            },
            onLoading,
            { userTokenData ->
                userTokenData.username = userName
                // This repeats the request's encoding, so the success object carries the same
                // credential values that were sent.
                userTokenData.password = Base64.encodeToString(
                    password.toByteArray(), Base64.NO_WRAP
                )
                onSuccess(userTokenData)
            },
            {
                onError(loginModelsAdapter.errorEntityToApigeeError(it))
            }
        )
    }
}
