/*
 * Wraps the error body under a meta key, the JSON shape LoginModelsAdapter parses.
 */
package com.teldatec.identity.domain.login.models.login

data class LoginErrorResponse(
        val meta: LoginErrorBody
)
