/*
 * Declares a single method that hands back a no-argument callback.
 */
package wishlist.base

interface ActionProvider {
    fun getAction(): () -> Unit
}
