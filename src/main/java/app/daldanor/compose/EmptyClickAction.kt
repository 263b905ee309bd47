/*
 * Shared no-op click handler, used for the copied-state icon.
 */
package app.daldanor.compose

internal object EmptyClickAction : () -> Unit {
    override fun invoke() {}
}
