/*
 * Mutable holder of three nullable flags, a mode string and a source list; every field has a
 * default, so a no-argument call works.
 */
package com.teldatec.identity.domain.login.models.user

data class FindCustomerModel(
    var isAuthUser : Boolean? = false,
    var isResetPasswordCase : Boolean? = false,
    var forgetPasswordMode :String = "",
    var isAccountVerificationRequired:Boolean? = false,
    var socialSources:List<String> = arrayListOf(),
)
