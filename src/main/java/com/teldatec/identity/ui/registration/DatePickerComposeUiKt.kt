package com.teldatec.identity.ui.registration

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ui.util.LocalizedStrings
import app.theme.TextStyles
import com.teldatec.identity.R
import d2.ComposeLambdaFactory
import typography.ConfigBuilder
import textstyle.TextStyleBuilder
import t3.TextDecorationHelper
import n1.AppText
import c1.ButtonContentScope

/**
 * Content of the date picker's confirm button, held as a composable singleton.
 */
object `ComposableSingletons$DatePickerComposeUiKt` {

    /**
     * Content of the date picker's confirm button. The body runs unless the changed flags in i
     * show no input change and the composer allows skipping. In that case skipToGroupEnd keeps the
     * previous output.
     */
    internal val lambda_1: (ButtonContentScope, Composer, Int) -> Unit = ComposeLambdaFactory.composableLambdaInstance(392988562, false) { _: ButtonContentScope, composer: Composer, i: Int ->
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
            AppText.text(content, null, 0L, 0L, null, null, null, 0L, null, TextDecorationHelper.TextUnderlineRule(TextDecorationHelper.TextUnderlineHelper.none()), 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65022)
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
    } as (ButtonContentScope, Composer, Int) -> Unit
}
