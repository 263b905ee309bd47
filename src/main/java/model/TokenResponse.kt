package model

import com.google.gson.annotations.SerializedName

/** The token endpoints' answer: the access token, and for a user the refresh token that renews it. */
data class TokenResponse(
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("expires_in") val expiresIn: Long? = null,
    @SerializedName("token_type") val tokenType: String? = null,
)
