/*
 * Wraps a replace callback so that the sheet last stored by the show function is dismissed with
 * dismissAllowingStateLoss before the items reach the callback; a null sheet only skips the
 * dismissal.
 */
package almero

import com.jalladex.persistence.data.checkout.cart.OosSubstitutedItems
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Dismisses the open bottom sheet, then passes the selected items on.
 */
internal class ReplaceClickHandler(private val onReplace: Function1<List<OosSubstitutedItems>, Unit>) :
    Function1<List<OosSubstitutedItems>, Unit> {
    override fun invoke(items: List<OosSubstitutedItems>) {
        val fragment: BottomSheetDialogFragment? = getOosBottomSheet()
        if (fragment != null) {
            fragment.dismissAllowingStateLoss()
        }

        onReplace.invoke(items)
    }
}
