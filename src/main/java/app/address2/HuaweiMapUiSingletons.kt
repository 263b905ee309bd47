/*
 * Keeps one composable lambda with no UI of its own in an object, so it is built once when the
 * object is first used and shared by every caller instead of being recreated.
 */
package app.address2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
internal object HuaweiMapUiSingletons {
    var `lambda-1`: (Composer, Int) -> Unit = composableLambdaInstance(
        -354029194,
        false,
        { composer: Composer, changed: Int ->
            // Empty content: skips when unchanged, otherwise only emits trace events
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    // Uses the same key that was given to composableLambdaInstance above.
                    traceEventStart(
                        -354029194,
                        changed,
                        -1,
                        "com.jalladex.carrefour.wrapper.hmsgms.maps.address.ComposableSingletons\$HuaweiMapUIKt.lambda-1.<anonymous> (HuaweiMapUI.kt:115)",
                    )
                }
                // The end is checked separately, so it is emitted only while tracing is still in
                // progress.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        },
    ) as (Composer, Int) -> Unit
}
