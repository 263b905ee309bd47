/*
 * Builds the bottom area of a barcode-scanning screen in Compose: a ready state with instructions,
 * a card for the scanned basket item with price, quantity controls and an optional details button,
 * a bottom bar with cart and scan-again buttons, and a scanner frame with a status banner.
 * AddScannerStatusView is the entry point. It chooses between ScannerReadyStateView and
 * HandleScannedItemView from uiStatus and basketItems, and reports sheet visibility and peek
 * height through setBottomSheet. Both paths write their measured height into one peekHeight state
 * that AddScannerStatusView remembers, and HandleScannedItemView can pass that height back to
 * setBottomSheet. The opt-in covers testTagsAsResourceId, which several roots set so their test
 * tags are exposed as resource ids.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package productscan.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import colors.AppColor
import com.jalladex.carrefouruae.fendemex.R
import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketItems
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.R as BaseR
import com.jalladex.carrefour.instore.style.R as InStoreStyleR
import com.jalladex.carrefouruae.scanning.R as ScanningR
import dimens.Dimens
import localization.rememberLocalizedString
import recommendation.RecommendationResponse
import palette.buttonBackground
import recommendation.RecommendedProductsList
import textstyle.TextStyleBuilder
import typography.AppTypography

/**
 * Chooses what the scanner sheet shows. When uiStatus equals "2", it shows the ready view with the
 * spinner and hides the sheet, whatever basketItems holds. In any other case, a non-null
 * basketItems value goes to HandleScannedItemView, and null shows the ready view with the barcode
 * icon and hides the sheet. setBottomSheet is called during composition, so it fires on every
 * recomposition that takes that branch, and callers get repeated identical calls. For example,
 * uiStatus "1" with an item present leads to HandleScannedItemView, which calls
 * setBottomSheet(true, null) itself.
 */
@Composable
fun AddScannerStatusView(
    uiStatus: String,
    cartItemCounter: MutableIntState,
    basketItems: MutableState<BasketItems?>,
    quantityCount: Int,
    recommendedProducts: List<RecommendationResponse>?,
    isQuantityUpdateAllowed: Boolean,
    setBottomSheet: (isVisible: Boolean?, peekHeight: Int?) -> Unit,
    setFlashLight: (Boolean) -> Unit,
    isFlashOn: Boolean,
    isScanning: Boolean,
    decreaseQuantityCallback: (BasketItems) -> Unit,
    increaseQuantityCallback: (BasketItems) -> Unit,
    showDetailsCallback: (BasketItems) -> Unit,
    showQuantityPickerCallback: (BasketItems) -> Unit,
    recommendedProductClicked: (BasketItems) -> Unit,
    resetRecommendedProducts: () -> Unit
) {
    // animateContentSize animates the height change when the content switches between the ready
    // view and the taller scanned-item card.
    Column(modifier = Modifier.fillMaxWidth().animateContentSize()) {
        // Shared peek height in pixels. It is 0 until the first layout, and the child views
        // overwrite it from onGloballyPositioned. It is remembered before the branch, so it keeps
        // its slot and value when the branch changes.
        val peekHeight = remember { mutableIntStateOf(0) }
        // Compared as a plain string, so an Int status or "02" would not match.
        if (uiStatus == "2") {
            // Reading intValue during composition subscribes this function to the counter, so a
            // change to the counter recomposes it and updates the ready view's padding.
            ScannerReadyStateView(peekHeight, cartItemCounter.intValue, true)
            // Only visibility is reported here. A null peek height is passed, and the height
            // measured by the ready view is not sent.
            setBottomSheet(false, null)
        } else {
            // Reading basketItems.value in composition subscribes to the state, so setting or
            // clearing the item switches branches on the next recomposition.
            if (basketItems.value != null) {
                HandleScannedItemView(
                    peekHeight,
                    basketItems,
                    quantityCount,
                    setBottomSheet,
                    setFlashLight,
                    isFlashOn,
                    recommendedProducts,
                    isQuantityUpdateAllowed,
                    isScanning,
                    decreaseQuantityCallback,
                    increaseQuantityCallback,
                    showDetailsCallback,
                    showQuantityPickerCallback,
                    recommendedProductClicked,
                    resetRecommendedProducts
                )
            } else {
                // isInstructedMode is false here, so the ready view shows the static barcode icon
                // instead of the progress spinner.
                ScannerReadyStateView(peekHeight, cartItemCounter.intValue, false)
                setBottomSheet(false, null)
            }
        }
    }
}

/**
 * Draws the fixed bottom bar with two buttons of equal width. The cart button shows an item-count
 * badge and the amount. The scan-again button's look depends on items. cartAmount and
 * cartItemCounter are displayed exactly as given, with no formatting. Both buttons invoke their
 * callbacks on any tap, because neither clickable has an enabled condition.
 */
@Composable
fun BottomView(
    items: BasketItems?,
    cartAmount: String,
    cartItemCounter: String,
    scanAgainCallback: () -> Unit,
    cartButtonCallback: () -> Unit
) {
    // Only the scan-again background uses this value. With a scanned item, alpha is 1f and the
    // primary colour is fully opaque. With null, alpha is 0.1f and the button looks faded but
    // still responds to taps.
    val alpha = if (items != null) 1f else 0.1f

    // Elevation reuses the paddingLarge dimension, with a black ambient colour and a 20% black
    // spot colour, to lift the bar above the content behind it.
    Box(
        modifier = Modifier
            .semantics { testTagsAsResourceId = true }
            .shadow(
                elevation = Dimens.paddingLarge,
                ambientColor = Color.Black,
                spotColor = Color.Black.copy(alpha = 0.2f)
            )
            .background(Color.White)
            .fillMaxWidth()
    ) {
        // SpaceEvenly has no visible effect here, because both child rows take weight 0.5f and
        // fill the width left over by the spacer.
        Row(
            modifier = Modifier
                .padding(Dimens.paddingLarge)
                .fillMaxWidth()
                .height(Dimens.buttonHeight),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // Each button gets weight 0.5f, so the two split the remaining width equally.
            // clickable comes after the horizontal padding in the chain, so taps on that padding
            // strip are outside the clickable area.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(0.5f)
                    .background(buttonBackground, RoundedCornerShape(Dimens.paddingSmall))
                    .padding(horizontal = Dimens.buttonHorizontalPadding)
                    .testTag("cart_page")
                    .clickable {
                        cartButtonCallback.invoke()
                    }
            ) {
                // This Box stacks the cart icon and the badge. The badge is composed second, so it
                // draws on top. Its start and top padding shift it over the icon's corner.
                Box(modifier = Modifier.fillMaxHeight()) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_shopping_cart),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .size(Dimens.iconSize),
                        contentScale = ContentScale.Fit
                    )
                    // clip(CircleShape) comes before background, so the badge fill is drawn as a
                    // circle of badgeSize.
                    Box(
                        modifier = Modifier
                            .padding(start = Dimens.paddingSmall, top = Dimens.paddingXSmall)
                            .size(Dimens.badgeSize)
                            .clip(CircleShape)
                            .background(AppColor.badge.color)
                    ) {
                        Text(
                            text = cartItemCounter,
                            modifier = Modifier.align(Alignment.Center),
                            style = TextStyleBuilder()
                                .typography(AppTypography().current.captionBold)
                                .color(AppColor.onPrimary)
                                .build()
                        )
                    }
                }
                // The amount text is centred vertically in the button row and sits just after the
                // icon box.
                Text(
                    text = cartAmount,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = Dimens.paddingXSmall)
                        .wrapContentWidth(),
                    style = TextStyleBuilder()
                        .typography(AppTypography().current.buttonLabel)
                        .color(AppColor.textPrimary)
                        .build()
                )
            }
            Spacer(modifier = Modifier.width(Dimens.buttonSpacing))
            // The background uses the primary colour scaled by alpha, so it is faded to 0.1 when
            // no item has been scanned. The test tag is set before the padding and clickable
            // modifiers.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(0.5f)
                    .background(
                        AppColor.primary.color.copy(alpha = alpha),
                        RoundedCornerShape(Dimens.paddingSmall)
                    )
                    .testTag("scan_again")
                    .padding(horizontal = Dimens.buttonHorizontalPadding)
                    .clickable {
                        scanAgainCallback.invoke()
                    }
            ) {
                // Barcode icon at iconSize, centred vertically next to the label.
                Image(
                    painter = painterResource(id = R.drawable.ic_scng_barcode),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .size(Dimens.iconSize),
                    contentScale = ContentScale.Fit
                )
                // The label text comes from rememberLocalizedString rather than a fixed string.
                Text(
                    text = rememberLocalizedString(id = R.string.scan_again),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = Dimens.paddingSmall)
                        .wrapContentWidth(),
                    style = TextStyleBuilder()
                        .typography(AppTypography().current.buttonLabel)
                        .color(AppColor.onPrimary)
                        .build()
                )
            }
        }
    }
}

/**
 * Shows the scanned-item card with recommendations appended below it. The LaunchedEffect calls
 * resetRecommendedProducts when this view enters composition, and again whenever the item or
 * quantityCount changes. The recommendation lambda picks a loading view, a product list, or a
 * peek-height report. After the card, every composition forces the sheet visible and the
 * flashlight off.
 */
@Composable
private fun HandleScannedItemView(
    peekHeight: MutableState<Int>,
    basketItems: MutableState<BasketItems?>,
    quantityCount: Int,
    setBottomSheet: (isVisible: Boolean?, peekHeight: Int?) -> Unit,
    setFlashLight: (Boolean) -> Unit,
    isFlashOn: Boolean,
    recommendedProducts: List<RecommendationResponse>?,
    isQuantityUpdateAllowed: Boolean,
    isScanning: Boolean,
    decreaseQuantityCallback: (BasketItems) -> Unit,
    increaseQuantityCallback: (BasketItems) -> Unit,
    showDetailsCallback: (BasketItems) -> Unit,
    showQuantityPickerCallback: (BasketItems) -> Unit,
    recommendedProductClicked: (BasketItems) -> Unit,
    resetRecommendedProducts: () -> Unit
) {
    // Keys are compared with equals. Moving the quantity from 1 to 2 on the same item restarts the
    // effect, and so does scanning a different item at the same quantity. A recomposition where
    // neither key changed does not run it again.
    LaunchedEffect(basketItems.value, quantityCount) {
        resetRecommendedProducts.invoke()
    }

    // getPrice is the identity function, so prices appear as the raw strings stored on the item.
    ShowScannedItemView(
        peekHeight = peekHeight,
        basketItems = basketItems.value,
        quantityCount = quantityCount,
        getPrice = { price -> price },
        decreaseQuantityCallback = decreaseQuantityCallback,
        increaseQuantityCallback = increaseQuantityCallback,
        showDetailsCallback = showDetailsCallback,
        showQuantityPickerCallback = showQuantityPickerCallback
    ) {
        // The recommendation area, and the peek-height update in its fallback branch, only happen
        // while isFlashOn is false. Otherwise the lambda adds nothing.
        if (!isFlashOn) {
            // Shows one of three things. While isScanning is true, it shows the loading view. When
            // the list is non-empty, its first entry has products, and updates are allowed, it
            // shows the product list. Otherwise it shows nothing and reports the card height.
            Box {
                if (isScanning) {
                    RecommendationsLoadingView()
                } else if (!recommendedProducts.isNullOrEmpty() &&
                    recommendedProducts.first().products != null &&
                    isQuantityUpdateAllowed
                ) {
                    // The condition above already checked that the first response's products is
                    // non-null. Only the first response is used, and any later entries in the list
                    // are ignored.
                    val products = recommendedProducts.first().products!!
                    RecommendedProductsList(products, recommendedProductClicked)
                } else {
                    // This runs in composition with null visibility and the height measured from
                    // the card. peekHeight.value is read here and written by onGloballyPositioned,
                    // so each new measurement recomposes and sends the updated height again. On
                    // the first pass the value can still be 0, or whatever the previous view
                    // measured.
                    setBottomSheet(null, peekHeight.value)
                }
            }
        }
    }

    // Runs after the card in the same composition, so on a pass that took the fallback branch,
    // setBottomSheet receives (null, height) first and then (true, null).
    setBottomSheet(true, null)
    // The flashlight is switched off on every composition of this view. isFlashOn only decides
    // whether the recommendation area is shown.
    setFlashLight(false)
}

/**
 * A row with a decrease icon, the quantity with a picker arrow, and an increase icon. Decrease
 * always invokes its callback, and its icon switches to delete below 2: quantity 1 shows delete
 * and 2 shows minus. isMaxReached gates the arrow and the plus icon. When it is true both are
 * active and untinted. When it is false their taps do nothing, the arrow is tinted to 20% alpha,
 * and the plus icon uses its disabled drawable.
 */
@Composable
fun QuantityPicker(
    modifier: Modifier = Modifier,
    quantity: Int,
    isMaxReached: Boolean,
    quantityPickerCallback: () -> Unit,
    decreaseQuantityCallback: () -> Unit,
    increaseQuantityCallback: () -> Unit
) {
    Row(
        modifier = modifier.semantics { testTagsAsResourceId = true },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(
                id = if (quantity < 2) InStoreStyleR.drawable.instore_add_update_view_delete
                else InStoreStyleR.drawable.instore_add_update_view_minus
            ),
            contentDescription = "",
            modifier = Modifier
                .testTag("decrease_quantity")
                .clickable {
                    decreaseQuantityCallback.invoke()
                }
        )
        // Fixed width of sizeMedium. The text and the arrow each take weight 1f, so each gets
        // half, and the text is end-aligned to sit against the arrow.
        Row(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .width(Dimens.sizeMedium),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The quantity parameter is shown through toString, with no bounds or formatting
            // applied.
            Text(
                text = quantity.toString(),
                modifier = Modifier
                    .weight(1f)
                    .testTag("text_basket_item_count"),
                textAlign = TextAlign.End,
                style = TextStyleBuilder()
                    .typography(AppTypography().current.bodyRegular)
                    .color(AppColor.textPrimary)
                    .build()
            )
            Image(
                painter = painterResource(id = ScanningR.drawable.ic_quantity_arrow_down),
                contentDescription = "",
                modifier = Modifier
                    .weight(1f)
                    .testTag("quantity_picker")
                    .clickable {
                        // The tap is still received, so the ripple appears, but the callback only
                        // runs when isMaxReached is true.
                        if (isMaxReached) {
                            quantityPickerCallback.invoke()
                        }
                    },
                colorFilter = if (isMaxReached) null
                else ColorFilter.tint(AppColor.textPrimary.color.copy(alpha = 0.2f))
            )
        }
        // The drawable follows the same flag as the click guard below, so the disabled look and
        // the ignored taps stay in step.
        Image(
            painter = painterResource(
                id = if (isMaxReached) InStoreStyleR.drawable.instore_add_update_view_plus
                else InStoreStyleR.drawable.instore_add_update_view_plus_disabled
            ),
            contentDescription = "",
            modifier = Modifier
                .testTag("increase_quantity")
                .clickable {
                    if (isMaxReached) {
                        increaseQuantityCallback.invoke()
                    }
                }
        )
    }
}

/**
 * Draws the scanner frame image with an animated status banner centred over it. The image reports
 * its layout coordinates through onGloballyPositioned, so the caller can learn where the frame
 * sits on screen. isVisible only controls the banner; the frame is always drawn.
 */
@Composable
fun ScannerPlaceHolder(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    basketStatusMessage: String,
    onGloballyPositioned: (LayoutCoordinates) -> Unit
) {
    // The height is set to the content's maximum intrinsic height, so the box wraps the frame
    // image and banner instead of stretching.
    Box(
        modifier = modifier
            .semantics { testTagsAsResourceId = true }
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
    ) {
        Image(
            painter = painterResource(id = ScanningR.drawable.ic_scanner),
            contentDescription = "",
            modifier = Modifier
                .onGloballyPositioned(onGloballyPositioned)
                .testTag("image_scanner")
                .align(Alignment.Center)
        )
        // AnimatedVisibility uses its default enter and exit transitions when isVisible changes.
        // The banner is centred on the same point as the frame image.
        AnimatedVisibility(visible = isVisible, modifier = Modifier.align(Alignment.Center)) {
            // The banner width is capped at statusMaxWidth, so long messages wrap within that
            // width. The background is a colour resource with rounded corners.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .widthIn(max = Dimens.statusMaxWidth)
                    .background(
                        colorResource(id = BaseR.color.color009688),
                        RoundedCornerShape(Dimens.paddingLarge)
                    )
            ) {
                Row(
                    modifier = Modifier
                        .padding(Dimens.paddingLarge)
                        .align(Alignment.Center)
                ) {
                    Image(
                        painter = painterResource(ScanningR.drawable.ic_item_added),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .testTag("image_tick")
                    )
                    // basketStatusMessage is shown as passed in, beside the tick icon, with
                    // horizontal padding separating the two.
                    Text(
                        text = basketStatusMessage,
                        modifier = Modifier
                            .testTag("text_basket_status")
                            .align(Alignment.CenterVertically)
                            .padding(horizontal = Dimens.paddingLarge),
                        style = TextStyleBuilder()
                            .typography(AppTypography().current.bodyMedium)
                            .color(AppColor.onPrimary)
                            .build()
                    )
                }
            }
        }
    }
}

/**
 * Shows the ready-to-scan instructions and records its height. A spinner replaces the barcode icon
 * in instructed mode. onGloballyPositioned sits after the padding in the chain, so the height it
 * stores in peekHeight is the content height without the top and bottom padding.
 */
@Composable
fun ScannerReadyStateView(peekHeight: MutableState<Int>, cartItemCount: Int, isInstructedMode: Boolean) {
    val topPadding: Dp
    val bottomPadding: Dp
    // Example: a count of 3 uses paddingLarge on top and sizeMedium below. A count of 0, or any
    // negative value, uses paddingXLarge on both sides.
    if (cartItemCount > 0) {
        topPadding = Dimens.paddingLarge
        bottomPadding = Dimens.sizeMedium
    } else {
        topPadding = Dimens.paddingXLarge
        bottomPadding = Dimens.paddingXLarge
    }
    Column(
        modifier = Modifier
            .semantics { testTagsAsResourceId = true }
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = topPadding, bottom = bottomPadding)
            .onGloballyPositioned { peekHeight.value = it.size.height },
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A fixed 52.dp box holds either the spinner or the icon, so switching modes does not
        // change the measured height.
        Box(modifier = Modifier.size(52.dp)) {
            if (isInstructedMode) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(Dimens.sizeMedium)
                        .align(Alignment.Center),
                    color = AppColor.primary.color,
                    strokeWidth = Dimens.paddingTiny
                )
            } else {
                Image(
                    painter = painterResource(id = R.drawable.ic_black_barcode),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
        // Title and hint are both centre-aligned, use textHorizontalPadding, and are spaced 8.dp
        // apart by the column arrangement.
        Text(
            text = rememberLocalizedString(id = R.string.scan_barcode),
            modifier = Modifier.padding(horizontal = Dimens.textHorizontalPadding),
            textAlign = TextAlign.Center,
            style = TextStyleBuilder()
                .typography(AppTypography().current.titleBold)
                .color(AppColor.textPrimary)
                .build()
        )
        Text(
            text = rememberLocalizedString(id = R.string.ensure_barcode_position),
            modifier = Modifier.padding(horizontal = Dimens.textHorizontalPadding),
            textAlign = TextAlign.Center,
            style = TextStyleBuilder()
                .typography(AppTypography().current.bodySmall)
                .color(AppColor.textPrimary)
                .build()
        )
    }
}

/**
 * A small rounded label with the localized share-price text on the sharePrice colour. It is shown
 * above the share price when that price applies.
 */
@Composable
fun ShareBadge() {
    Text(
        text = rememberLocalizedString(id = R.string.share_price),
        modifier = Modifier
            .semantics { testTagsAsResourceId = true }
            .testTag("share_badge")
            .wrapContentWidth()
            .background(AppColor.sharePrice.color, RoundedCornerShape(Dimens.paddingSmall))
            .padding(
                start = Dimens.paddingMedium,
                top = Dimens.paddingTiny,
                end = Dimens.paddingMedium,
                bottom = Dimens.paddingTiny
            ),
        style = TextStyleBuilder()
            .typography(AppTypography().current.captionBold)
            .color(AppColor.onPrimary)
            .build()
    )
}

/**
 * Renders the scanned-item card: name, brand, price, discount, quantity picker, and an optional
 * details button, with recommendationContent placed below. The inner column is measured into
 * peekHeight, so the peek height covers the handle and the card but not the recommendations. A
 * null basketItems still draws the card with an empty name and no price row, and tapping details
 * then does nothing. Three feature toggles gate the product image, share pricing and the details
 * button.
 */
@Composable
fun ShowScannedItemView(
    peekHeight: MutableState<Int>,
    basketItems: BasketItems?,
    quantityCount: Int,
    getPrice: (String) -> String,
    decreaseQuantityCallback: (BasketItems) -> Unit,
    increaseQuantityCallback: (BasketItems) -> Unit,
    showDetailsCallback: (BasketItems) -> Unit,
    showQuantityPickerCallback: (BasketItems) -> Unit,
    recommendationContent: @Composable ColumnScope.() -> Unit
) {

    // The toggle helper object is queried with isFeatureSupported on each composition, not cached.
    val featureToggleHelper = FeatureToggleHelperImp

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .semantics { testTagsAsResourceId = true }
    ) {
        // Only this column's height is written to peekHeight. The recommendation content sits in
        // the outer column, outside this measurement.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { peekHeight.value = it.size.height }
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_home_indicator),
                contentDescription = "",
                modifier = Modifier
                    .testTag("image_home_indicator")
                    .padding(vertical = Dimens.paddingLarge)
                    .align(Alignment.CenterHorizontally)
            )
            // Padding comes before shadow in the chain, so the shadow is drawn inside the padded
            // area with the same rounded shape as the white card.
            Box(
                modifier = Modifier
                    .padding(
                        start = Dimens.paddingLarge,
                        end = Dimens.paddingLarge,
                        bottom = Dimens.paddingLarge
                    )
                    .shadow(
                        elevation = Dimens.paddingMedium,
                        shape = RoundedCornerShape(Dimens.paddingLarge),
                        ambientColor = Color.Black,
                        spotColor = Color.Black.copy(alpha = 0.2f)
                    )
            ) {
                Column(
                    modifier = Modifier
                        .background(Color.White, RoundedCornerShape(Dimens.paddingLarge))
                        .align(Alignment.Center)
                        .padding(Dimens.paddingLarge)
                ) {
                    Row {
                        // The image is shown only when the toggle is on and InStoreHelper.hasValue
                        // accepts the URL. The elvis to "" in the call below only satisfies the
                        // non-null parameter type.
                        if (featureToggleHelper.isFeatureSupported("scng.product_image_display.enabled") &&
                            InStoreHelper.hasValue(basketItems?.mainImageUrl)
                        ) {
                            ProductImage(basketItems?.mainImageUrl ?: "")
                        }
                        Column(modifier = Modifier.padding(start = Dimens.paddingMedium)) {
                            // A null name becomes an empty string before toTitleCase. The text is
                            // capped at two lines.
                            Text(
                                text = InStoreHelper.toTitleCase(basketItems?.itemNameEnglish ?: ""),
                                modifier = Modifier
                                    .padding(end = Dimens.paddingLarge, bottom = Dimens.paddingMedium)
                                    .testTag("text_basket_item_name"),
                                maxLines = 2,
                                style = TextStyleBuilder()
                                    .typography(AppTypography().current.titleMedium)
                                    .color(AppColor.textPrimary)
                                    .build()
                            )
                            // The brand row is skipped when the item is null, brandName is null,
                            // or it is empty.
                            if (basketItems?.brandName?.isNotEmpty() == true) {
                                Row {
                                    Text(
                                        text = rememberLocalizedString(id = R.string.brand),
                                        modifier = Modifier.testTag("text_brand"),
                                        style = TextStyleBuilder()
                                            .typography(AppTypography().current.caption)
                                            .color(AppColor.textSecondary)
                                            .build()
                                    )
                                    Text(
                                        text = basketItems?.brandName ?: "",
                                        modifier = Modifier
                                            .padding(start = Dimens.paddingXSmall)
                                            .testTag("text_basket_item_brand"),
                                        style = TextStyleBuilder()
                                            .typography(AppTypography().current.bodyRegular)
                                            .color(AppColor.textPrimary)
                                            .build()
                                    )
                                }
                            }
                        }
                    }
                    // The price row and quantity picker exist only for a non-null item, and item
                    // is the non-null value inside this block.
                    basketItems?.let { item ->
                        Row(
                            modifier = Modifier
                                .padding(top = Dimens.paddingLarge)
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.spacedBy(Dimens.paddingXSmall)
                            ) {
                                // The share price is shown only when it is non-empty, the toggle
                                // is on, and the string is not exactly "0.0". The test is a string
                                // comparison, so "0" or "0.00" still pass it.
                                if (!item.sharePrice.isNullOrEmpty() && item.sharePrice != "0.0" &&
                                    featureToggleHelper.isFeatureSupported("scng.share_price_support.enabled")
                                ) {
                                    ShareBadge()
                                    Text(
                                        text = getPrice(item.sharePrice ?: ""),
                                        modifier = Modifier
                                            .padding(end = Dimens.paddingXSmall)
                                            .testTag("text_basket_share_price"),
                                        style = TextStyleBuilder()
                                            .typography(AppTypography().current.titleBold)
                                            .color(AppColor.sharePrice)
                                            .build()
                                    )
                                } else {
                                    // Prefers promoPrice when it is non-empty and falls back to
                                    // amountWithTax. For example, promo "8.50" with amount "10.00"
                                    // shows "8.50", while a null or empty promo shows "10.00".
                                    val priceText = if (!item.promoPrice.isNullOrEmpty()) {
                                        item.promoPrice ?: ""
                                    } else {
                                        item.amountWithTax ?: ""
                                    }
                                    Text(
                                        text = getPrice(priceText),
                                        modifier = Modifier.testTag("text_basket_item_promo_price"),
                                        style = TextStyleBuilder()
                                            .typography(AppTypography().current.titleBold)
                                            .color(AppColor.textPrimary)
                                            .build()
                                    )
                                }
                                // Independent of the branch above, so a discount row can appear
                                // under either a share price or a normal price. A discount of "15"
                                // renders the struck-through amountWithTax followed by the
                                // localized save text and "15%".
                                if (!item.discount.isNullOrEmpty()) {
                                    Row {
                                        Text(
                                            text = getPrice(item.amountWithTax ?: ""),
                                            modifier = Modifier.testTag("text_basket_item_price"),
                                            style = TextStyleBuilder()
                                                .typography(AppTypography().current.caption)
                                                .color(AppColor.textPrimary)
                                                .decoration(TextDecoration.LineThrough)
                                                .build()
                                        )
                                        Text(
                                            text = "${rememberLocalizedString(id = R.string.save)} ${item.discount}%",
                                            modifier = Modifier
                                                .testTag("text_basket_discount_price")
                                                .padding(start = Dimens.paddingXSmall),
                                            style = TextStyleBuilder()
                                                .typography(AppTypography().current.caption)
                                                .color(AppColor.discount)
                                                .build()
                                        )
                                    }
                                }
                            }
                            // The quantity comes from quantityCount, not from the item.
                            // isMaxReached is fed from isQuantityUpdateAllowed, and null becomes
                            // false, which disables the picker arrow and the increase icon. Each
                            // callback is wrapped to pass this item.
                            QuantityPicker(
                                modifier = Modifier.align(Alignment.Bottom),
                                quantity = quantityCount,
                                isMaxReached = item.isQuantityUpdateAllowed ?: false,
                                quantityPickerCallback = { showQuantityPickerCallback.invoke(item) },
                                decreaseQuantityCallback = { decreaseQuantityCallback.invoke(item) },
                                increaseQuantityCallback = { increaseQuantityCallback.invoke(item) }
                            )
                        }
                    }
                    // The whole details row is tappable. clickable follows the top padding in the
                    // chain, so the padding gap above the button does not respond to taps.
                    if (featureToggleHelper.isFeatureSupported("scng.scanner_view_details.enabled")) {
                        Box(
                            modifier = Modifier
                                .padding(top = Dimens.paddingLarge)
                                .testTag("product_details")
                                .clickable {
                                    // With a null item the tap is consumed but no callback runs.
                                    basketItems?.let { showDetailsCallback.invoke(it) }
                                }
                                .fillMaxWidth()
                                .height(Dimens.buttonHeight)
                                .background(buttonBackground, RoundedCornerShape(Dimens.paddingSmall))
                        ) {
                            Row(
                                modifier = Modifier
                                    .padding(vertical = Dimens.paddingSmall)
                                    .align(Alignment.Center)
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.ic_eye),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .padding(end = Dimens.paddingLarge)
                                        .size(Dimens.iconSize)
                                )
                                // The localized view-details string is run through toTitleCase
                                // before it is shown.
                                Text(
                                    text = InStoreHelper.toTitleCase(
                                        rememberLocalizedString(
                                            id = BaseR.string.view_details
                                        )
                                    ),
                                    modifier = Modifier.align(Alignment.CenterVertically),
                                    style = TextStyleBuilder()
                                        .typography(AppTypography().current.buttonLabel)
                                        .color(AppColor.primary)
                                        .build()
                                )
                            }
                        }
                    }
                }
            }
        }
        // Called in the outer column's ColumnScope, below the measured card, so the caller's
        // content can use Column modifiers and does not add to peekHeight.
        recommendationContent()
    }
}
