/*
 * Draws one cart entry as a card that can be swiped away from end to start. cartItemView returns
 * early when the entry has no product. Otherwise it hands its layout to renderDismissView, which
 * keeps a DismissState per product code and calls onQuantityChange(0.0, true) once a swipe
 * completes. renderDismissViewContainer styles the card from the out-of-stock flag and raises it
 * while a swipe is underway, and renderSwipeItemBackground fills the exposed area with a delete
 * panel only during a swipe. The card holds an optional loyalty banner, the image with an optional
 * stamp, the title, campaign text, prices, a quantity selector and the warranty section.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package cart.item

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.jalladex.carrefouruae.landeria.R
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.product.CartProduct
import com.jalladex.persistence.data.checkout.shipment.Campaign
import dimens.Dimens
import app.readwrite.booleanOrFalse
import app.readwrite.doubleOrZero
import app.checkout.pricing.PriceFormatter
import shapes.Corners
import statustag.StatusTag
import statustag.StatusTagSize
import statustag.StatusTagType
import localization.rememberLocalizedString
import textstyle.TextStyleBuilder
import app.theme.TextStyles
import textstyle.Fonts
import java.util.Locale
import com.teldatec.features.cart.R as CartR

/**
 * Campaign pill with large corners at top-start and bottom-end and small ones elsewhere. The first
 * padding sits outside the tinted background as a margin, the second inside it. A fixed width
 * keeps pills the same size whatever the text length.
 */
@Composable
private fun campaignText(campaign: String) {
    Text(
        modifier = Modifier
            .testTag("cart_item_campaign_text")
            .padding(vertical = Dimens.spacingMedium())
            .background(
                color = TextStyles.colors.campaignBackground().toColor(),
                shape = RoundedCornerShape(
                    topStart = Dimens.cornerRadius(),
                    topEnd = Dimens.spacingXSmall(),
                    bottomStart = Dimens.spacingXSmall(),
                    bottomEnd = Dimens.cornerRadius()
                )
            )
            .padding(horizontal = Dimens.spacingSmall(), vertical = Dimens.spacingMedium())
            .width(Dimens.campaignTextWidth()),
        text = campaign,
        style = TextStyleBuilder()
            .font(Fonts().current().label())
            .color(TextStyles.colors.campaignText())
            .textAlign(TextAlign.Center)
            .build()
    )
}

/**
 * Entry point for one cart row. The quantity callbacks go unchanged to QuantitySelector and the
 * warranty callback to WarrantySection, while onCartItemClick fires for a tap anywhere on the
 * card.
 */
@Composable
fun cartItemView(
    isExpressEnabled: Boolean,
    orderType: String,
    cartEntry: CartEntry,
    isPostPayUser: Boolean,
    onQuantityDropdownClick: (Double) -> Unit,
    onQuantityChange: (Double, Boolean) -> Unit,
    onProductWarrantyAddUpdateClick: (String, CartEntry, CartProduct) -> Unit,
    onCartItemClick: (CartEntry) -> Unit,
    isBnplEligible: Boolean,
    campaign: Campaign? = null
) {
    // Without a product nothing is emitted at all, not even the swipeable card.
    val product = cartEntry.product ?: return
    // The flag reaches renderDismissView as isEnabled, where it picks the out-of-stock surface and
    // a 1 dp border.
    val outOfStock = cartEntry.outOfStock.booleanOrFalse()

    // Swiping the item away resets its quantity to zero
    renderDismissView(outOfStock, product.productCodeId, { onQuantityChange(0.0, true) }) {
        // CartItemSemanticsAction turns the tags below into resource IDs (share_price,
        // product_image, product_title and so on). The clickable covers the whole column, so the
        // warranty section is inside the tap area too.
        Column(
            modifier = Modifier
                .semantics(properties = CartItemSemanticsAction)
                .clickable {
                    onCartItemClick(cartEntry)
                }
        ) {
            // Only an explicit true shows the share-price banner; false or null puts a spacer in
            // its place so the row below still has space above it.
            if (cartEntry.isLoyaltyPrice == true) {
                Text(
                    text = rememberLocalizedString(R.string.share_price),
                    modifier = Modifier
                        .testTag("share_price")
                        .background(
                            color = colorResource(R.color.color_B5064D),
                            shape = RoundedCornerShape(
                                topStart = Dimens.cornerRadius(),
                                topEnd = Dimens.spacingXSmall(),
                                bottomStart = Dimens.spacingXSmall(),
                                bottomEnd = Dimens.cornerRadius()
                            )
                        )
                        .padding(horizontal = Dimens.spacingSmall(), vertical = Dimens.spacingXSmall()),
                    style = TextStyleBuilder()
                        .font(Fonts().current().label())
                        .color(TextStyles.colors.surface())
                        .build()
                )
            } else {
                Spacer(Modifier.height(Dimens.spacingRegular()))
            }

            // Image box on the left, details column taking the rest. The extra end padding
            // balances the smaller start padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = Dimens.spacingSmall(), end = Dimens.spacingRegular())
                    .padding(bottom = Dimens.spacingRegular()),
                horizontalArrangement = Arrangement.spacedBy(Dimens.spacingRegular()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The stamp needs outOfStock to be exactly true, and then either a non-express
                // product or express turned off. Example: an out-of-stock express item with
                // express enabled shows no stamp, but with express disabled it does.
                val showOutofStockStamp = cartEntry.outOfStock == true &&
                    (!product.isExpressProduct || !isExpressEnabled && product.isExpressProduct)

                // Centred alignment puts the stamp over the middle of the image.
                Box(contentAlignment = Alignment.Center) {
                    // Express products get the larger size and an inner padding. Start padding
                    // drops to zero while the stamp shows, and a missing thumbnail becomes an
                    // empty URL. The out-of-stock flag here ignores the express rule above.
                    ProductImage(
                        imageUrl = product.thumbnailImage ?: "",
                        isExpress = product.isExpressProduct,
                        isOutOfStock = cartEntry.outOfStock.booleanOrFalse(),
                        contentPadding = if (product.isExpressProduct) Dimens.spacingSmall() else 0.dp,
                        modifier = Modifier
                            .testTag("product_image")
                            .padding(start = if (showOutofStockStamp) 0.dp else Dimens.spacingSmall())
                            .size(if (product.isExpressProduct) Dimens.expressImageSize() else Dimens.imageSize())
                    )
                    if (showOutofStockStamp) {
                        StatusTag().Content(
                            StatusTagType.OutOfStock,
                            StatusTagSize.Default,
                            rememberLocalizedString(CartR.string.out_of_stock_normal_case).replaceFirstChar {
                                // Title-cases only a lowercase first character in the default
                                // locale, so "out of stock" becomes "Out of stock" and an already
                                // capitalised string is left alone.
                                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                            }
                        )
                    }
                }

                // Weight 1 gives this column whatever width the image leaves.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = product.getProductTitle(),
                        modifier = Modifier.testTag("product_title"),
                        style = TextStyleBuilder().font(Fonts().current().body()).build()
                    )

                    // A null campaign or a null longText gives only a small spacer between the
                    // title and the prices.
                    val longText = campaign?.longText
                    if (longText != null) {
                        campaignText(longText)
                    } else {
                        Spacer(Modifier.height(Dimens.spacingSmall()))
                    }

                    Row {
                        Column(modifier = Modifier.weight(1f)) {
                            // Both price lines appear only when the total's value is above zero.
                            // Otherwise this weighted column stays empty but still pushes the
                            // selector to the end.
                            if (cartEntry.totalPrice?.mValue.doubleOrZero() > 0.0) {
                                val discountedPrice = PriceFormatter.formatPrice(
                                    LocalContext.current,
                                    cartEntry.totalPrice?.mValue,
                                    cartEntry.totalPrice?.currencyName
                                )
                                // Loyalty entries colour the current price with the loyalty colour
                                // instead of the normal price colour.
                                Text(
                                    text = discountedPrice,
                                    modifier = Modifier.testTag("product_discounted_price"),
                                    color = (if (cartEntry.isLoyaltyPrice == true) TextStyles.colors.loyaltyPrice() else TextStyles.colors.price())
                                        .toColor(),
                                    style = TextStyleBuilder().font(Fonts().current().emphasis()).build()
                                )
                                // The comparison below is between formatted strings, so two
                                // amounts that format the same count as equal and nothing is
                                // struck through.
                                val priceText = PriceFormatter.formatPrice(
                                    LocalContext.current,
                                    cartEntry.totalPrice?.mOriginalPrice?.mValue,
                                    cartEntry.totalPrice?.mOriginalPrice?.currencyName
                                )
                                // The original price is shown struck through only when it differs from the current one
                                if (priceText != PriceFormatter.formatPrice(
                                        LocalContext.current,
                                        cartEntry.totalPrice?.mValue,
                                        cartEntry.totalPrice?.currencyName
                                    )
                                ) {
                                    // LineThrough is merged onto the built style instead of being
                                    // set through the builder.
                                    Text(
                                        text = priceText,
                                        modifier = Modifier
                                            .padding(top = Dimens.spacingXSmall())
                                            .testTag("product_price"),
                                        style = TextStyleBuilder()
                                            .font(Fonts().current().body())
                                            .color(TextStyles.colors.price())
                                            .build()
                                            .merge(TextStyle(textDecoration = TextDecoration.LineThrough))
                                    )
                                }
                            }
                        }

                        // Only an explicit false shows the selector; true or null leaves the price
                        // column alone in this row.
                        if (cartEntry.outOfStock == false) {
                            // For items sold by weight the stored quantity is divided by 1000, so
                            // 1500 is passed as 1.5. The fifth argument is the inverse of
                            // mSoldByWeight.
                            QuantitySelector(
                                product.getMinimumToOrder(),
                                product.getMaxToOrder(),
                                if (product.mSoldByWeight) cartEntry.quantity / 1000 else cartEntry.quantity,
                                product.quantityIncrementValue,
                                !product.mSoldByWeight,
                                isPostPayUser,
                                onQuantityChange,
                                onQuantityDropdownClick
                            )
                        }
                    }
                }
            }

            // Sits under the main row and inside the clickable column, so taps here also reach
            // onCartItemClick.
            WarrantySection(orderType, cartEntry, onProductWarrantyAddUpdateClick)
        }
    }
}

/**
 * Wraps content in a card that can only be swiped from end to start. A completed swipe calls
 * onQuantityReset. The swipe's state is kept across recompositions for the same itemKey.
 */
@Composable
private fun renderDismissView(
    isEnabled: Boolean,
    itemKey: Any?,
    onQuantityReset: () -> Unit,
    content: @Composable () -> Unit
) {
    // The DismissState lambda is built once per key, and reading through this state lets it call
    // the latest onQuantityReset rather than the one from the first composition.
    val currentOnQuantityReset by rememberUpdatedState(onQuantityReset)
    // Keyed by itemKey, so a different product code gets a fresh state at Default, while
    // recompositions for the same code keep the current swipe position.
    val dismissState = remember(itemKey) {
        // Only settling at DismissedToStart triggers the reset; returning to Default calls
        // nothing.
        DismissState(DismissValue.Default) { dismissValue ->
            if (dismissValue == DismissValue.DismissedToStart) {
                currentOnQuantityReset()
            }
            // Every change is accepted, so a swipe is never refused and the state is not reset
            // here after the callback.
            true
        }
    }
    // End-to-start is the only allowed direction, and SwipeDismissThreshold decides how far the
    // swipe must go. The background composable runs alongside and draws only during a swipe.
    SwipeToDismiss(
        state = dismissState,
        directions = setOf(DismissDirection.EndToStart),
        dismissThresholds = SwipeDismissThreshold,
        background = { renderSwipeItemBackground(dismissState) },
        dismissContent = { renderDismissViewContainer(isEnabled, dismissState, content) }
    )
}

/**
 * With isEnabled true the card uses the out-of-stock surface and a 1 dp out-of-stock border;
 * otherwise it uses a 0 dp border in the surface colour. Elevation animates to the medium spacing
 * while a swipe direction exists and back to zero once it clears.
 */
@Composable
private fun renderDismissViewContainer(
    isEnabled: Boolean,
    dismissState: DismissState,
    content: @Composable () -> Unit
) {
    Card(
        shape = RoundedCornerShape(Dimens.cornerRadius()),
        backgroundColor = (if (isEnabled) TextStyles.colors.outOfStockSurface() else TextStyles.colors.surface()).toColor(),
        border = BorderStroke(
            (if (isEnabled) 1 else 0).dp,
            (if (isEnabled) TextStyles.colors.outOfStockBorder() else TextStyles.colors.surface()).toColor()
        ),
        elevation = animateDpAsState(
            if (dismissState.dismissDirection != null) Dimens.spacingMedium() else 0.dp,
            label = ""
        ).value
    ) {
        content()
    }
}

/**
 * Emits nothing while no swipe direction exists, so a card at rest has nothing behind it.
 */
@Composable
private fun renderSwipeItemBackground(state: DismissState) {
    if (state.dismissDirection == null) {
        return
    }
    // Fills the whole area behind the card and aligns content to the end, the side an end-to-start
    // swipe uncovers first.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                TextStyles.colors.deleteBackground().toColor(),
                RoundedCornerShape(Corners.Item.radius())
            )
            .padding(horizontal = Dimens.spacingRegular()),
        contentAlignment = Alignment.CenterEnd
    ) {
        // Trash icon over the localized delete label, both in the surface colour on the delete
        // background.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(
                painter = painterResource(CartR.drawable.ic_trash),
                contentDescription = "Localized description",
                tint = TextStyles.colors.surface().toColor()
            )
            Text(
                text = rememberLocalizedString(CartR.string.delete),
                modifier = Modifier.padding(top = Dimens.spacingSmall()),
                style = TextStyleBuilder()
                    .font(Fonts().current().emphasis())
                    .color(TextStyles.colors.surface())
                    .build()
            )
        }
    }
}
