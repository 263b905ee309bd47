/*
 * Holds the Esaad success screen body as a stored composable lambda that takes the surrounding
 * padding and lays out a full-size, horizontally centered column: the Esaad logo with a localized
 * header and subheader, then one more localized line below.
 */
package com.teldatec.identity.ui.essad.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import colors.ForeGroundColor
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.teldatec.identity.R
import com.teldatec.identity.ui.lib.MafImageHeaderSubHeaderUI
import com.teldatec.identity.ui.lib.MafText
import localization.rememberLocalizedFormattedString
import localization.rememberLocalizedString
import app.theme.TextStyles
import tokens.SizingTokens
import textstyle.TextStyleBuilder

/**
 * Holds the content lambda of the Esaad success screen.
 */
@Suppress("PrivatePropertyName")
internal object ComposableSingletonsEssadSuccessScreenKt {

    /**
     * The background is set before the padding modifiers, so it fills the whole area including the
     * content padding, while children are inset by the content padding plus horizontal spacing.
     */
    @Suppress("MagicNumber")
    internal val successContent: @Composable (PaddingValues) -> Unit = { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(TextStyles.colors().background())
                .padding(contentPadding)
                .padding(horizontal = SizingTokens.spacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The subheader format takes one argument: a non-null toggle value such as 10 becomes
            // "10%", and null becomes an empty string.
            MafImageHeaderSubHeaderUI(
                Modifier.padding(top = SizingTokens.largeSpacing),
                R.drawable.ic_esaad_logo,
                SizingTokens.iconWidth,
                SizingTokens.iconHeight,
                R.string.cd_esaad_linked_success,
                rememberLocalizedString(R.string.str_success_msg),
                rememberLocalizedFormattedString(
                    R.string.subtitle_str_essad_susscess1,
                    FeatureToggleHelperImp.isEssadCardEnabled()?.let { "$it%" } ?: ""
                )
            )
            // Colored with the primary foreground color and spaced below the header block.
            MafText(
                Modifier.padding(top = SizingTokens.spacing),
                R.string.subtitle_str_essad_susscess2,
                style = TextStyleBuilder().textColor(ForeGroundColor().primary().value()).build()
            )
        }
    }
}
