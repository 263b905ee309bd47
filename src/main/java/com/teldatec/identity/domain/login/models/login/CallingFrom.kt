/*
 * Closed set of four singleton login sources, so a when over CallingFrom can be exhaustive without
 * an else branch.
 */
package com.teldatec.identity.domain.login.models.login

sealed class CallingFrom(name: String) {
    data object CallingFromGoogle : CallingFrom("google")
    data object CallingFromFacebook : CallingFrom("facebook")
    data object CallingFromOtp : CallingFrom("Otp")
    data object CallingFromPassword : CallingFrom("password")
}
