/*
 * Declares a single no-argument clear operation that implementers supply.
 */
package app.cart3

interface ProductCartClearable {
    fun clear()
}
