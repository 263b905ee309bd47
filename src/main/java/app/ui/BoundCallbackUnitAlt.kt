/*
 * Zero-argument adapter that calls callback with the stored value.
 */
package app.ui

internal class BoundCallbackUnitAlt(private val callback: (Any?) -> Unit, private val value: Any?) :
    Function0<Unit> {
    override fun invoke() = callback(value)
}
