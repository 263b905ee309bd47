package com.teldatec.identity.ui.registration

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.LocalContext
import app.ui.util.LocalizedStrings
import app.theme.TextStyles
import app.country.CountryConfigHelper
import com.teldatec.identity.R
import androidx.compose.ui.res.painterResource
import androidx.compose.material.Text
import image.AppImage
import image.ImageStyle
import typography.ConfigBuilder
import textstyle.TextStyleBuilder
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Registration screen lambdas held as composable singletons: the register button content
 * and the selected country's flag image.
 */
@OptIn(InternalComposeApi::class)
object `ComposableSingletons$RegistrationComposeUIKt` {
    /**
     * Register button text. It uses the same skip rule as the other button lambdas: the body is
     * skipped only when the changed flags show no change and the composer can skip.
     */
    internal val lambda_1: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(1358828643, false) { _: RowScope, composer: Composer, i: Int ->
        if (i and 0x51 != 0x10 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1358828643, i, -1, "com.teldatec.identity.ui.registration.ComposableSingletons\$RegistrationComposeUIKt.lambda-1.<anonymous> (RegistrationComposeUI.kt:782)")
            }
            val content = LocalizedStrings.stringResource(R.string.register, composer, 0)
            val tb = TextStyleBuilder()
            val textStyle = app.analytics7.AppTypography(ConfigBuilder().AppTypography().appTypographyConfig())
                .buttonFont(TextStyles.fontStyleMedium())
                .TextTypography()
            Text(content, null, 0L, 0L, null, null, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65022)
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
     * Flag image for the selected country. This lambda has no scope parameter, and its skip test
     * uses the mask 0xB instead of 0x51.
     */
    internal val lambda_2: (Composer, Int) -> Unit = composableLambdaInstance(1408719992, false) { composer: Composer, i: Int ->
        if (i and 0xB != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1408719992, i, -1, "com.teldatec.identity.ui.registration.ComposableSingletons\$RegistrationComposeUIKt.lambda-2.<anonymous> (RegistrationComposeUI.kt:374)")
            }
            val appImage = AppImage()
            // Groups must close in reverse order of opening. This outer group ends after both
            // inner groups, just before the image renders.
            composer.startReplaceableGroup(1223042945)
            // The selected country is read from the current Context each time the body runs.
            val selectedCountry = CountryConfigHelper.getSelectedCountry(composer.consume(LocalContext))
            val countryCode = selectedCountry.code
            val flagIcon = getFlagIcon(countryCode, composer.consume(LocalContext))
            // Loading the flag's painter sits in its own group because it runs only when the
            // country has a flag icon.
            composer.startReplaceableGroup(1223050431)
            val rememberImagePainter2 = flagIcon?.let {
                painterResource(
                    flagIcon.toInt(),
                    composer,
                    0
                )
            }
            composer.endReplaceableGroup()
            // Falls back to the UAE flag when the country has no flag icon
            composer.startReplaceableGroup(1223044771)
            // A null flagIcon gives a null painter above, and that null triggers this fallback.
            val flagPainter = rememberImagePainter2 ?: painterResource(R.drawable.flag_ae, composer, 0)
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            appImage.painter(flagPainter)
                .style(ImageStyle.Preset.DEFAULT).render(composer, AppImage.DEFAULT_CHANGED)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        else
        {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit
}
