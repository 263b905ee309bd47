package payment.compose

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    /**
     * The barcode scanning screen's hint: the title and the positioning hint.
     */
    val scanningHintContent: @Composable () -> Unit = { BarcodeScanningHintContent() }
}
