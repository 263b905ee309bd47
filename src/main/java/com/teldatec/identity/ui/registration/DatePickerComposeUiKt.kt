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
 * Content of the date picker's confirm button, held as a composable singleton.
 */
object `ComposableSingletons$DatePickerComposeUiKt` {

    /**
     * Content of the date picker's confirm button. The body runs unless the changed flags in i
     * show no input change and the composer allows skipping. In that case skipToGroupEnd keeps the
     * previous output.
     */
    internal val lambda_1: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(392988562, false) { _: RowScope, composer: Composer, i: Int ->
        if (i and 0x51 != 0x10 || !composer.skipping) {
            if (isTraceInProgress()) {
                // The trace key repeats the lambda key, so the trace section maps to this lambda.
                traceEventStart(392988562, i, -1, "com.teldatec.identity.ui.registration.ComposableSingletons\$DatePickerComposeUiKt.lambda-1.<anonymous> (DatePickerComposeUi.kt:79)")
            }
            val content = LocalizedStrings.stringResource(R.string.btn_title_confirm, composer, 0)
            val tb = TextStyleBuilder()
            val textStyle = app.analytics7.AppTypography(ConfigBuilder().AppTypography().appTypographyConfig())
                .buttonFont(TextStyles.fontStyleMedium())
                .TextTypography()
            Text(content, null, 0L, 0L, null, null, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65022)
            // The trace section is closed only when tracing is on, which pairs it with the start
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
}
