/*
 * Builds the cart screen's section for one shipment: a header with icon, title, status label and
 * subtitle; then the in-stock entries; then the out-of-stock entries; then, when allowed, a
 * checkout footer. ShipmentView is the entry point. It derives the subtotal and entry count once
 * and passes them down, together with the express flags, so that the header, the item list and the
 * footer agree on which state they show. Out-of-stock entries come from one of two sources. When
 * the substitution response in the observed State has items for this shipment type, it is used.
 * Otherwise the shipment's own oosEntries list is used. All user actions go back to the caller
 * through the callback parameters, and nothing here changes the shipment.
 */
package cart.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import colors.AppColor
import com.jalladex.carrefouruae.landeria.R
import com.jalladex.persistence.data.checkout.cart.OosSubstitutedItems
import com.jalladex.persistence.data.checkout.cart.OosSubstitutedShipment
import com.jalladex.persistence.data.checkout.cart.AlmeRoProductsResponse
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.product.CartProduct
import com.jalladex.persistence.data.checkout.shipment.Shipment
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.cysanex.base.utils.PriceFormatter as PriceFormatterHelper
import com.cysanex.base.utils.ProgressUtils
import com.teldatec.features.cart.R as CartR
import dimens.Dimens
import app.readwrite.booleanOrFalse
import extensions.orZero
import app.checkout.pricing.PriceFormatter
import localization.getLocalizedString as localizedStringResource
import localization.rememberLocalizedFormattedString as localizedStringResource
import shapes.AppCorner
import textstyle.TextStyleBuilder
import typography.AppTypography

/**
 * Puts the header, the expanded entry list and the optional footer in one column, in that order.
 * The same shipment, express flags and callbacks go down to each part.
 */
@Composable
fun ShipmentView(
    shipment: Shipment,
    isCheckoutEnabled: Boolean,
    isExpressClosed: Boolean,
    isExpressUnavailable: Boolean,
    headerSubtitle: String?,
    almeRoProductsResponse: State<AlmeRoProductsResponse?>,
    onReplaceClick: (String, List<OosSubstitutedItems>) -> Unit,
    onQuantityDropdownClick: (CartEntry, Double) -> Unit,
    onQuantityChangeClick: (CartEntry, Double, Boolean) -> Unit,
    onShipmentCheckoutClicked: (String) -> Unit,
    onProductWarrantyAddUpdateClick: (String, CartEntry, CartProduct) -> Unit,
    onCartItemClick: (CartEntry) -> Unit,
    isSubstituteEnabled: Boolean
) {
    // Reused for the header title and the checkout rule. An empty or zero-value shipment turns the
    // title into the out-of-stock text.
    val subTotal = shipment.subTotal?.value.orZero()
    // Counts entries, not quantities. A shipment with one entry of quantity 5 gives an itemCount
    // of 1.
    val itemCount = shipment.entries?.size.orZero()

    Column {
        // The header gets the same subTotal and itemCount as getShipmentHeaderSubTitle. This keeps
        // the title and subtitle in the same "has items" branch.
        ShipmentHeader(
            itemCount = itemCount,
            isExpressClosed = isExpressClosed,
            isExpressUnavailable = isExpressUnavailable,
            isNow = shipment.isShipmentExpress,
            deliveryPromise = shipment.deliveryPromiseInfo?.promise ?: "",
            iconRes = if (shipment.isShipmentExpress) {
                // Express shipments use the "now" icon and all others the standard one.
                // ShipmentHeader may tint this icon red.
                BaseR.drawable.ic_shop_now_selected
            } else {
                BaseR.drawable.ic_shop_all_selected
            },
            subTotal = subTotal,
            subtitle = getShipmentHeaderSubTitle(
                isExpressClosed,
                isExpressUnavailable,
                headerSubtitle,
                shipment
            )
        )
        // The footer sits in the same column as the items, so it follows the last out-of-stock
        // row.
        Column {
            // Renders every entry of the shipment: in-stock rows first, then substituted or
            // out-of-stock rows.
            ExpandedShipment(
                isExpressClosed,
                shipment,
                almeRoProductsResponse,
                onReplaceClick,
                onQuantityDropdownClick,
                onQuantityChangeClick,
                onProductWarrantyAddUpdateClick,
                onCartItemClick,
                isSubstituteEnabled
            )
            // The identifier is copied to a local val so the null check smart-casts it to the
            // checkoutId the footer needs.
            val identifier = shipment.identifier
            // When checkout is off, or the shipment has no identifier, no footer is drawn at all,
            // not even a disabled one.
            if (isCheckoutEnabled && identifier != null) {
                // Express shipments label the button with the "checkout now" text, and all others
                // with the generic checkout text.
                val checkoutText = if (shipment.isShipmentExpress) {
                    localizedStringResource(CartR.string.checkout_now)
                } else {
                    localizedStringResource(CartR.string.checkout_button_text)
                }
                // isEnabled needs three things: the shipment is not an express one whose express
                // service is closed, the minimum is met, and the subtotal is above zero. For
                // example, an express shipment with movMet true and subtotal 40 is still disabled
                // while isExpressClosed is true.
                ShipmentFooterView(
                    text = checkoutText,
                    amount = shipment.subTotal?.value,
                    currency = shipment.subTotal?.currencyName,
                    isEnabled = (!shipment.isShipmentExpress || !isExpressClosed) && shipment.movMet &&
                        shipment.subTotal?.value.orZero() > 0.0,
                    checkoutId = identifier,
                    isMinimumMet = shipment.movMet,
                    minimumThreshold = shipment.minThreshold,
                    onCheckoutClicked = onShipmentCheckoutClicked
                )
            }
        }
    }
}


/**
 * Picks the optional second header line, or null for none. A non-empty shipment with a non-zero
 * subtotal gets the food-only slot hint, or, for an open express shipment, the "now" subtitle. An
 * empty or zero-value express shipment gets the caller's headerSubtitle only while express is
 * unavailable.
 */
@Composable
fun getShipmentHeaderSubTitle(
    isExpressClosed: Boolean,
    isExpressUnavailable: Boolean,
    headerSubtitle: String?,
    shipment: Shipment
): String? {
    val subTotal = shipment.subTotal?.value.orZero()
    val itemCount = shipment.entries?.size.orZero()
    // Both parts are needed: entries present but a subtotal of 0.0 take the same branch as an
    // empty shipment.
    val subTitle = if ((itemCount > 0 && subTotal != 0.0)) {
        // The food-only check comes first. An express food-only shipment therefore shows the
        // change-slot hint, not the express subtitle.
        if (shipment.isShipmentFoodOnly) {
            localizedStringResource(CartR.string.change_slot_at_checkout)
        } else if (!isExpressClosed && shipment.isShipmentExpress) {
            localizedStringResource(CartR.string.now_shipment_delivery_sub_title)
        } else null
    } else if (shipment.isShipmentExpress && isExpressUnavailable) headerSubtitle else null

    return subTitle
}

/**
 * Renders the grouped entries returned by getCartEntryGroups. Bundled groups become one group
 * view. Other groups render only their first entry. With the sampling toggle on, a freebie entry
 * gets its own row type.
 */
@Composable
private fun CartItemInStockView(
    isExpressClosed: Boolean,
    shipment: Shipment,
    onQuantityDropdownClick: (CartEntry, Double) -> Unit,
    onQuantityChangeClick: (CartEntry, Double, Boolean) -> Unit,
    onProductWarrantyAddUpdateClick: (String, CartEntry, CartProduct) -> Unit,
    onCartItemClick: (CartEntry) -> Unit,
) {
    // remember reads the feature toggle once and keeps it for as long as this composable stays in
    // the composition, so recompositions do not query it again.
    val adtechSamplingEnabled = remember {
        FeatureToggleHelperImp.isFeatureSupported("adtech.sampling_products.enabled")
    }
    // A null group list draws nothing. Groups appear in the order the shipment returns them.
    shipment.getCartEntryGroups()?.forEach { group ->
        if (group.bundle != null) {
            // The delivery tag is the NOW category value for express shipments and an empty string
            // otherwise. The same rule is repeated for every row below.
            val deliveryTag = if (shipment.isShipmentExpress) DeliveryTypeCategory.NOW.value else ""
            CartItemGroupView(
                isExpressClosed,
                deliveryTag,
                group,
                onQuantityDropdownClick,
                onQuantityChangeClick,
                onProductWarrantyAddUpdateClick,
                onCartItemClick,
            )
        } else {
            // Only the first entry of a non-bundle group is shown. An empty group draws nothing.
            group.entries.firstOrNull()?.let { entry ->
                if (adtechSamplingEnabled && entry.isFreebie.booleanOrFalse()) {
                    FreebieItemView(entry)
                } else {
                    // The entry is bound into the two quantity lambdas, so the row reports only
                    // the new value and the caller still learns which entry changed. In-stock rows
                    // always pass false for the substitute flag and pass the group's campaign.
                    cartItemView(
                        isExpressClosed,
                        if (shipment.isShipmentExpress) DeliveryTypeCategory.NOW.value else "",
                        entry,
                        false,
                        { onQuantityDropdownClick(entry, it) },
                        { changeCount, isKeyboard ->
                            onQuantityChangeClick(
                                entry,
                                changeCount,
                                isKeyboard
                            )
                        },
                        onProductWarrantyAddUpdateClick,
                        onCartItemClick,
                        false,
                        group.campaign,
                    )
                }
            }
        }
    }
}

/**
 * Decides whether an entry is shown as substituted.
 */
private fun shouldShowSubstitute(
    isSubstituteEnabled: Boolean,
    shipment: Shipment,
    isExpressClosed: Boolean,
    entry: CartEntry
): Boolean {
    // Returns false when the entry is not out of stock. An out-of-stock entry returns true, except
    // when substitution is enabled and the shipment is eligible. In that case it returns true only
    // if express is closed and the product is an express one. For example, with enabled=true,
    // eligible=true and express open, an out-of-stock entry gives false. With enabled=false, the
    // same entry gives true.
    if (!isSubstituteEnabled || shipment.isSubstituteEligible(isExpressClosed) || !entry.outOfStock.booleanOrFalse()) {
        // This check runs before the enabled/eligible check. Out-of-stock express products under a
        // closed express service are therefore flagged even in an eligible shipment.
        if (entry.outOfStock.booleanOrFalse() && isExpressClosed && entry.product?.isExpressProduct.booleanOrFalse()) {
            return true
        }
        // When this does not return, the entry is out of stock and substitution is disabled, and
        // control falls through to return true.
        if (isSubstituteEnabled || !entry.outOfStock.booleanOrFalse()) {
            return false
        }
    }
    return true
}

/**
 * Lays out all entries of one shipment with medium vertical spacing. It reads
 * almeRoProductsResponse.value during composition, so it recomposes when that State changes.
 */
@Composable
private fun ExpandedShipment(
    isExpressClosed: Boolean,
    shipment: Shipment,
    almeRoProductsResponse: State<AlmeRoProductsResponse?>,
    onReplaceClick: (String, List<OosSubstitutedItems>) -> Unit,
    onQuantityDropdownClick: (CartEntry, Double) -> Unit,
    onQuantityChangeClick: (CartEntry, Double, Boolean) -> Unit,
    onProductWarrantyAddUpdateClick: (String, CartEntry, CartProduct) -> Unit,
    onCartItemClick: (CartEntry) -> Unit,
    isSubstituteEnabled: Boolean
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingMedium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // In-stock entries always render first, whichever out-of-stock source is used below.
        CartItemInStockView(
            isExpressClosed,
            shipment,
            onQuantityDropdownClick,
            onQuantityChangeClick,
            onProductWarrantyAddUpdateClick,
            onCartItemClick
        )

        // Matches the substitution response to this shipment by shipmentType. A missing type is
        // passed as an empty string. takeIf drops a match with no items, so an empty match falls
        // back to oosEntries.
        val osShipment = almeRoProductsResponse.value?.getSubstitutedShipment(shipment.shipmentType.orEmpty())
            ?.takeIf { it.hasItems() }
        // The two sources exclude each other. Once a non-empty substituted shipment exists, the
        // shipment's own oosEntries are not drawn.
        if (osShipment != null) {
            OosSubstituteItems(
                substituted = osShipment,
                onReplaceClick,
                isExpressClosed,
                shipment,
                onQuantityDropdownClick,
                onQuantityChangeClick,
                onProductWarrantyAddUpdateClick,
                onCartItemClick,
                isSubstituteEnabled
            )
        } else {
            // Fallback path: each out-of-stock entry gets a plain row. Its substitute flag comes
            // from shouldShowSubstitute.
            shipment.oosEntries?.forEachIndexed { _, entry: CartEntry ->
                cartItemView(
                    isExpressClosed,
                    if (shipment.isShipmentExpress) DeliveryTypeCategory.NOW.value else "",
                    entry,
                    false,
                    { onQuantityDropdownClick(entry, it) },
                    { changeCount, isKeyboard ->
                        onQuantityChangeClick(
                            entry,
                            changeCount,
                            isKeyboard
                        )
                    },
                    onProductWarrantyAddUpdateClick,
                    onCartItemClick,
                    shouldShowSubstitute(isSubstituteEnabled, shipment, isExpressClosed, entry)
                )
            }
        }
    }
}

/**
 * Shows up to two independent sections: eligible items, each with a replace action on the header,
 * and non-eligible items under a "no replacement" heading. Either section can appear on its own.
 */
@Composable
private fun OosSubstituteItems(
    substituted: OosSubstitutedShipment,
    onReplaceClick: (String, List<OosSubstitutedItems>) -> Unit,
    isExpressClosed: Boolean,
    shipment: Shipment,
    onQuantityDropdownClick: (CartEntry, Double) -> Unit,
    onQuantityChangeClick: (CartEntry, Double, Boolean) -> Unit,
    onProductWarrantyAddUpdateClick: (String, CartEntry, CartProduct) -> Unit,
    onCartItemClick: (CartEntry) -> Unit,
    isSubstituteEnabled: Boolean
) {
    // The eligible section, header included, is skipped when that list is null or empty.
    if (!substituted.eligibleItems.isNullOrEmpty()) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The count is passed twice: once to choose the plural form and once as the format
            // argument shown in the text.
            Text(
                text = pluralStringResource(
                    id = CartR.plurals.replacement_available_item,
                    count = substituted.eligibleItems?.size.orZero(),
                    substituted.eligibleItems?.size.orZero()
                ),
                modifier = Modifier
                    .testTag("replacement_available")
                    .weight(1f),
                style = TextStyleBuilder()
                    .typography(AppTypography().styles.bodyRegular)
                    .build()
            )
            // clip comes before clickable, so the touch ripple stays inside the rounded shape. The
            // padding comes last, so the tappable area covers the padded content.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(AppCorner.Small.radius))
                    .clickable {
                        // Sends the shipment type (an empty string when absent) and the whole
                        // eligible list. The caller replaces all of them, not a single item.
                        substituted.eligibleItems?.let {
                            onReplaceClick(
                                substituted.shipmentType ?: "",
                                it
                            )
                        }
                    }
                    .background(
                        AppColor.primary.color.copy(alpha = 0.05f),
                        RoundedCornerShape(AppCorner.Small.radius)
                    )
                    .padding(horizontal = Dimens.spacingMedium, vertical = Dimens.spacingSmall),
                horizontalArrangement = Arrangement.spacedBy(Dimens.spacingXSmall),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Decorative icon with an empty contentDescription. The Text next to it carries
                // the meaning.
                Image(
                    painter = painterResource(CartR.drawable.arrows_left_right),
                    contentDescription = "",
                    modifier = Modifier.size(Dimens.spacingLarge)
                )
                Text(
                    text = localizedStringResource(BaseR.string.replace),
                    modifier = Modifier.testTag("replace"),
                    style = TextStyleBuilder()
                        .typography(AppTypography().styles.bodyMedium)
                        .color(AppColor.primary)
                        .build()
                )
            }
        }
        // Each eligible item is drawn through its originalProduct. Items without one get no row,
        // although the header count above still includes them.
        substituted.eligibleItems?.forEachIndexed { _, item ->
            item.originalProduct?.let { originalProduct ->
                cartItemView(
                    isExpressClosed,
                    if (shipment.isShipmentExpress) DeliveryTypeCategory.NOW.value else "",
                    originalProduct,
                    false,
                    { onQuantityDropdownClick(originalProduct, it) },
                    { changeCount, isKeyboard ->
                        onQuantityChangeClick(
                            originalProduct,
                            changeCount,
                            isKeyboard
                        )
                    },
                    onProductWarrantyAddUpdateClick,
                    onCartItemClick,
                    shouldShowSubstitute(isSubstituteEnabled, shipment, isExpressClosed, originalProduct)
                )
            }
        }
    }

    // Independent of the eligible section, so both headings can appear one after the other.
    if (!substituted.nonEligibleItems.isNullOrEmpty()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Dimens.spacingMedium)
        ) {
            // Same plural pattern as above. The count picks the form and also fills the
            // placeholder.
            Text(
                text = pluralStringResource(
                    id = CartR.plurals.no_replacement_found_item,
                    count = substituted.nonEligibleItems?.size.orZero(),
                    substituted.nonEligibleItems?.size.orZero()
                ),
                modifier = Modifier.testTag("no_replacement_available"),
                textAlign = TextAlign.Start,
                style = TextStyleBuilder()
                    .typography(AppTypography().styles.bodyRegular)
                    .build()
            )
            // Non-eligible items are CartEntry values already, so they are drawn directly and not
            // through originalProduct.
            substituted.nonEligibleItems?.forEachIndexed { _, entry ->
                cartItemView(
                    isExpressClosed,
                    if (shipment.isShipmentExpress) DeliveryTypeCategory.NOW.value else "",
                    entry,
                    false,
                    { price -> onQuantityDropdownClick(entry, price) },
                    { changeCount, isKeyboard ->
                        onQuantityChangeClick(
                            entry,
                            changeCount,
                            isKeyboard
                        )
                    },
                    onProductWarrantyAddUpdateClick,
                    onCartItemClick,
                    shouldShowSubstitute(isSubstituteEnabled, shipment, isExpressClosed, entry)
                )
            }
        }
    }
}

/**
 * Footer with an optional minimum-spend message and progress bar, then a subtotal and a checkout
 * button. A disabled button ignores taps and uses the disabled primary colour.
 */
@Composable
private fun ShipmentFooterView(
    text: String,
    amount: Double?,
    currency: String?,
    isEnabled: Boolean,
    checkoutId: String,
    isMinimumMet: Boolean,
    minimumThreshold: Double,
    onCheckoutClicked: (id: String) -> Unit
) {
    // The subtotal goes through the checkout PriceFormatter, while the minimum spend below goes
    // through the base PriceFormatterHelper, with the same context and currency.
    val finalSubTotal = PriceFormatter.formatPrice(LocalContext.current, amount, currency)

    // The minimum-spend hint appears only when the minimum is not met and something has been
    // spent. A zero subtotal shows no hint and no bar.
    if (!isMinimumMet && amount.orZero() > 0.0) {
        Column {
            val minimumSpend = PriceFormatterHelper.formatPrice(
                LocalContext.current,
                minimumThreshold,
                currency
            )
            Text(
                text = localizedStringResource(CartR.string.minimum_spend_x_required, minimumSpend),
                modifier = Modifier
                    .testTag("add_more_items")
                    .fillMaxWidth()
                    .padding(top = Dimens.spacingMedium),
                style = TextStyleBuilder()
                    .typography(AppTypography().styles.bodyRegular)
                    .color(AppColor.textPrimary)
                    .build()
            )
            // The fill fraction comes from ProgressUtils.getProgress(amount, threshold) and is
            // converted to Float for the bar. The colour resource sets the track colour.
            MinimumSpendProgressBar(
                Modifier
                    .padding(top = Dimens.spacingSmall)
                    .fillMaxWidth()
                    .height(Dimens.progressBarHeight),
                ProgressUtils.getProgress(amount.orZero(), minimumThreshold).toFloat(),
                colorResource(R.color.color_D1D5DB)
            )
        }
    }

    // The Column takes weight 1f, so the subtotal fills the free width and the button keeps its
    // natural size at the end.
    Row(
        modifier = Modifier.padding(vertical = Dimens.spacingMedium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = localizedStringResource(CartR.string.subtotal),
                modifier = Modifier.testTag("subtotal"),
                style = TextStyleBuilder()
                    .typography(AppTypography().styles.bodyMedium)
                    .color(AppColor.textPrimary)
                    .build()
            )
            // Shows the formatted subtotal computed before the minimum-spend block.
            Text(
                text = finalSubTotal,
                modifier = Modifier.testTag("total_cost"),
                style = TextStyleBuilder()
                    .typography(AppTypography().styles.titleMedium)
                    .color(AppColor.textPrimary)
                    .build()
            )
        }

        val buttonBackgroundColor = AppColor.primary.color.copy(alpha = 0.05f)
        // The background is drawn before clip and clickable, and all three use the same Large
        // corner radius, so the fill and the ripple share one outline.
        Box(
            modifier = Modifier
                .background(buttonBackgroundColor, RoundedCornerShape(AppCorner.Large.radius))
                .clip(RoundedCornerShape(AppCorner.Large.radius))
                .clickable(enabled = isEnabled) {
                    // Sends back the shipment identifier that ShipmentView checked for null.
                    onCheckoutClicked(checkoutId)
                }
                .padding(vertical = Dimens.spacingTiny, horizontal = Dimens.spacingLarge)
                .testTag("checkout_button"),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                style = TextStyleBuilder()
                    .typography(AppTypography().styles.bodyMedium)
                    .color(
                        if (isEnabled) {
                            AppColor.primary
                        } else {
                            AppColor.primary.disabled(MaterialTheme.colorScheme)
                        }
                    )
                    .build()
            )
        }
    }
}

/**
 * Header row: a tinted icon, then a title with an optional status label, and an optional subtitle.
 * When the shipment is express and its service is closed, the icon turns alert-coloured and the
 * row gets an alert background with rounded top corners.
 */
@Composable
private fun ShipmentHeader(
    itemCount: Int,
    isExpressClosed: Boolean,
    isExpressUnavailable: Boolean,
    isNow: Boolean,
    deliveryPromise: String,
    iconRes: Int,
    subTotal: Double,
    subtitle: String?
) {
    // The alert tint needs both flags, so a closed service does not affect a standard shipment's
    // icon.
    val iconTint = if (isNow && isExpressClosed) {
        ColorFilter.tint(AppColor.alert.color)
    } else {
        ColorFilter.tint(AppColor.textPrimary.color)
    }
    // The top padding and background are added only in the closed-express case. The vertical and
    // horizontal padding come after them, so they sit inside the coloured area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (isNow && isExpressClosed) {
                    Modifier
                        .padding(top = Dimens.spacingSmall)
                        .background(
                            AppColor.alertBackground.color,
                            RoundedCornerShape(topStart = Dimens.cornerRadius, topEnd = Dimens.cornerRadius)
                        )
                } else {
                    Modifier
                }
            )
            .padding(vertical = Dimens.spacingMedium, horizontal = Dimens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = "",
            modifier = Modifier.size(Dimens.iconSize),
            colorFilter = iconTint
        )
        Spacer(modifier = Modifier.width(Dimens.spacingMedium))
        // weight(1f) lets the text column take the width left after the icon and spacer.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            ShipmentHeaderTitle(
                itemCount,
                isExpressClosed,
                isExpressUnavailable,
                isNow,
                deliveryPromise,
                subTotal
            )
            // A null subtitle draws nothing, so the header is one line shorter.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    modifier = Modifier.testTag("shipment_delivery_subtitle"),
                    style = TextStyleBuilder()
                        .typography(AppTypography().styles.bodySmall)
                        .color(AppColor.textPrimary)
                        .build()
                )
            }
        }
    }

}

/**
 * Title line with an optional status label. The closed-express text wins first. Otherwise a
 * shipment with entries and a non-zero subtotal shows its delivery promise in the "now" or
 * standard wording. All other cases show the out-of-stock text.
 */
@Composable
fun ShipmentHeaderTitle(
    itemCount: Int,
    isExpressClosed: Boolean,
    isExpressUnavailable: Boolean,
    isNow: Boolean,
    deliveryPromise: String,
    subTotal: Double
) {
    // The closed check comes before the item check. An express shipment with a closed service
    // shows this text even when its entries are present.
    val finalTitle = if (isNow && isExpressClosed) localizedStringResource(CartR.string.now_delivery_X) else
        (if ((itemCount > 0 && subTotal != 0.0)) {
            if (isNow) {
                localizedStringResource(
                    CartR.string.now_in_x,
                    deliveryPromise
                )
            } else {
                localizedStringResource(
                    CartR.string.standard_delivery_x,
                    deliveryPromise
                )
            }
        } else {
            localizedStringResource(R.string.items_out_of_stock)
        })
    // isTraversalGroup keeps the title and status label together in accessibility traversal order.
    Row(
        modifier = Modifier.semantics {
            isTraversalGroup = true
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = finalTitle,
            modifier = Modifier.testTag("shipment_delivery_title"),
            style = TextStyleBuilder()
                .typography(AppTypography().styles.bodyRegular)
                .color(AppColor.textPrimary)
                .build()
        )
        // Unavailable is checked before closed, so an express shipment with both flags true shows
        // only the unavailable label. Kotlin's uppercase() uses the invariant locale.
        val statusLabel = if (isNow && isExpressUnavailable) {
            localizedStringResource(R.string.unavailable).uppercase()
        } else if (isNow && isExpressClosed) {
            localizedStringResource(R.string.closed).uppercase()
        } else {
            null
        }
        // The 4dp spacer is added only with the label, so the title has no trailing gap when the
        // label is absent.
        if (statusLabel != null) {
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = statusLabel,
                style = TextStyleBuilder()
                    .typography(AppTypography().styles.bodyRegular)
                    .color(AppColor.alert)
                    .build()
            )
        }
    }
}
