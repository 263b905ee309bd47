/*
 * Request body that pairs a username and password for a credential login.
 */
package com.teldatec.identity.domain.login.models.auth

data class LoginAuth0Body(
    val username: String, val password: String
)
