package app.ui

/**
 * Calls [callback] with the bound [value].
 */
internal class BoundCallbackUnit(private val callback: (Any?) -> Unit, private val value: Any?) :
    Function0<Unit> {
    /**
     * Passes the value fixed at construction, possibly null, on every call.
     */
    override fun invoke() = callback(value)
}
