package com.teldatec.identity.ui.loyaltycard.summery

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.cysanex.designsystem.R.drawable
import com.teldatec.identity.R
import app.theme.TextStyles
import androidx.compose.material.Text
import icons.IconBuilder
import icons.IconSize
import localization.getLocalizedString as localizedString
import spacing.BuildFlavorSpacing
import textstyle.TextStyleBuilder
import typography.ConfigBuilder

/**
 * An explicit null modifier falls back to a plain Modifier instead of failing.
 */
@Composable
fun CreateErrorUI(modifier: Modifier? = Modifier, errorMsg: String, color: TextStyles) {
    Row(modifier = modifier ?: Modifier, verticalAlignment = Alignment.CenterVertically) {
        // Icon and text share one color, so both switch together when the caller changes it.
        IconBuilder()
            .painter(painterResource(drawable.ic_info_thick))
            .tint(color)
            .size(IconSize.Regular)
            .Render()
        Text(
            errorMsg,
            Modifier.padding(start = BuildFlavorSpacing.iconTextSpacing),
            style = TextStyleBuilder().style(ConfigBuilder().build().errorMessageStyle).color(color).build()
        )
    }
}

@Composable
fun RewardCalErrorState() {
    // The full-width box lets the centred message sit mid-row whatever its length.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = BuildFlavorSpacing.standardSpacing,
                top = BuildFlavorSpacing.standardSpacing,
                end = BuildFlavorSpacing.standardSpacing,
                bottom = BuildFlavorSpacing.bottomSpacing
            )
    ) {
        // The message is always the generic loading error, whatever caused the failure.
        CreateErrorUI(
            modifier = Modifier.align(Alignment.Center).padding(BuildFlavorSpacing.standardSpacing),
            errorMsg = localizedString(R.string.text_loading_error),
            color = TextStyles.errorColor
        )
    }
}
