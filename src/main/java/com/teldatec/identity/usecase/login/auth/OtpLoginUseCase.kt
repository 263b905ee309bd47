/*
 * Signs a user in with a one-time password. It records "otp" as the login method, puts the
 * username and code into a new UserAuth0 and sends it to customerLogin. A successful login passes
 * the returned UserAuth0 through, and errors are mapped into LoginErrorResponse.
 */
package com.teldatec.identity.usecase.login.auth

import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.data.repository.login.auth.IAuthRepository
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import com.teldatec.identity.domain.login.models.login.LoginErrorResponse
import com.teldatec.identity.domain.login.models.login.LoginModelsAdapter
import javax.inject.Inject

class OtpLoginUseCase @Inject constructor(
    private val repository: IAuthRepository,
    private val baseSharedPreferences: BaseSharedPreferences,
    private val loginModelsAdapter: LoginModelsAdapter

) {
    suspend operator fun invoke(username: String,
                                otp: String,
                                onLoading: (Boolean) -> Unit,
                                onComplete: (UserAuth0) -> Unit,
                                onError: (LoginErrorResponse) -> Unit){
        // The login method is saved before the request is sent, so it stays set even when the
        // login fails.
        baseSharedPreferences.setLoginMethod("otp")
        // Only the username and otp fields are filled, and all other fields keep the defaults of a
        // new UserAuth0.
        val UserAuth0 = UserAuth0().apply {
            this.username = username
            this.otp = otp
        }
        repository.customerLogin(UserAuth0, onLoading, { onComplete(it) }, { onError(loginModelsAdapter.errorEntityToApigeeError(it))})

    }

}
