package callbacks

import filterbar.FilterClickListener

/**
 * Told about the filter bar of a search listing: filter and sort taps, clearing the filters, the
 * "now" switch, and when the bar or its sort options come into view. The bar itself reports
 * through FilterClickListener: its "now" toggle is the switch change; a search listing's bar has
 * no share, leaflet or close button, so those taps do not occur.
 */
interface FilterBarListener : FilterClickListener {
    override fun onFilterClicked()
    override fun onSortClicked()
    fun onClearFilters()
    fun onFilterBarShown()
    fun onSortOptionsShown()
    fun onNowSwitchClicked()
    fun onNowSwitchChanged(isChecked: Boolean)

    override fun onNowFilterToggled(value: Boolean) = onNowSwitchChanged(value)
    override fun onShareClicked() {}
    override fun onLeafletClicked() {}
    override fun onCloseClicked() {}
}
