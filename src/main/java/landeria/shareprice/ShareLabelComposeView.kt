/*
 * Shows a badge with the share text for a SharePriceState and draws nothing when that text is
 * blank. ShareLabelFromState and ShareLabel both map the state through
 * SharePriceHelper.getShareText, using an empty string for NO_SHARE_PRODUCT. They pass any
 * non-blank text on to ShareBadgeLabel.
 */
package landeria.shareprice

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

import badge.BadgeLabel
import badge.BadgePadding
import badge.BadgeShape

import com.cysanex.base.feature.sharePrice.SharePriceHelper
import com.cysanex.base.feature.sharePrice.SharePriceState

import colors.AppColors

/**
 * Both branches use the same shape, padding and colours; isAlternateBackground only chooses
 * between AlternateLabel and Label.
 */
@Composable
fun ShareBadgeLabel(
    shareLabelText: String,
    isAlternateBackground: Boolean = false,
) {
    if (isAlternateBackground) {
        BadgeLabel()
            .AlternateLabel(
                BadgeShape.Standard,
                BadgePadding.Standard,
                shareLabelText,
                AppColors.labelContentColor(),
                AppColors.labelAccentColor(),
                AppColors.labelAccentColor(),
                AppColors.labelContentColor(),
            )

    } else {
        BadgeLabel()
            .Label(
                BadgeShape.Standard,
                BadgePadding.Standard,
                shareLabelText,
                AppColors.labelContentColor(),
                AppColors.labelAccentColor(),
                AppColors.labelAccentColor(),
                AppColors.labelContentColor(),
            )

    }
}
@Composable
fun ShareLabelFromState(sharePriceState: MutableState<SharePriceState>) {
    // No label text when the product cannot be shared
    val shareLabelText by remember {
        // Reading sharePriceState.value inside derivedStateOf recomputes the text on each write to
        // that MutableState.
        derivedStateOf { if (sharePriceState.value != SharePriceState.NO_SHARE_PRODUCT) SharePriceHelper.getShareText(sharePriceState.value) else {""} }
    }

    if(shareLabelText.isNotBlank()){
        // The default background is used here, so this variant never draws the alternate label.
        ShareBadgeLabel(shareLabelText = shareLabelText)
    }
}

@Composable
fun ShareLabel(sharePriceState: SharePriceState, isAlternateBackground: Boolean = false) {
    // No label text when the product cannot be shared
    val shareLabelText by remember(sharePriceState) {
        // remember is keyed on sharePriceState, so when the caller passes a different value the
        // derived text is rebuilt.
        derivedStateOf { if (sharePriceState != SharePriceState.NO_SHARE_PRODUCT) SharePriceHelper.getShareText(sharePriceState) else {""} }
    }
    if(shareLabelText.isNotBlank()){
        ShareBadgeLabel(shareLabelText = shareLabelText, isAlternateBackground)
    }
}
