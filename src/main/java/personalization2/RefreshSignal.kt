/*
 * Holds one process-wide Boolean SingleLiveEvent that callers obtain through getSignal.
 */
package personalization2

import com.cysanex.base.viewmodel.SingleLiveEvent

object RefreshSignal {
    private val signal = SingleLiveEvent<Boolean>()
    fun getSignal() = signal
}
