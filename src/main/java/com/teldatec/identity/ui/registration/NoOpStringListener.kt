/*
 * A listener that takes a String, ignores it and does nothing.
 */
package com.teldatec.identity.ui.registration

internal object NoOpStringListener : Function1<String, Unit> {
    override fun invoke(value: String) {}
}
