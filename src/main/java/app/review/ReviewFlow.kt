/*
 * Single-method contract for starting a review with an optional result listener.
 */
package app.review

interface ReviewFlow {
    fun start(listener: ((Boolean) -> Unit)?)
}
