/*
 * Composable body that passes the toggle and override maps to the activity's featureList. It is
 * the innermost of the three nested content lambdas and runs inside FeatureTestScaffold's Surface.
 */
package com.jalladex.carrefouruae.util.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

internal class FeatureTestContent(
    private val activity: FeatureTestActivity,
    private val toggles: Map<String, Boolean>,
    private val overrides: Map<String, Boolean>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when changed and 0xb is exactly 2 and the composer allows skipping; for
        // example, changed = 2 gives 2, while changed = 0 or 1 forces the call.
        if (changed and 0xb == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1167533521,
                    changed,
                    -1,
                    "com.jalladex.carrefouruae.util.ui.FeatureTestActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (FeatureTestActivity.kt:66)"
                )
            }
            activity.featureList(
                toggles,
                overrides,
                composer,
                584
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
