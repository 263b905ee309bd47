/*
 * Holds an optional email and phone; either, both or neither may be null.
 */
package com.teldatec.identity.domain.login.models.auth

data class AccountVerification(val email: String? = null, val phoneNumber: String? = null)
