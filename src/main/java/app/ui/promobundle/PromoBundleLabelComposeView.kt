/*
 * Draws a badge as a horizontal row holding an icon followed by a text label, both vertically
 * centered. Background and text colors default to theme colors, and callers may override them.
 */
package app.ui.promobundle

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import colors.ThemeColors
import dimens.Dimens
import typography.ConfigBuilder
import modifiers.StyleModifiers
import textstyle.TextStyleBuilder

// Each tagged element exposes its test tag as a resource id for UI tests.
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PromoBundleBadgeLabel(
    promoBundleText: String,
    @DrawableRes iconRes: Int,
    backgroundColor: Color = ThemeColors.badgeBackground.color,
    textColor: Color = ThemeColors.badgeText.color,
) {
    // The shared badgeLabel modifier comes first, so the background, tag and semantics chain onto
    // it rather than replacing it.
    Row(
        modifier = StyleModifiers.badgeLabel.modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(
                    topStart = Dimens.cornerRadius,
                    topEnd = Dimens.smallInset,
                    bottomEnd = Dimens.cornerRadius,
                    bottomStart = Dimens.smallInset,
                )
            )
            .testTag("promo_bundle_badge_label_row")
            .semantics { testTagsAsResourceId = true },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Dimens.itemGap, Alignment.Start)
    ) {
        // Only the start side is padded, giving the badge its leading inset.
        Image(
            painter = painterResource(
                id = iconRes
            ),
            contentDescription = "promoBundle Icon",
            modifier = Modifier
                .padding(
                    start = Dimens.edgeInset
                )
                .testTag("promo_bundle_badge_icon")
                .semantics { testTagsAsResourceId = true },
        )
        // Start padding is zero because itemGap already separates it from the icon; edgeInset on
        // the end mirrors the icon's leading inset.
        Text(
            text = promoBundleText,
            modifier = Modifier
                .padding(
                    start = 0.dp,
                    top = Dimens.smallInset,
                    end = Dimens.edgeInset,
                    bottom = Dimens.smallInset
                )
                .testTag("promo_bundle_badge_text")
                .semantics { testTagsAsResourceId = true },
            color = textColor,
            style = TextStyleBuilder().withConfig(ConfigBuilder().build().textConfig()).build()
        )
    }
}
