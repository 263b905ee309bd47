package app.rewards

/**
 * Tracking contract for the transfer points screen.
 */
interface TransferPointsFlow {

    /**
     * TransferPointsFlowImpl sends no screen views or events until this has been called.
     */
    fun setCustomerId(value: String)

    /**
     * Analytics tracker to open transfer points screen
     */
    fun openTransferPoints()

    /**
     * Analytics tracker to track clicking on transfer button
     */
    fun trackPointsTransfer(points: String)

    /**
     * Analytics tracker to track successful transfer
     */
    fun trackTransferSuccess()

    /**
     * Analytics tracker to track failes transfer
     */
    fun trackTransferFailure(reason: String)
}
