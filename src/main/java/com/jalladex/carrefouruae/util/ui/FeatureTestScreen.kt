/*
 * Outermost composable of the feature screen: it wraps everything in MaterialTheme with no colors,
 * typography or shapes passed, then runs FeatureTestScaffold, which in turn draws the Surface and
 * FeatureTestContent. The activity and both maps are handed down unchanged through each layer.
 */
package com.jalladex.carrefouruae.util.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

internal class FeatureTestScreen(
    private val activity: FeatureTestActivity,
    private val toggles: Map<String, Boolean>,
    private val overrides: Map<String, Boolean>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Same skip test as the inner layers: the body is skipped only when changed and 0xb is 2
        // and the composer is skipping; for example, changed = 6 gives 2 and may skip.
        if (changed and 0xb != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -905106247,
                    changed,
                    -1,
                    "com.jalladex.carrefouruae.util.ui.FeatureTestActivity.onCreate.<anonymous> (FeatureTestActivity.kt:61)"
                )
            }
            MaterialTheme(
                null,
                null,
                null,
                composableLambda(
                    composer,
                    1029269389,
                    true,
                    FeatureTestScaffold(activity, toggles, overrides)
                ),
                composer,
                3072,
                7
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
