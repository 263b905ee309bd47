/*
 * Single-method callback for a click that carries no arguments.
 */
package callback2

interface ClickListener {
    fun onClick()
}
