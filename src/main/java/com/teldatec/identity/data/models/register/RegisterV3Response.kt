package com.teldatec.identity.data.models.register

import com.teldatec.identity.domain.login.models.user.NewUser

/** Data class for handling registerV3 API response */
data class RegisterV3Response(
    var accessToken: String,
    val refreshToken: String,
    val idToken: String,
    val tokenType: String?,
    val expiresIn: Int = 0
) : NewUser()
