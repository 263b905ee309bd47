/*
 * Builds the loyalty card summary screen's reusable Compose pieces: the card itself, its barcode
 * and points block, the promo and offer sections, action tiles, a themed switch and a two-style
 * label. CreateCardUI takes the barcode and points blocks as composable slots, so a caller builds
 * BarCodeUI and CardPointSummery and passes them in. The switch stack runs from ToggleButton
 * through MafSwitchWidget to getSwitchColor, and shares a MutableState<Boolean> with the caller.
 * User actions leave through the callback lambdas, and analytics events are launched on a
 * CoroutineScope that the caller supplies.
 */
package com.teldatec.identity.ui.loyaltycard.summery

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.ripple as rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BarcodeGenerator
import com.cysanex.designsystem.R as DesignSystemR
import com.teldatec.identity.R
import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.domain.loyaltycard.cardsummary.HomeMyClubPoints
import com.teldatec.identity.ui.loyaltycard.BottomSheetScreens
import com.teldatec.identity.ui.loyaltycard.OfferType
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl
import com.teldatec.identity.ui.loyaltycard.theme.LoyaltyCardTheme
import com.teldatec.identity.ui.utils.StringUtil
import button.AppButton
import button.ButtonColorProvider
import button.ButtonShapeStyle
import button.ButtonShapes
import button.ButtonVariant
import colors.ColorToken
import app.country.CountryConfigHelper
import dimens.Dimens
import icons.ImageBuilder
import localization.getLocalizedString as localizedString
import textstyle.SpanStyleBuilder
import textstyle.TextStyleBuilder
import typography.AppTypography
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Draws the barcode for cardNumber with the selectable card number below it. If the generator
 * returns null, the composable emits nothing: there is no image, no text and no placeholder.
 */
@Composable
fun BarCodeUI(cardNumber: String,barCodeUtils: BarcodeGenerator) {

    // The size is set on the shared generator just before each getBarcode call. Neither call is
    // wrapped in remember, so both run again on every recomposition.
    barCodeUtils.setSize(1000,1000)
    // Nullable result: everything below is drawn only inside the let, so a null bitmap hides the
    // number text as well.
    val barcodeBitmap: Bitmap? =  barCodeUtils.getBarcode(cardNumber)
    barcodeBitmap?.let { data ->
        Column(modifier = Modifier
            .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {
            // FillWidth scales the generated bitmap to the Dimens.barcodeWidth box width, and
            // Dimens.barcodeHeight bounds the height. The image sits on the background token
            // color.
            Image(
                bitmap = data.asImageBitmap(),
                contentDescription = "",
                modifier = Modifier
                    .background(ColorToken.background.color)
                    .size(width = Dimens.barcodeWidth, height = Dimens.barcodeHeight),
                contentScale = ContentScale.FillWidth
            )
            // The handle uses the accent color, and the selection highlight is the same accent at
            // 40% alpha, so selected digits stay readable.
            val selectionColors = TextSelectionColors(
                handleColor = ColorToken.accent.color,
                backgroundColor = ColorToken.accent.color.copy(alpha = 0.4f)
            )
            CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
                // The card number stays selectable so it can be copied
                SelectionContainer {
                    Text(cardNumber)
                }
            }
        }
    }

}

/**
 * Full-width rounded CTA with no elevation, used by EsaadCardEntry and SelectCustomerCard. The
 * variant is always filled with the secondary token, whatever colors are passed.
 */
@Composable
fun CardCTAButton(text: String, backgroundColor: ColorToken, textColor: ColorToken, clickListener:()->Unit) {
    // Arguments are positional: fill-width modifier, colors, enabled flag (always true), variant,
    // shape, zero elevations, click handler, and padding that is large horizontally and small
    // vertically.
    AppButton().Content(
        Modifier
            .fillMaxWidth(),
        ButtonColorProvider().colors(backgroundColor, backgroundColor, backgroundColor),
        true,
        ButtonVariant.filled(ColorToken.secondary),
        ButtonShapes.shape(ButtonShapeStyle.Rounded),
        ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
        clickListener,
        PaddingValues(Dimens.spacingLarge, Dimens.spacingSmall, Dimens.spacingLarge, Dimens.spacingSmall),
    ) {
        // Only the label color follows textColor. The text is always styled bold body.
        Text(
            text = text,
            style = TextStyleBuilder().font(AppTypography().styles().bodyBold()).color(textColor).build(),
        )
    }
}

/**
 * Shows total points and what they are worth in currency, side by side: "points | equal to |
 * currency amount".
 */
@Composable
fun CardPointSummery(cardSummaryData: HomeMyClubPoints, languageCode: String) {
    // Despite its name, this holds the point total. It goes through toString() before formatting,
    // whereas convertedAmount below is passed to the formatter directly.
    val currency = cardSummaryData.cardPoints

    // The horizontalAlignment check is case-insensitive, so "ar" and "AR" both align each column's
    // two lines to the start. Any other code, "en" for example, aligns them to the end.
    Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        // Arabic aligns the values to the start, other languages to the end
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = if (languageCode.equals("AR", ignoreCase = true)) Alignment.Start else Alignment.End
        ) {
            Text(localizedString(R.string.text_totoal_points),
                style = TextStyleBuilder().font(AppTypography().styles().bodyRegular()).build()
               )
            Text(
                StringUtil.getFormattedTransactionValues(currency.toString()),
                style = TextStyleBuilder().font(AppTypography().styles().bodyBold()).build()
            )
        }
        // A start padding on an empty Spacer gives a fixed horizontal gap of spacingMedium between
        // the blocks.
        Spacer(Modifier.padding(start = Dimens.spacingMedium))
        Text(
            localizedString(R.string.text_equal_to),
            style = TextStyleBuilder().font(AppTypography().styles().bodyBold()).build()
        )
        Spacer(Modifier.padding(start = Dimens.spacingMedium))
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = if (languageCode.equals("AR", ignoreCase = true)) Alignment.Start else Alignment.End
        ) {
            // If no currency code is configured, an empty label is shown, so the amount line still
            // renders.
            Text(
                CountryConfigHelper.getCurrencyCode2() ?: "",
                style = TextStyleBuilder().font(AppTypography().styles().bodyRegular()).build()
            )
            Text(
                StringUtil.getFormattedTransactionValues(
                    cardSummaryData.convertedAmount
                ),
                style = TextStyleBuilder().font(AppTypography().styles().bodyBold()).build()
            )
        }
    }
}

/**
 * Composes the loyalty card. A header row holds the greeting with the user name on one side and
 * the points slot on the other. The barcode slot follows, then the logo at the bottom.
 */
@Composable
fun  CreateCardUI(userName:String,cardLogoId:Int,
                  barCodeUI: @Composable () -> Unit,
                  cardPointSummery: @Composable () -> Unit){

    // One shape is shared by background and clip, so the fill and the clipped content have the
    // same rounded corners.
    val cardShape = RoundedCornerShape(Dimens.spacingLarge)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorToken.surface.color, cardShape)
            .clip(cardShape)
    ) {
        // SpaceBetween pushes the greeting column to the start edge and the points summary to the
        // end edge. cardTopPadding is used only on top.
        Row(
            modifier = Modifier
                .padding(Dimens.spacingLarge, Dimens.cardTopPadding, Dimens.spacingLarge, Dimens.spacingMedium)
                .wrapContentHeight()
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Column(
                modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    localizedString(R.string.text_hi_with_comma),
                    Modifier.wrapContentWidth().wrapContentHeight(),
                    style = TextStyleBuilder().font(AppTypography().styles().bodyRegular()).build()
                )
                // maxLines = 1 keeps a long name on a single line, so it cannot grow the header's
                // height.
                Text(
                   userName,
                    Modifier.wrapContentWidth().wrapContentHeight(),
                    maxLines = 1,
                    style = TextStyleBuilder().font(AppTypography().styles().bodyBold()).build()
                )
            }
            // Slot calls run in place, so the caller controls what sits next to the greeting and
            // in the barcode area.
            cardPointSummery()
        }
        Spacer(modifier = Modifier.padding(top = Dimens.spacingMedium).fillMaxWidth())
        // Equal spacers above and below keep the barcode evenly spaced between header and logo.
        barCodeUI()
        Spacer(modifier = Modifier.padding(top = Dimens.spacingMedium).fillMaxWidth())
        // The bottom padding reuses logoHeight, so the space under the logo matches the logo's own
        // height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.spacingLarge, Dimens.spacingXLarge, Dimens.spacingLarge, Dimens.logoHeight)
        ) {

            // cardLogoId must be a drawable resource ID, because painterResource is given it
            // directly. The logo is 72dp wide and aligned to the start.
            ImageBuilder().painter(painterResource(id = cardLogoId))
                .modifier(Modifier.size(width = 72.dp, height = Dimens.logoHeight).align(Alignment.CenterStart))
                .Content()
        }
    }
}

/**
 * Promo card for linking an Esaad card: title, icon with an earn-up-to message, and a link button.
 */
@Composable
fun EsaadCardEntry(linkEsaadCardListener:()-> Unit) {
    // clip and background use the same medium-radius shape, so content and fill share corners.
    Column(
        modifier = Modifier
            .padding(start = Dimens.spacingLarge, top = Dimens.spacingLarge, end = Dimens.spacingLarge)
            .clip(RoundedCornerShape(Dimens.spacingMedium))
            .background(ColorToken.surface.color, RoundedCornerShape(Dimens.spacingMedium)),
    ) {
        Column(modifier = Modifier.padding(Dimens.spacingLarge)) {
            Text(
                localizedString(R.string.text_are_you_esaad_holder),
                style = TextStyleBuilder().font(AppTypography().styles().titleBold()).align(TextAlign.Start).build()
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.spacingLarge, bottom = Dimens.spacingLarge)
            ) {
                Image(
                    painter = painterResource(DesignSystemR.drawable.ic_esaad),
                    contentDescription = "",
                    modifier = Modifier
                        .size(width = Dimens.esaadIconSize, height = Dimens.esaadIconSize)
                        .clip(RoundedCornerShape(Dimens.spacingXLarge)),
                    contentScale = ContentScale.FillBounds
                )
                // A non-null toggle value is formatted as "<value>%" into the string. If the
                // toggle helper returns null, an empty argument is used, so the sentence still
                // renders without a percentage.
                Text(
                    localization.rememberLocalizedFormattedString(R.string.text_earn_upto_with_share, FeatureToggleHelperImp.isEssadCardEnabled()?.let { "$it%" } ?: ""),
                    Modifier.padding(start = Dimens.spacingXSmall),
                    style = TextStyleBuilder().font(AppTypography().styles().captionRegular()).align(TextAlign.Start).build()
                )
            }
            // Secondary background with primary text. The click only forwards to the caller's
            // listener.
            CardCTAButton(
                localizedString(R.string.str_link_card),
                ColorToken.secondary, ColorToken.primary
            ) {
                linkEsaadCardListener.invoke()
            }
        }
    }
}

/**
 * Thin wrapper around the Material3 Switch. It keeps the caller's MutableState in sync and always
 * uses the colors from getSwitchColor.
 */
@Composable
fun MafSwitchWidget(
    modifier: Modifier = Modifier,
    id: String = "",
    thumbContent: (@Composable () -> Unit)? = null,
    checkedState: MutableState<Boolean>,
    checkedListener: ((Boolean) -> Unit)? = null,
    enabledState: Boolean = true
) {

    // In onCheckedChange the shared state is written before the optional listener runs, so a
    // listener that reads checkedState already sees the new value. A null listener leaves just the
    // state update.
    Switch(
        checked = checkedState.value,
        onCheckedChange = {
            checkedState.value = it
            checkedListener?.invoke(it)
        },
        modifier= modifier,
        thumbContent = thumbContent,
        enabled= enabledState,
        colors = getSwitchColor(),
    )
}

/**
 * Offer carousel with a header. The title depends on offerType, and a "view all" link fires
 * analytics and forwards offerType to the caller.
 */
@Composable
fun NewOfferSection(
    offerType: String,
    list: List<LoyaltyOfferData>,
    onActivateClickListener: (LoyaltyOfferData) -> Unit,
    viewAllOfferCallback: (String) -> Unit,
    onOfferItemClick: (LoyaltyOfferData, Int, String) -> Unit,
    coroutineScope: CoroutineScope,
    analyticsHandler: LoyaltyAnalyticsEventsImpl,
    isShareSupported: Boolean) {

    // Horizontal padding is applied once on the outer column, so both the header and the LazyRow
    // are inset.
    Column( modifier = Modifier.padding(start = Dimens.spacingLarge, end = Dimens.spacingLarge)){
        // Weights 0.7 and 0.3 split the header so the title takes 70% of the width and the link
        // 30%.
        Row(modifier = Modifier.padding(top = Dimens.spacingLarge, bottom = Dimens.spacingLarge)){
            // Only an exact match with OfferType.GenericOffers.param shows the loyalty-offers
            // title. Any other string, including an empty one, gets the new-offers title.
            Text( localizedString(
                    if (offerType == OfferType.GenericOffers.param) R.string.text_loyalty_offers
                    else R.string.text_new_offer_for_you
                ),
                Modifier.weight(0.7f),
                style = TextStyleBuilder().font(AppTypography().styles().titleBold()).align(TextAlign.Start).build())
            Text( localizedString(R.string.text_view_all),
                Modifier.testTag("viewAll").weight(0.3f).clickable {
                                    // The analytics call is launched and not awaited, so
                                    // viewAllOfferCallback runs right away, before the event is
                                    // necessarily sent.
                                    coroutineScope.launch {
                                        analyticsHandler.ctaViewAllOffers()
                                    }

                    viewAllOfferCallback(offerType)
                },
                style = TextStyleBuilder().font(AppTypography().styles().bodyBold()).align(TextAlign.End)
                    .color(ColorToken.primary).build()  )
        }

            // Items are spaced by spacingLarge. Each item gets the full list plus its index, so
            // the item composable has to read its entry by index.
            LazyRow(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                horizontalArrangement = Arrangement.spacedBy(Dimens.spacingLarge)
            ){

                // At most five offers are shown here
                items(if (list.size <= 5) list.size else 5) { index ->
                    NewOfferItemContent(list, isShareSupported, onActivateClickListener, offerType, onOfferItemClick, index)
                }
            }
    }
}

/**
 * Row of up to two tappable tiles, activated offers and transactions. Each tile appears only when
 * its feature toggle key reports supported.
 */
@Composable
fun OfferAndTransactionSummary(activeOfferCallback: () -> Unit, transactionListCallback: () -> Unit, analyticsHandler: LoyaltyAnalyticsEventsImpl, coroutineContext: CoroutineScope) {
    // Both tiles carry weight 0.1f, so when both show they split the row evenly. When only one
    // shows, it takes the whole width. With neither, the row is empty.
    Row( modifier = Modifier
        .padding(start = Dimens.spacingLarge, top = Dimens.spacingLarge, end = Dimens.spacingLarge)
        .fillMaxWidth()){
        // The feature key string must match the toggle configuration exactly. If the lookup fails,
        // the tile is omitted.
        if (FeatureToggleHelperImp.isFeatureSupported("active.offers.enabled")) {
            // clip comes before clickable, so the ripple is cut to the rounded corners. The
            // interaction source is remembered, so it survives recomposition.
            Column(
                Modifier
                    .weight(0.1f)
                    .clip(RoundedCornerShape(Dimens.spacingSmall))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = rememberRipple(color = Color.Black)
                    ) {
                        // Analytics is launched first and not awaited, then navigation runs. Only
                        // this tile records an analytics event.
                        coroutineContext.launch { analyticsHandler.ctaActivatedOffers() }
                        activeOfferCallback.invoke()
                    }
                    .background(ColorToken.surface.color, RoundedCornerShape(Dimens.spacingSmall)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    Modifier.padding(Dimens.spacingSmall),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The icon is aligned to the start and tinted with the theme's primary color.
                    ImageBuilder().painter(painterResource(R.drawable.ic_bookmarks_thick))
                        .modifier(Modifier.size(Dimens.summaryIconSize).align(Alignment.Start))
                        .tint(LoyaltyCardTheme.colors.primary)
                        .Content()
                    Text( localizedString(
                            R.string.text_activated_offers
                        ),
                        Modifier.padding(top = Dimens.spacingMedium),
                        style = TextStyleBuilder().font(AppTypography().styles().captionBold()).align(TextAlign.Start).build()
                        )
                }
            }
        }
        if (FeatureToggleHelperImp.isFeatureSupported("hymax.transaction.history.enabled")) {
            // The start padding separates this tile from the offers tile. If the offers tile is
            // hidden, the gap still appears on the leading edge.
            Column(
                Modifier
                    .weight(0.1f)
                    .padding(start = Dimens.spacingLarge)
                    .clip(RoundedCornerShape(Dimens.spacingSmall))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = rememberRipple(color = Color.Black)
                    ) { transactionListCallback.invoke() }
                    .background(ColorToken.surface.color, RoundedCornerShape(Dimens.spacingSmall)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    Modifier.padding(Dimens.spacingSmall),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ImageBuilder().painter(painterResource(R.drawable.ic_listbullets_thick))
                        .modifier(Modifier.size(Dimens.summaryIconSize).align(Alignment.Start))
                        .tint(LoyaltyCardTheme.colors.primary)
                        .Content()
                    Text(
                        localizedString(R.string.text_total_transactions),
                        Modifier.padding(top = Dimens.spacingMedium),
                        style = TextStyleBuilder().font(AppTypography().styles().captionBold()).align(TextAlign.Start).build())
                }
            }

        }
    }
}

/**
 * Single tile that calls howToWorkClick when tapped. As the only weighted child in the row, it
 * fills the full width.
 */
@Composable
fun RewardCalculatorCTA(howToWorkClick: () -> Unit, detailedView: () -> Unit) {
    Row(
        modifier = Modifier.padding(top = Dimens.spacingLarge)
    ) {
        Column(
            Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(color = Color.Black),
                    onClick = howToWorkClick
                )
                .weight(0.1f)
                .clip(RoundedCornerShape(Dimens.spacingMedium))
                .background(Color.LightGray, RoundedCornerShape(Dimens.spacingMedium)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Text uses the surface token color on a light gray fill, centered with medium
            // horizontal and large vertical padding.
            Text( localizedString(
                    R.string.btn_title_reward_cal_how_it_work
                ),
                Modifier.padding(horizontal = Dimens.spacingMedium, vertical = Dimens.spacingLarge),
                style = TextStyleBuilder().font(AppTypography().styles().captionBold()).color(ColorToken.surface)
                    .align(TextAlign.Center).build()
                )

        }
    }
}

/**
 * Promo card for the Select program. Its button asks the caller to open the SelectUserBenefits
 * bottom sheet.
 */
@Composable
fun SelectCustomerCard(renderBottomSheet:(BottomSheetScreens)-> Unit) {
    Column(
        modifier = Modifier
            .padding(start = Dimens.spacingLarge, top = Dimens.spacingLarge, end = Dimens.spacingLarge)
            .clip(RoundedCornerShape(Dimens.spacingMedium))
            .background(ColorToken.surface.color, RoundedCornerShape(Dimens.spacingMedium))
    ) {
        Column( modifier = Modifier.padding(Dimens.spacingLarge)){
            Text( localizedString(
                    R.string.title_enjoy_select),
                style = TextStyleBuilder().font(AppTypography().styles().titleBold()).align(TextAlign.Start).build())

            Spacer(Modifier.padding(start = Dimens.spacingSmall))
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.spacingLarge, bottom = Dimens.spacingLarge),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The illustration has a fixed 100dp square size and is stretched with FillBounds,
                // so the drawable fills the square whatever its aspect ratio.
                Image(painterResource(
                        R.drawable.ic_select_illustration),
                    "",
                    Modifier.size(width = 100.dp, height = 100.dp),
                    contentScale = ContentScale.FillBounds
                )
                Spacer(Modifier.padding(start = Dimens.spacingSmall))

                Text( localizedString(
                        R.string.text_select_customer_des),
                    Modifier.padding(start = Dimens.spacingXSmall),
                    style = TextStyleBuilder().font(AppTypography().styles().captionRegular()).align(TextAlign.Start).build()
                        )
            }
            Spacer(Modifier.padding(start = Dimens.spacingLarge))
            CardCTAButton(
                localizedString(R.string.btn_title_view_benefits),
                ColorToken.secondary, ColorToken.primary
            ) {
                // The caller decides how the sheet is shown. This card only names which sheet to
                // open.
                renderBottomSheet(BottomSheetScreens.SelectUserBenefits)
            }
        }
    }
}

/**
 * Switch that is locked while a process runs, showing a check mark on the thumb when on.
 */
@Composable
fun ToggleButton(
    isProcessRunning: MutableState<Boolean>,
    modifier: Modifier = Modifier,
    toggleListener: (Boolean) -> Unit,
    checkedState: MutableState<Boolean>
) {
    // Despite its name, this is true when no process is running, and it is passed as the enabled
    // flag. So the switch accepts taps only while isProcessRunning is false.
    val isProcessing = !isProcessRunning.value
    MafSwitchWidget(
        modifier = modifier,
        thumbContent =  {
            if (checkedState.value) {
                // Drawn only in the checked state. With an unchecked switch, the thumb lambda
                // emits nothing and the thumb is plain.
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    modifier = Modifier.size(SwitchDefaults.IconSize),
                    tint = ColorToken.primary.color
                )
            }
        },
        checkedState = checkedState,
        checkedListener = toggleListener,
        enabledState = isProcessing
        )
}

/**
 * Joins boldText and regularText with one space and styles each part separately. Example: "ON" and
 * "Active" give "ON Active", bold over 0..2, regular over 3..9, and the space at index 2 unstyled.
 */
fun getStateLabel(boldText : String , regularText : String):AnnotatedString{
    val annotatedString = buildAnnotatedString {

        //Apply bold style and color
        append(boldText)
        // The bold span's end index equals boldText.length. An empty boldText gives an empty 0..0
        // span.
        addStyle(
            SpanStyleBuilder().font(AppTypography().styles().labelBold()).color(ColorToken.surface).build(),
            0,
            boldText.length
        )

        //Apply thin style and color
        append(" $regularText")
        // The offset of +1 skips the inserted space, so the regular span starts at the first
        // character of regularText and ends at the text's end.
        addStyle(
            SpanStyleBuilder().font(AppTypography().styles().bodyRegular()).color(ColorToken.surface).build(),
            boldText.length + 1,
            boldText.length + regularText.length + 1
        )
        // The builder's lambda result is not used: buildAnnotatedString returns the built text on
        // its own.
        toAnnotatedString()
    }
    return annotatedString
}

/**
 * The checked and unchecked thumbs are both surface-colored, and only the track shows the state:
 * full primary when checked, primary at 0.38 alpha when unchecked. Disabled states lower the thumb
 * to 0.38 and the track to 0.15 alpha. Borders stay surface-colored throughout.
 */
@Composable
fun getSwitchColor(): SwitchColors = SwitchDefaults.colors(
    checkedThumbColor = ColorToken.surface.color,
    checkedTrackColor = ColorToken.primary.color,
    checkedBorderColor = ColorToken.surface.color,
    uncheckedThumbColor = ColorToken.surface.color,
    uncheckedTrackColor = ColorToken.primary.color.copy(alpha = 0.38f),
    uncheckedBorderColor = ColorToken.surface.color,
    disabledCheckedThumbColor = ColorToken.surface.color.copy(alpha = 0.38f),
    disabledCheckedTrackColor = ColorToken.primary.color.copy(alpha = 0.15f),
    disabledCheckedBorderColor = ColorToken.surface.color,
    disabledUncheckedThumbColor = ColorToken.surface.color.copy(alpha = 0.38f),
    disabledUncheckedTrackColor = ColorToken.primary.color.copy(alpha = 0.15f),
    disabledUncheckedBorderColor = ColorToken.surface.color,
)
