package product.filters.callback

import android.content.DialogInterface

/**
 * The price range holder of SelectedFilterManager: the sheet that is dismissed once a range is chosen.
 */
interface FilterDismissListener {
    fun onDismiss(dialog: DialogInterface)
}
