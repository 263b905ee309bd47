package com.teldatec.identity.ui.registration

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ui.util.LocalizedStrings
import app.theme.TextStyles
import com.teldatec.identity.R
import androidx.compose.material.Text
import typography.ConfigBuilder
import textstyle.TextStyleBuilder
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Contents of the phone conflict warning sheet's buttons, held as composable singletons.
 */
object `ComposableSingletons$PhoneConflictWarningBottomSheetKt` {
    /**
     * Primary button text, "continue to use", in the medium button font. The body runs unless the
     * changed flags in i report no change and the composer can skip. In that case the whole group
     * is skipped.
     */
    internal val lambda_1: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(1228639570, false) { _: RowScope, composer: Composer, i: Int ->
        if (i and 0x51 != 0x10 || !composer.skipping) {
            if (isTraceInProgress()) {
                // The trace key repeats the lambda key, so the trace section maps to this lambda.
                traceEventStart(1228639570, i, -1, "com.teldatec.identity.ui.registration.ComposableSingletons\$PhoneConflictWarningBottomSheetKt.lambda-1.<anonymous> (PhoneConflictWarningBottomSheet.kt:100)")
            }
            val content = LocalizedStrings.stringResource(R.string.continue_to_use, composer, 0)
            val tb = TextStyleBuilder()
            val textStyle = app.analytics7.AppTypography(ConfigBuilder().AppTypography().appTypographyConfig())
                .buttonFont(TextStyles.fontStyleMedium())
                .TextTypography()
            Text(content, null, 0L, 0L, null, null, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65022)
            // The trace section is ended only when tracing is on, which pairs it with the start
            // above.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        else
        {
            composer.skipToGroupEnd()
        }
    } as (RowScope, Composer, Int) -> Unit

    /**
     * Secondary button text in the ultra-light font, so it reads lighter than the primary button.
     * It follows the same skip rule as lambda_1.
     */
    internal val lambda_2: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(-470093623, false) { _: RowScope, composer: Composer, i: Int ->
        if (i and 0x51 != 0x10 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-470093623, i, -1, "com.teldatec.identity.ui.registration.ComposableSingletons\$PhoneConflictWarningBottomSheetKt.lambda-2.<anonymous> (PhoneConflictWarningBottomSheet.kt:132)")
            }
            val content = LocalizedStrings.stringResource(R.string.cancel_to_change, composer, 0)
            val tb = TextStyleBuilder()
            val textStyle = app.analytics7.AppTypography(ConfigBuilder().AppTypography().appTypographyConfig())
                .buttonFont(TextStyles.fontStyleUltraLight())
                .TextTypography()
            Text(content, null, 0L, 0L, null, null, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65022)
            // The trace section is closed only when tracing is on, which matches the conditional
            // start above.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        else
        {
            composer.skipToGroupEnd()
        }
    } as (RowScope, Composer, Int) -> Unit
}
