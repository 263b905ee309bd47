/*
 * Renders the payment confirmation screen as a pull-to-refresh scrolling column: a header with a
 * result image, titles and a barcode card, then a summary card listing the basket items.
 * scngPaymentConfirmationScreen reads the UI state, basket and barcode value from the view model,
 * reads two feature-toggle configs, and passes everything to scngPaymentConfirmationContent, which
 * takes only plain values and callbacks. While the UI state's state field is 0, a shimmer
 * placeholder replaces the header. Item rows go through addItemList, which first moves the item
 * matching the configured starch bag barcode to the top. Each row formats its prices through the
 * injected getItemPrice function.
 */
package payment.confirmation

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import colors.CardBorder
import colors.Green
import colors.ImageBorder
import colors.TextPrimary
import colors.TextTitle
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.fendemex.R as ScngR
import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketItems
import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketResponse
import com.jalladex.persistence.data.switchcountry.InstoreSocialShareURL
import com.jalladex.persistence.data.switchcountry.ScngStarchBag
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BarcodeGenerator as BitmapGenerator
import dimens.Dimens
import fonts.AppFontFamily
import itemprice.DiscountText
import itemprice.PriceAmountText
import pricing.PriceText
import colors.AppColors
import productscan.view.ProductImage as setMainImage
import text.localizedString as appStringResource
import textstyle.TextStyleBuilder
import typography.Typographies
import app.payment.confirmation.PaymentConfirmationViewModel

/**
 * Gradient stops go bright, faint, bright, so a pale band sits between two stronger grey edges as
 * the gradient moves.
 */
private val shimmerBrushes = listOf(
    Color.LightGray.copy(alpha = 0.6f),
    Color.LightGray.copy(alpha = 0.1f),
    Color.LightGray.copy(alpha = 0.6f),
)

/**
 * Wires the view model and feature configs into scngPaymentConfirmationContent and passes
 * ItemPriceFormatter as the price formatter.
 */
@Composable
internal fun scngPaymentConfirmationScreen(
    paymentConfirmationViewModel: PaymentConfirmationViewModel,
    statusIndex : Int = -1,
    storeName : String,
    isRefreshing: Boolean,
    shareNow: () -> Unit,
    onRefresh: () -> Unit
) {
    val paymentConfirmationViewState = paymentConfirmationViewModel.getScreenState()
    val basketResponseData = paymentConfirmationViewModel.getBasketResponse()
    // The view model's title is the barcode value that is both encoded as an image and printed
    // in the header card.
    val barCode = paymentConfirmationViewModel.getTitle()
    // Reads the starch bag config; the result is nullable, so a missing config leaves starchBag
    // null.
    val starchBag = FeatureToggleHelperImp
        .getFeatureConfigDataModel(
            ScngStarchBag::class.java,
            "scng.starch_bag.config"
        )
    // When there is no config or no barcode, this falls back to an empty string.
    val starchBarCode = starchBag?.starchBagBarcode.orEmpty()
    // Stays null when the share config is absent; only an explicit true shows the share header
    // later.
    val shouldShowShareIcon : Boolean? = FeatureToggleHelperImp
        .getFeatureConfigDataModel(
            InstoreSocialShareURL::class.java,
            "instore.social_share_url.config"
        )?.shouldShowShareIcon
    scngPaymentConfirmationContent(
        paymentConfirmationViewState,
        basketResponseData,
        barCode,
        starchBarCode, statusIndex, shouldShowShareIcon, isRefreshing, storeName, ItemPriceFormatter, shareNow, onRefresh
    )
}

/**
 * Lays out the whole screen from plain values, so it can be shown without a view model.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun scngPaymentConfirmationContent(
    uiState: PaymentConfirmationUiState,
    basketResponse: BasketResponse?,
    barCode: String,
    starchBarCode: String,
    statusIndex: Int = -1,
    shouldShowShareIcon: Boolean?,
    isRefreshing: Boolean,
    storeName : String,
    getItemPrice: (Float?) -> String,
    shareNow: () -> Unit,
    onRefresh: () -> Unit
) {
    // The indicator follows the caller's isRefreshing flag. A pull only calls onRefresh; the
    // caller must flip isRefreshing to show and hide the spinner.
    val state = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = onRefresh
    )
    // pullRefresh wraps the scrolling column so a pull at the top of the list triggers the refresh
    // state.
    Box(modifier = Modifier
        .pullRefresh(state)) {
        Column(
            modifier = Modifier
                .background(AppColors.background.color)
                .padding(horizontal = Dimens.x16)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(Dimens.x16)
        ) {
            // A state value of 0 means loading: the shimmer replaces the whole header. Any other
            // value draws the real header.
            if (uiState.state == 0) {
                loadingShimmerEffect()
            } else {
               setTitleAndBarCodeImage(uiState, shouldShowShareIcon, barCode, statusIndex, shareNow)
            }
            Text(
                modifier = Modifier
                    .padding(top = if (barCode.isEmpty()) Dimens.x16 else 0.dp),
                text = appStringResource(ScngR.string.shopping_summary),
                style = TextStyleBuilder()
                    .fontSize(Typographies().sizes().subtitle1)
                    .color(AppColors.textColor)
                    .build()
            )
            val items = basketResponse?.items
            // The basket's own store name wins. The screen's storeName is used when the basket is
            // null or its name is null or empty.
            val pickslipTitle = if (basketResponse?.storeName.isNullOrEmpty()) storeName else basketResponse?.storeName
            // A null basket or null item list skips the whole summary card. An empty list still
            // draws the card with its store row.
            if (items != null) {
                Column(
                    modifier = Modifier
                        .border(
                            width = 0.5.toFloat().dp,
                            color = AppColors.border.color,
                            shape = RoundedCornerShape(Dimens.x8)
                        )
                        .background(Color.White, RoundedCornerShape(Dimens.x8))
                        .padding(Dimens.x16),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.spacedBy(Dimens.x16)
                ) {
                    // The store row shows a pin icon followed by the chosen store name.
                    pickslipTitle?.let {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(Dimens.x8)
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_mappin),
                                contentDescription = "",
                            )
                            Text(
                                text = pickslipTitle,
                                style = TextStyleBuilder()
                                    .fontSize(Typographies().sizes().subtitle1)
                                    .color(AppColors.textColor)
                                    .build()
                            )

                        }
                    }
                    // The starch barcode travels down so that matching item can be moved to the
                    // top of the list.
                    addItemList(
                        items = items,
                        starchBarCode = starchBarCode,
                        getItemPrice = getItemPrice,
                    )
                }
            }
            // Trailing space so the last card does not sit flush against the bottom of the scroll
            // area.
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        }
        // Placed after the column inside the Box, so it is drawn on top of the content, centred at
        // the top.
        PullRefreshIndicator(isRefreshing, state, Modifier.align(Alignment.TopCenter))
    }

}

/**
 * Draws one row per non-null item after reordering, and tells each row whether it is last so the
 * divider can be left off.
 */
@Composable
internal fun addItemList(
    items: List<BasketItems?>,
    starchBarCode: String,
    getItemPrice: (Float?) -> String
) {
    // toMutableList gives a new list, so the reordering never changes the caller's list order.
    val updatedList = updateList(items.toMutableList(), starchBarCode)
    updatedList.forEachIndexed { index, item ->
        item?.let {
            // The position is measured against the reordered list, and null entries still count
            // toward the index.
            val lastItem = index == updatedList.size - 1
            paymentConfirmationItem(
                it, lastItem, getItemPrice
            )
        }
    }
}

/** Moves the starch bag item to the top of the list and gives it the starch bag title. */
@Composable
private fun updateList(
    list: MutableList<BasketItems?>,
    starchBarCode: String
): List<BasketItems?> {
    // Holds the first item whose barcode equals starchBarCode, or null when none matches.
    var newList: BasketItems? = null
    // find returns only the first match, so any later items with the same barcode stay where they
    // are.
    list.find { it?.itemBarCode == starchBarCode }?.apply {
        newList = this
    }
    // With no match, the list is returned in its original order.
    newList?.apply {
        // Removing before re-adding keeps the item from appearing twice. For example, [A, B, S]
        // becomes [A, B], then [S, A, B].
        list.remove(this)
        // The name is written onto the item object itself, which the copied list still shares with
        // the basket response.
        this.itemNameEnglish = appStringResource(R.string.starch_bag)
        list.add(0, this)
    }
    return list
}

/**
 * Draws one basket row: a bordered image, the name and prices in a flexible column, and the
 * quantity aligned to the bottom right, with a divider unless this is the last row.
 */
@Composable
fun paymentConfirmationItem(
    basketItem: BasketItems,
    lastItem: Boolean,
    getItemPrice: (Float?) -> String
) {
    Column {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimens.x8)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .border(BorderStroke(1.dp, ImageBorder))
            ) {
                // A null image URL is passed as an empty string.
                setMainImage(basketItem.mainImageUrl.orEmpty())
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(Dimens.sectionSpacing)
            ) {
                // The name is title-cased and cut to one line with an ellipsis.
                Text(
                    modifier = Modifier.testTag("product_name"),
                    text = InStoreHelper.toTitleCase(basketItem.itemNameEnglish.orEmpty()),
                    color = TextPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyleBuilder().fontSize(Typographies().sizes().body2).build()
                )
                // With no discount, the only price shown is amountWithTax.
                if (basketItem.discount.isNullOrEmpty()) {
                    DiscountText(price = getItemPrice(basketItem.amountWithTax?.toFloat()))
                } else {
                    Column {
                        // The share price is used only when the item has one and the share-price
                        // feature toggle is on. Otherwise promoPrice is shown.
                        if(!basketItem.sharePrice.isNullOrEmpty() && FeatureToggleHelperImp.isFeatureSupported(
                            "scng.share_price_support.enabled")){
                            PriceAmountText(price = getItemPrice(basketItem.sharePrice?.toFloat()))
                        }else {
                            DiscountText(price = getItemPrice(basketItem.promoPrice?.toFloat()))
                        }
                        // With a discount, amountWithTax is shown as a second price below the
                        // discounted one, when it is present.
                        basketItem.amountWithTax?.let {
                            PriceText(getItemPrice(it.toFloat()), "", false)
                        }
                    }
                }

            }
            // A null quantity shows no label. Otherwise it is shown as "x" plus its integer value,
            // so a quantity of 3 reads "x3".
            basketItem.unitQty?.apply {
                Text(text =  "x${this.toInt()}",
                    modifier = Modifier
                        .width(IntrinsicSize.Max)
                        .align(Alignment.Bottom),
                    color = TextPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W700,
                    fontFamily = AppFontFamily,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        // Rows are separated by a thin divider that the last row leaves out.
        if (!lastItem) {
            Box(modifier = Modifier
                .padding(top = Dimens.x16)
                .fillMaxWidth()
                .height(0.5.toFloat().dp)
                .background(color = AppColors.divider.color))
        }
    }
}

/**
 * Moves the gradient's end point from (0,0) to (1000,1000) every 1000 ms while its start stays at
 * (20,20), so the pale band sweeps diagonally across the placeholders. Halfway through a cycle,
 * the end is at (500,500).
 */
@Composable
fun loadingShimmerEffect(){
    val infiniteTransition = rememberInfiniteTransition(label = "animation_loader1")
    val alpha = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1000,
                easing = LinearEasing
            )
        ),
        label = "animation_loader2"
    )
    // Reading alpha.value here makes this composable recompose on every frame of the animation.
    displayShimmer(
        brush = Brush.linearGradient(
            colors = shimmerBrushes,
            start = Offset(20f, 20f),
            end = Offset(alpha.value, alpha.value)
        )
    )
}

/**
 * Paints a card followed by five bars that stand in for the header while it loads.
 */
@Composable
private fun displayShimmer(
    brush: Brush
){
    // Every block gets the same brush, so they shimmer in step.
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Dimens.x20, top = Dimens.x8, end = Dimens.x20, bottom = 0.dp),
            shape = RoundedCornerShape(0.dp)
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimens.shimmerCardHeight)
                    .border(BorderStroke(0.dp, Color.Transparent), RoundedCornerShape(Dimens.x16))
                    .background(brush)
            )
        }

        Spacer(
            modifier =  Modifier
                .fillMaxWidth()
                .padding(start = Dimens.x16, top = Dimens.x16, end = Dimens.x16, bottom = 0.dp)
                .height(Dimens.shimmerBlockHeight)
                .background(brush)
        )

        Spacer(
            modifier =  Modifier
                .fillMaxWidth()
                .padding(start = Dimens.x16, top = Dimens.x16, end = Dimens.x16, bottom = 0.dp)
                .height(Dimens.shimmerLineHeight)
                .background(brush)
        )
        Spacer(
            modifier =  Modifier
                .fillMaxWidth()
                .padding(start = Dimens.x16, top = Dimens.x16, end = Dimens.x16, bottom = 0.dp)
                .height(Dimens.shimmerBlockHeight)
                .background(brush)
        )
        Spacer(
            modifier =  Modifier
                .fillMaxWidth()
                .padding(start = Dimens.x16, top = Dimens.x16, end = Dimens.x16, bottom = 0.dp)
                .height(Dimens.shimmerRowHeight)
                .background(brush)
        )

        Spacer(
            modifier =  Modifier
                .fillMaxWidth()
                .padding(start = Dimens.x16, top = Dimens.x16, end = Dimens.x16, bottom = 0.dp)
                .height(Dimens.shimmerBlockHeight)
                .background(brush)
        )

    }
}

/**
 * Builds the header: an optional share bar, the result image or animation, the title and subtitle,
 * and a card holding the barcode image, its text and the date.
 */
@Composable
private fun setTitleAndBarCodeImage(
    paymentConfirmationScreenState: PaymentConfirmationUiState,
    shouldShowShareIcon : Boolean?,
    title3: String,
    statusIndex : Int = -1,
    shareNow: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimens.x16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The share bar needs three things together: an explicit true from the share config, a
        // loaded state of 1, and either statusIndex 1 or 2 or a non-null image. With the default
        // statusIndex of -1, only the image can satisfy the last part.
        if((statusIndex == 1 || statusIndex == 2 ||  paymentConfirmationScreenState.image != null) && shouldShowShareIcon == true && paymentConfirmationScreenState.state == 1){
            Column(
                modifier = Modifier.fillMaxWidth()
            ){
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimens.x24)){
                    // The title text and the share icon both call shareNow, so either one can be
                    // tapped.
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .clickable { shareNow() },
                        text = appStringResource(ScngR.string.title_summary),
                        color = TextTitle,
                        style = TextStyleBuilder().fontSize(Typographies().sizes().subtitle1).build()
                    )
                    Image(
                        modifier = Modifier
                            .align(Alignment.CenterEnd).clickable { shareNow() },
                        painter = painterResource(id = ScngR.drawable.ic_share_new),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(Green)
                    )
                }
            }
        }
        // The image value is converted to an Int and used as a resource id. A null image shows
        // nothing here.
        paymentConfirmationScreenState.image?.let { image ->
            val resource = image.toInt()
            val isLottie = paymentConfirmationScreenState.isLottieAnimation
            // Only an explicit true plays the id as a Lottie raw resource. A null or false value
            // draws it as a static image.
            if (isLottie == true){
                val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(resource))
                // Until the composition loads, its bounds are unknown and both sides fall back to
                // 1f, giving a square. Bounds of 300 by 150 would give an aspect ratio of 2.
                val imageWidth =lottieResult(composition)?.bounds?.width()?.toFloat() ?: 1f
                val imageHeight =lottieResult(composition)?.bounds?.height()?.toFloat() ?: 1f
                // A null composition is accepted while loading, and the animation loops forever
                // once it is ready.
                LottieAnimation(
                    composition = lottieResult(composition),
                    modifier = Modifier
                        .aspectRatio(imageWidth / imageHeight)
                        .background(AppColors.background.color)
                        .testTag("payment_confirmation"),
                    iterations = LottieConstants.IterateForever
                )
            }else{
                // Keyed on the resource id, so a new id fades in over the old image across 1000
                // ms.
                Crossfade(
                    targetState = resource,
                    modifier = Modifier
                        .wrapContentWidth()
                        .testTag("payment_confirmation"),
                    animationSpec = tween(durationMillis = 1000),
                    label = "payment_confirmation"
                ) { resourceId ->
                    Image(
                        painter = painterResource(resourceId),
                        contentDescription = "",
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    )
                }
            }
        }

        // Each text is drawn only when its field is non-null.
        Column(
            verticalArrangement = Arrangement.spacedBy(Dimens.x12)
        ) {
            paymentConfirmationScreenState.title?.let {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = paymentConfirmationScreenState.title.orEmpty(),
                    color = Color.Black,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.W700,
                    fontFamily = AppFontFamily,
                    textAlign = TextAlign.Center
                )
            }
            paymentConfirmationScreenState.subTitle?.let {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = it,
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFontFamily,
                    textAlign = TextAlign.Center
                )
            }
        }

        // The barcode card is drawn only for a non-empty barcode value. This matches the padding
        // choice made for the summary title.
        if(title3.isNotEmpty()){
        Card(
            border = BorderStroke(1.dp, CardBorder),
            shape = RoundedCornerShape(Dimens.x8),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            elevation = 0.dp
        ) {
            Column(
                modifier = Modifier
                    .padding(Dimens.x16),
                verticalArrangement = Arrangement.spacedBy(Dimens.x8),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .border(BorderStroke(1.dp, CardBorder), RoundedCornerShape(Dimens.x8))
                        .padding(Dimens.x8)
                ) {
                    // A new generator and bitmap are made each time this block recomposes.
                    val bitmapGenerator = BitmapGenerator()
                    // The bitmap is generated at 1000 by 1000 and then stretched to fit a
                    // Dimens.x24-tall slot by ContentScale.FillBounds.
                    bitmapGenerator.setSize(1000, 1000)
                    // If no bitmap comes back for the value, the box stays empty but the text
                    // below is still shown.
                    bitmapGenerator.getBarcode(title3)?.let { bitmap ->
                        Image(
                            modifier = Modifier.height(Dimens.x24),
                            bitmap = bitmap.asImageBitmap(),
                            contentDescription = "",
                            contentScale = ContentScale.FillBounds
                        )
                    }
                }
                Text(
                    text = title3,
                    color = Color.Black,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFontFamily
                )
                // The payment date is the caption; an empty one is shown when it is null.
                Text(
                    modifier = Modifier.padding(top = Dimens.x8),
                    text = paymentConfirmationScreenState.date.orEmpty(),
                    color = Color.Black,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W700,
                    fontFamily = AppFontFamily
                )
            }
        }
        }
    }
}

/**
 * Gives the loaded composition, or null while it is still loading or if loading failed.
 */
private fun lottieResult(lottieTask: LottieCompositionResult): LottieComposition? = lottieTask.value
