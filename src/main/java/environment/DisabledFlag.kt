/*
 * Exposes a flag whose getter always returns false.
 */
package environment

object DisabledFlag {
    val isEnabled: Boolean get() = false
}
