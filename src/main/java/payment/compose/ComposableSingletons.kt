package payment.compose

import androidx.compose.runtime.l_2
import d2.c_2

internal object ComposableSingletons {
    /**
     * Uses -265611475, the same key BarcodeScanningHintContent passes to o_2.U.
     */
    @Suppress("UNCHECKED_CAST")
    val scanningHintContent: Function2<l_2, Int, Unit> =
        c_2.c(-265611475, false, BarcodeScanningHintContent) as Function2<l_2, Int, Unit>
}
