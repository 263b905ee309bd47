/*
 * Middle layer of the screen: inside the theme set up by FeatureTestScreen, it reads the theme's
 * background color and draws a Surface that fills the available size. The Surface's content is
 * FeatureTestContent, which holds the same activity and maps. That lambda is tied to the composer
 * under key 1167533521, the same key FeatureTestContent reports in its trace.
 */
package com.jalladex.carrefouruae.util.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

internal class FeatureTestScaffold(
    private val activity: FeatureTestActivity,
    private val toggles: Map<String, Boolean>,
    private val overrides: Map<String, Boolean>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless changed and 0xb equals 2 while the composer is skipping, which is
        // the reverse of the skip test in FeatureTestContent.
        if (changed and 0xb != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1029269389,
                    changed,
                    -1,
                    "com.jalladex.carrefouruae.util.ui.FeatureTestActivity.onCreate.<anonymous>.<anonymous> (FeatureTestActivity.kt:62)"
                )
            }
            // Passing this color as the Surface color makes the list area take the theme's
            // background color.
            val surfaceColor = MaterialTheme.colors.background
            Surface(
                Modifier.fillMaxSize(),
                null,
                surfaceColor,
                0L,
                null,
                0.0f,
                composableLambda(
                    composer,
                    1167533521,
                    true,
                    FeatureTestContent(activity, toggles, overrides)
                ),
                composer,
                1572870,
                58
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
