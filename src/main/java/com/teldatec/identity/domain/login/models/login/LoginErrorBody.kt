/*
 * Holds the four text fields of an error body; unset fields default to empty.
 */
package com.teldatec.identity.domain.login.models.login

data class LoginErrorBody(
        val statusCode: String = "",
        val errorCode: String = "",
        val message: String = "",
        val detail: String = ""
)
