/*
 * Shared no-argument action whose invoke does nothing at all.
 */
package cart

internal object NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
