package payment.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletons {
    /**
     * Uses -265611475, the same key BarcodeScanningHintContent passes to traceEventStart.
     */
    @Suppress("UNCHECKED_CAST")
    val scanningHintContent: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-265611475, false, BarcodeScanningHintContent) as Function2<Composer, Int, Unit>
}
