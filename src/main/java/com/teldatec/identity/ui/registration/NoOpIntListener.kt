/*
 * A listener that takes an Int, ignores it and does nothing.
 */
package com.teldatec.identity.ui.registration

internal object NoOpIntListener : Function1<Int, Unit> {
    override fun invoke(value: Int) {}
}
