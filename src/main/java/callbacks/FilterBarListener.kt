package callbacks

/**
 * Told about the filter bar of a search listing: filter and sort taps, clearing the filters, the
 * "now" switch, and when the bar or its sort options come into view.
 */
interface FilterBarListener {
    fun onFilterClicked()
    fun onSortClicked()
    fun onClearFilters()
    fun onFilterBarShown()
    fun onSortOptionsShown()
    fun onNowSwitchClicked()
    fun onNowSwitchChanged(isChecked: Boolean)
}
