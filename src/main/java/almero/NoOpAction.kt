/*
 * A shared callback that does nothing, used to absorb taps under the footer's dimming layer.
 */
package almero

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
