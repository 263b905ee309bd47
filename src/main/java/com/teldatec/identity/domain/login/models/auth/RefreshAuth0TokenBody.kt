/*
 * Token refresh request body; loginType is "normal" when callers omit it.
 */
package com.teldatec.identity.domain.login.models.auth

data class RefreshAuth0TokenBody(
    val refreshToken: String,
    val loginType: String = "normal"
)
