package com.teldatec.identity.usecase.login

import com.teldatec.identity.domain.login.models.auth.UserAuth0

/** Stores the signed-in customer's tokens and profile locally, or wipes them after a failed social login. */
interface LocalDataManager {
    fun saveUserDataLocally(auth: UserAuth0?)

    fun resetFacebookOnErrorExchangeToken()

    fun saveUserDataLocallyAfterSocialLogin(user: UserAuth0)
}
