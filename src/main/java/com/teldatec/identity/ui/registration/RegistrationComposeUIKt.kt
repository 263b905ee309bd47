package com.teldatec.identity.ui.registration

import androidx.compose.runtime.Composable
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.foundation.Image
import androidx.compose.ui.platform.LocalContext
import app.ui.util.LocalizedStrings
import app.theme.TextStyles
import app.country.CountryConfigHelper
import com.teldatec.identity.R
import androidx.compose.ui.res.painterResource
import androidx.compose.material.Text
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.RowScope

/**
 * Registration screen lambdas held as composable singletons: the register button content
 * and the selected country's flag image.
 */
@OptIn(InternalComposeApi::class)
object ComposableSingletonsRegistrationComposeUIKt {
    /**
     * Register button text, in the medium button font like the other button lambdas.
     */
    internal val registerButtonText: @Composable RowScope.() -> Unit = {
            val content = LocalizedStrings.rememberLocalizedString(R.string.register)
            val textStyle = TextStyles.fontStyleMedium()
            Text(content, textAlign = TextAlign.Center, style = textStyle)
    }

    /**
     * Flag image for the selected country. This lambda has no scope parameter.
     */
    internal val selectedCountryFlag: @Composable () -> Unit = {
            // The selected country is read from the current Context each time the body runs.
            val selectedCountry = CountryConfigHelper.getSelectedCountry(LocalContext.current)
            val countryCode = selectedCountry.code
            val flagIcon = getFlagIcon(countryCode, LocalContext.current)
            val flagIconPainter = flagIcon?.let {
                painterResource(
                    flagIcon.toInt()
                )
            }
            // Falls back to the UAE flag when the country has no flag icon
            // A null flagIcon gives a null painter above, and that null triggers this fallback.
            val flagPainter = flagIconPainter ?: painterResource(R.drawable.flag_ae)
            Image(flagPainter, null)
    }
}
