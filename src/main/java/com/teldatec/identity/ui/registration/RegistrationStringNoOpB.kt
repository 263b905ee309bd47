/*
 * Accepts a string and discards it, for use as a do-nothing callback.
 */
package com.teldatec.identity.ui.registration

private object RegistrationStringNoOpB : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
