/*
 * Takes a string and does nothing with it; serves as a no-op callback.
 */
package com.teldatec.identity.ui.registration

private object RegistrationStringNoOpC : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
