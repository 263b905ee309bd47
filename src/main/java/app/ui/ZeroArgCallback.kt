package app.ui

/**
 * Zero-argument callback that forwards to [callback].
 */
internal class ZeroArgCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
