package com.teldatec.identity.domain.login.models.auth

import com.google.gson.annotations.SerializedName

/** The tokens of a session: what a login or a token refresh gives and what is stored locally. */
class RefreshAuth0TokenData {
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
