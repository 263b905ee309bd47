/*
 * Wraps an ExpressState with an optional label and answers busy and offline checks.
 */
package express

class ExpressStatus(val state: ExpressState, val label: String? = "") {
    fun isBusy(): Boolean {
        return state == ExpressState.EXPRESS_BUSY
    }

    fun isOffline(): Boolean {
        return state == ExpressState.EXPRESS_OFFLINE
    }

    companion object {
        /**
         * The label here is null, unlike the constructor's empty-string default.
         */
        fun unknown(): ExpressStatus = ExpressStatus(ExpressState.UNKNOWN_STATE, null)
    }
}
