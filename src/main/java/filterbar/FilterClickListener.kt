package filterbar

/**
 * Told about taps on the filter bar above a listing: filter, sort, the "now" switch, share,
 * leaflet download and close.
 */
interface FilterClickListener {
    fun onFilterClicked()
    fun onSortClicked()
    fun onNowFilterToggled(value: Boolean)
    fun onShareClicked()
    fun onLeafletClicked()
    fun onCloseClicked()
}
