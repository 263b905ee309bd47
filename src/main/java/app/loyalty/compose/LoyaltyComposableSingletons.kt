/*
 * Holds two prebuilt composable lambdas that draw a StatusMessage reading "Loading" or "Error", so
 * each is one shared instance. Each is wrapped by composableLambdaInstance with a fixed key and
 * false as its tracking flag. Both bodies follow the same steps: skip when the composer allows,
 * otherwise open a trace event, emit the message, then close the trace event. The two lambdas
 * share no state.
 */
package app.loyalty.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.dp
import app.theme2.StatusMessage
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The lambdas are vars in an internal object, so any code in the module can reassign them; both
 * start as the instances built below.
 */
internal object LoyaltyComposableSingletons{
    /**
     * The same key is passed to traceEventStart below, so the trace event carries this group's
     * key.
     */
    var loadingLambda: (Composer, Int) -> Unit = composableLambdaInstance(
        -923404972,
        false,
        { composer: Composer, changed: Int ->

            // Nothing changed and the composer may skip this group.
            if ((changed and 11) == 2 && composer.skipping) {
                // For changed = 2, 2 and 11 is 2, so the group is skipped when the composer is
                // skipping; for changed = 1, 1 and 11 is 1 and the body runs.
                composer.skipToGroupEnd()
            } else {
                // Start and end are each guarded by isTraceInProgress, so nothing is recorded
                // while tracing is off.
                if (isTraceInProgress()) {
                    // The string only names the trace event; rendering does not depend on it.
                    traceEventStart(
                        -923404972,
                        changed,
                        -1,
                        ("com.jalladex.carrefouruae.feature.loyalty.ui.activity" +
                                ".ComposableSingletons\$MyClubActivityKt.lambda-1.<anonymous> " +
                                "(MyClubActivity.kt:1305)")
                    )
                }
                // Only text differs between the two lambdas; every other argument, including
                // changed1 and mask0, is identical, so both messages share one appearance.
                StatusMessage(
                    height = 0.dp,
                    width = 0.dp,
                    modifier = null,
                    textColor = null,
                    backgroundColor = null,
                    paddingHorizontal = 0,
                    paddingVertical = 0,
                    paddingStart = 0,
                    paddingEnd = 0,
                    paddingTop = 0,
                    paddingBottom = 0,
                    textAppearance = null,
                    maxLines = 0,
                    minLines = 0,
                    fontWeight = null,
                    text = "Loading",
                    composer = composer,
                    changed = 0,
                    changed1 = 196608,
                    mask0 = 32767,
                )
                // Closes the event opened above, so every started trace event has a matching end.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    ) as (Composer, Int) -> Unit

    /**
     * Same steps as loadingLambda under its own key, which also labels its trace event.
     */
    var errorLambda: (Composer, Int) -> Unit = composableLambdaInstance(
        1395845212,
        false,
        { composer: Composer, changed: Int ->

            // Nothing changed and the composer may skip this group.
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1395845212,
                        changed,
                        -1,
                        ("com.jalladex.carrefouruae.feature.loyalty.ui.activity" +
                                ".ComposableSingletons\$MyClubActivityKt.lambda-2.<anonymous> " +
                                "(MyClubActivity.kt:1341)")
                    )
                }
                // Apart from the text, these arguments must stay in step with the loading message
                // for both states to look alike.
                StatusMessage(
                    height = 0.dp,
                    width = 0.dp,
                    modifier = null,
                    textColor = null,
                    backgroundColor = null,
                    paddingHorizontal = 0,
                    paddingVertical = 0,
                    paddingStart = 0,
                    paddingEnd = 0,
                    paddingTop = 0,
                    paddingBottom = 0,
                    textAppearance = null,
                    maxLines = 0,
                    minLines = 0,
                    fontWeight = null,
                    text = "Error",
                    composer = composer,
                    changed = 0,
                    changed1 = 196608,
                    mask0 = 32767,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    ) as (Composer, Int) -> Unit
}
