/*
 * Closes whichever warranty sheet is currently active, and does nothing when none is open.
 */
package cart.item

internal class DismissSheetAction : () -> Unit {
    override fun invoke() {
        getActiveSheet()?.dismiss()  // Just close the sheet
    }

    companion object {
        val instance = DismissSheetAction()
    }
}
