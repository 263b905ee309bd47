package tabs

/**
 * A tab's defaults: enabled, its test tags, the padding around the first and last tabs, the
 * labels shown when a tab has none, and the badge values for the selected and unselected states.
 */
internal object TabDefaults {
    const val enabled = true

    const val tabTagPrefix = "tab_"
    const val scrollableTabTagPrefix = "scrollable_tab_"

    /** The last tab is the one at tabSize - lastTabOffset; it gets lastTabEndPadding at its end. */
    const val lastTabOffset = 1
    const val lastTabEndPadding = 16

    /** The first and last index of a row, which get the extra-small edge padding. */
    const val selectedStartEdgeIndex = 0
    const val selectedEndEdgeIndex = -1
    const val unselectedStartEdgeIndex = 0
    const val unselectedEndEdgeIndex = -1
    const val selectedStartPadding = 8
    const val selectedEndPadding = 8
    const val unselectedStartPadding = 8
    const val unselectedEndPadding = 8

    const val selectedLabel = ""
    const val unselectedLabel = ""
    const val scrollableSelectedLabel = ""
    const val scrollableUnselectedLabel = ""

    const val selectedBadgeValue = true
    const val unselectedBadgeValue = false
}
