/*
 * Token revoke request body; loginType is "normal" unless callers pass another value.
 */
package com.teldatec.identity.domain.login.models.auth

data class RevokeTokenBody(
    val token: String,
    val loginType: String = "normal"
)
