/*
 * Zero-argument callback that only forwards to the wrapped callback.
 */
package app.ui

internal class ZeroArgCallbackAlt(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
