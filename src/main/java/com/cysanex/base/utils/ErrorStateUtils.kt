package com.cysanex.base.utils

import com.cysanex.base.model.error.ErrorState

/**
 * Picks the handler of a failed request's kind.
 */
object ErrorStateUtils {

    /**
     * No network (and no state at all) goes to onNoNetwork, a time-out to onTimeout, an unknown
     * host to onUnknownHost, anything else (HTTP errors included) to onOther.
     */
    @JvmStatic
    fun handle(
        errorState: ErrorState?,
        onNoNetwork: () -> Unit,
        onTimeout: () -> Unit,
        onUnknownHost: () -> Unit,
        onOther: () -> Unit
    ) {
        when (errorState?.errorState ?: ErrorState.NO_NETWORK) {
            ErrorState.NO_NETWORK -> onNoNetwork()
            ErrorState.TIME_OUT -> onTimeout()
            ErrorState.UNKNOWN_HOST -> onUnknownHost()
            else -> onOther()
        }
    }
}
