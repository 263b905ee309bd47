package com.teldatec.identity.domain.login.models.auth

import com.google.gson.annotations.SerializedName
import com.teldatec.identity.domain.login.models.user.User

/**
 * The body of a login request and the customer with the tokens that a login answers with.
 */
class UserAuth0 : User() {
    @SerializedName("accessToken")
    var accessToken: String? = null

    @SerializedName("idToken")
    var idToken: String? = null

    @SerializedName("refreshToken")
    var refreshToken: String? = null

    @SerializedName("tokenType")
    var tokenType: String? = null

    @SerializedName("expiresIn")
    var expiresIn: Int = 0
}
