package callbacks

import android.view.View

/**
 * What the search results list asks of the screen around it: messages, the no-connection state,
 * a reset of the filter sheet, the delivery address change and the list being ready.
 */
interface SearchCallback {
    /** A message in a snackbar of the given colour type, with the listener as its action. */
    fun showSnackbar(type: String, message: String, listener: View.OnClickListener?)

    /** The no-connection state; retry runs when the user taps it. */
    fun showNoConnection(retry: () -> Unit)

    fun hideNoConnection()

    /** The list cleared its filters: the filter sheet drops its selections. */
    fun onFilterReset()

    fun onAddressChanged()

    /** The list's views and observers are set up. */
    fun onViewInitialized()
}
