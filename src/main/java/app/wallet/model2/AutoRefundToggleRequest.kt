package app.wallet.model2

/**
 * autoRefundStatus starts as an empty string until setStatus or direct assignment sets it.
 */
data class AutoRefundToggleRequest(
    var autoRefundStatus: String = "",
    val countryISOCode: String
) {
    /**
     * Sets the automatic refund status based on the provided boolean value.
     *
     * @param status The boolean value indicating the desired auto-refund status.
     *               It's used to determine whether to set the status to 'ACTIVE' (if `status` is true)
     *               or 'INACTIVE' (if `status` is false).
     */
    fun setStatus(status: Boolean) {
        // Through this method only the two AutoRefundStatus values can be written.
        autoRefundStatus =
            if (status) AutoRefundStatus.ActiveStatus.value else AutoRefundStatus.InactiveStatus.value
    }
}
