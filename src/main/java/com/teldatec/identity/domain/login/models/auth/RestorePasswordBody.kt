/*
 * Request body that carries only the new password for a password restore.
 */
package com.teldatec.identity.domain.login.models.auth

data class RestorePasswordBody(
    val password: String
)
