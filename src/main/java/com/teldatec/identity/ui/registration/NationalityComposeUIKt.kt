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
 * Content of the nationality selection's confirm button, held as a composable singleton.
 */
object `ComposableSingletons$NationalityComposeUIKt` {

    /**
     * Content of the nationality confirm button. The body is skipped only when the changed flags
     * in i report no change and the composer allows skipping. Otherwise the label is drawn in the
     * medium button font.
     */
    internal val lambda_1: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(-172851211, false) { _: RowScope, composer: Composer, i: Int ->
        if (i and 0x51 != 0x10 || !composer.skipping) {
            if (isTraceInProgress()) {
                // The trace key repeats the lambda key, so the trace section maps to this lambda.
                traceEventStart(-172851211, i, -1, "com.teldatec.identity.ui.registration.ComposableSingletons\$NationalityComposeUIKt.lambda-1.<anonymous> (NationalityComposeUI.kt:160)")
            }
            val content = LocalizedStrings.stringResource(R.string.btn_title_confirm, composer, 0)
            val tb = TextStyleBuilder()
            val textStyle = app.analytics7.AppTypography(ConfigBuilder().AppTypography().appTypographyConfig())
                .buttonFont(TextStyles.fontStyleMedium())
                .TextTypography()
            Text(content, null, 0L, 0L, null, null, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65022)
            // The trace section is ended only when tracing is on, which matches the conditional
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
