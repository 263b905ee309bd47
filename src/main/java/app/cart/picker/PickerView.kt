/*
 * Gives a picker two view controls: hiding itself and switching a loading state.
 */
package app.cart.picker

interface PickerView {

    fun hide()
    fun setLoading(isLoading: Boolean)
}
