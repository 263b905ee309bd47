/*
 * Renders one cart bundle group: an optional campaign label on top, then a rounded card listing
 * each entry through cartItemView, followed by a savings line. CartItemGroupView takes group-level
 * callbacks and wraps the two quantity callbacks so each call also carries the CartEntry it came
 * from, while the warranty and item-click callbacks pass through unchanged. BundleCampaignText and
 * BundleSavingText are private helpers used only inside that card layout. Nothing is drawn when
 * the group has no entries.
 */
package cart.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import colors.AppColors
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.cart.entry.CartEntryGroup
import com.jalladex.persistence.data.checkout.product.CartProduct
import com.cysanex.base.utils.PriceFormatter
import com.teldatec.features.cart.R
import dimens.Dimens
import androidx.compose.material.Text
import localization.getLocalizedString as stringResource
import localization.rememberLocalizedFormattedString as stringResource
import textstyle.TextStyleBuilder
import typography.AppTypography

/**
 * isEnabled and intent are forwarded to every cartItemView as isExpressEnabled and orderType, and
 * the same two positional false arguments are passed for each entry. For example, when an entry's
 * dropdown reports 2.0, the caller receives onQuantityDropdownClick(thatEntry, 2.0). The outer
 * Column applies CartItemGroupSemantics with mergeDescendants false, so descendants keep their own
 * semantics and tags such as bundle_campaign_text are exposed as resource ids. The card leaves its
 * top-start corner square, and that corner sits directly below the campaign label when one is
 * shown.
 */
@Composable
fun CartItemGroupView(
    isEnabled: Boolean,
    intent: String,
    cartEntryGroup: CartEntryGroup,
    onQuantityDropdownClick: (CartEntry, Double) -> Unit,
    onQuantityChangeClick: (CartEntry, Double, Boolean) -> Unit,
    onProductWarrantyAddUpdateClick: (position: String, CartEntry, CartProduct) -> Unit,
    onCartItemClick: (CartEntry) -> Unit
) {
    // Guard clause for empty entries
    if (cartEntryGroup.entries.isEmpty()) {
        // Returning before any Column is emitted means an empty group draws nothing at all, not
        // even the campaign label or the savings line.
        return
    }

    // Main Container - Layer 1 (Outer)
    Column(
        modifier = Modifier
            .semantics(
                mergeDescendants = false,
                properties = CartItemGroupSemantics
            )
            .testTag("cart_item_group_view")
            .fillMaxWidth()
    ) {
        // Campaign Text - Layer 2
        cartEntryGroup.campaign?.shortText?.let { campaignText ->
            BundleCampaignText(campaignText = campaignText)
        }

        // Entry Details Container - Layer 2
        Column(
            verticalArrangement = Arrangement.spacedBy(Dimens.groupSpacing),
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = AppColors.surface.color,
                    shape = RoundedCornerShape(
                        topEnd = Dimens.cornerRadius,
                        bottomStart = Dimens.cornerRadius,
                        bottomEnd = Dimens.cornerRadius
                    )
                )
                .padding(Dimens.groupSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Cart Entry Views
            cartEntryGroup.entries.forEach { cartEntry ->
                cartItemView(
                    isExpressEnabled = isEnabled,
                    orderType = intent,
                    cartEntry = cartEntry,
                    false,
                    onQuantityDropdownClick = { selectedQtyDropdown ->
                        onQuantityDropdownClick(cartEntry, selectedQtyDropdown)
                    },
                    onQuantityChange = { selectedQty, showAlertMessage ->
                        onQuantityChangeClick(cartEntry, selectedQty, showAlertMessage)
                    },
                    onProductWarrantyAddUpdateClick = onProductWarrantyAddUpdateClick,
                    onCartItemClick = onCartItemClick,
                    false
                )
            }

            // Bundle Saving Text
            BundleSavingText(cartEntryGroup = cartEntryGroup)
        }
    }
}

/**
 * Shown only when the group's campaign has a non-null shortText. Padding comes after background,
 * so the primary color also fills the padded area. width comes after padding, so labelSize sets
 * the text's inner width, and the drawn label is that width plus textPadding on each side.
 */
@Composable
private fun BundleCampaignText(
    campaignText: String
) {
    Text(
        modifier = Modifier
            .testTag("bundle_campaign_text")
            .background(
                color = AppColors.primary.color,
                shape = RoundedCornerShape(
                    topStart = Dimens.cornerRadius,
                    topEnd = Dimens.secondaryCornerRadius,
                    bottomStart = Dimens.secondaryCornerRadius,
                    bottomEnd = Dimens.cornerRadius
                )
            )
            .padding(
                horizontal = Dimens.textPadding,
                vertical = Dimens.textVerticalPadding
            )
            .width(Dimens.labelSize),
        text = campaignText,
        style = TextStyleBuilder()
            .textStyle(AppTypography().styles.captionE10Regular)
            .color(AppColors.surface)
            .textAlign(TextAlign.Center)
            .build()
    )
}

/**
 * Always drawn for a non-empty group. Value and currency are read through safe calls, so a group
 * without a bundle or savings passes nulls to PriceFormatter.formatPriceOptions, and the resulting
 * text depends on how that call handles them.
 */
@Composable
private fun BundleSavingText(
    cartEntryGroup: CartEntryGroup
) {
    // The formatted price is passed as the format argument of R.string.bundle_saving through the
    // imported stringResource alias.
    val bundleSavingText = stringResource(
        id = R.string.bundle_saving,
        PriceFormatter.formatPriceOptions(
            LocalContext.current,
            cartEntryGroup.bundle?.savings?.value,
            cartEntryGroup.bundle?.savings?.currency
        )
    )

    // Uses the same corner pattern as the campaign label but spans the full card width on
    // secondarySurface. Padding follows background, so the tint also covers the padding.
    Text(
        text = bundleSavingText,
        modifier = Modifier
            .testTag("bundle_saving_text")
            .fillMaxWidth()
            .background(
                color = AppColors.secondarySurface.color,
                shape = RoundedCornerShape(
                    topStart = Dimens.cornerRadius,
                    topEnd = Dimens.secondaryCornerRadius,
                    bottomStart = Dimens.secondaryCornerRadius,
                    bottomEnd = Dimens.cornerRadius
                )
            )
            .padding(Dimens.textPadding),
        style = TextStyleBuilder()
            .textStyle(AppTypography().styles.bodyT3Bold)
            .color(AppColors.primary)
            .textAlign(TextAlign.Center)
            .build()
    )
}
