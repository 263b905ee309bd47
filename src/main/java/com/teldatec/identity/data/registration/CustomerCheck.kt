/*
 * Names each outcome of a customer check as a sealed set of singletons, each carrying a fixed
 * string in value.
 */
package com.teldatec.identity.data.registration

sealed class CustomerCheck(val value: String) {
    data object EmailConflict : CustomerCheck("emailConflict")
    data object NewEmail : CustomerCheck("newEmail")
    data object InvalidEmail : CustomerCheck("invalidEmail")
    data object PhoneOverridable : CustomerCheck("phoneOverridable")
    data object PhoneConflict : CustomerCheck("phoneConflict")
    data object Unknown : CustomerCheck("unknown")
}
