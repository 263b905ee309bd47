/*
 * Dismisses the last shown sheet; does nothing when none exists.
 */
package almero

object DismissSheetAction : () -> Unit {
    override fun invoke() {
        val sheet = getBottomSheet()
        sheet?.dismiss()
    }
}
