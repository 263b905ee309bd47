package orderdetails.ui

import com.jalladex.carrefouruae.zalnetix.model.data.local.FtgOrderInfo
import com.jalladex.carrefouruae.zalnetix.model.data.local.Operation

/**
 * A Food-To-Go screen showing one order: which order it shows, whether a status pushed for it
 * moves the order forward (the status to show and whether to apply it), and applying a pushed
 * update on screen.
 */
interface OrderProvider {
    fun getCurrentOperation(): Operation?

    fun checkStatusAdvance(newStatus: String): Pair<String?, Boolean>

    fun updateStatusOnUI(orderInfo: FtgOrderInfo)
}
