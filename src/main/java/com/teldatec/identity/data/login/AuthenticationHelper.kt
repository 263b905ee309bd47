package com.teldatec.identity.data.login

import com.teldatec.identity.data.models.register.RegisterV3Response
import com.teldatec.identity.domain.login.models.auth.UserAuth0

/** Stores what a login, a social login or a registration answers with. */
interface AuthenticationHelper {
    fun saveUserDataLocally(auth: UserAuth0?)

    fun saveUserDataLocallyAfterSocialLogin(user: UserAuth0)

    fun saveUserDataLocallyRegistration(user: RegisterV3Response, credentials: UserAuth0)
}
