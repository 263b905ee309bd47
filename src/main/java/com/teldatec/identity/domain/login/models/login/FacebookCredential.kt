/*
 * Bundles the five string settings a Facebook login flow needs; all are required and non-null.
 */
package com.teldatec.identity.domain.login.models.login

data class FacebookCredential(
    val facebookAppId: String,
    val facebookSubjectTokenType: String,
    val facebookAudience: String,
    val auth0ClientId: String,
    val auth0Domain: String
)
