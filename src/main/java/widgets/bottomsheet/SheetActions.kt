package widgets.bottomsheet

/**
 * The values the app's modal sheet takes: it opens fully expanded (the half-expanded state is
 * skipped) and visible; once it is hidden (a swipe, a tap on the scrim, its own close or a back
 * press) it is no longer visible.
 */
internal object SheetActions {

    /** skipPartiallyExpanded of the sheet's state. */
    fun initialSheetValue(): Boolean = true

    fun initialVisibility(): Boolean = true

    /** After a swipe or a tap on the scrim. */
    fun hiddenValue(): Boolean = false

    /** After the sheet's content closed it. */
    fun dismissedValue(): Boolean = false

    /** After a back press closed it. */
    fun showValue(): Boolean = false
}
