/*
 * Renders one loyalty offer as a card in either a grid or a list layout and lets the user open it
 * or toggle its activation. OfferGridItem and OfferListItem each build the same three parts: an
 * image with an optional "valid until" badge, a title block, and an activate row that is shown
 * unless offerType matches OfferType.GenericOffers.param. The title block is picked from the
 * private and public title composables below, using isShareSupported first and offerType second.
 * Personalised titles get their headline from getSpanText. Both cards write to the coupon's shared
 * isProcessRunning holder and read its isActivated holder, so the caller's activation callback and
 * ToggleButton see the same state.
 */
package com.teldatec.identity.ui.loyaltycard.offers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.cysanex.base.R.drawable
import com.cysanex.base.R.string
import com.teldatec.identity.R
import com.jalladex.carrefouruae.feature.pdp.domain.utils.decodeUrl
import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.ui.loyaltycard.OfferType
import com.teldatec.identity.ui.loyaltycard.summery.ToggleButton
import com.teldatec.identity.ui.loyaltycard.theme.LoyaltyCardTheme

import colors.ThemeColor
import dimens.Dimens
import app.ui.util.LocalizedStrings
import styles.SpanFormatBuilder
import styles.StyleFormatBuilder
import typography.ConfigBuilder

import androidx.compose.ui.text.style.TextAlign

/**
 * Grid card with a fixed width of Dimens.gridItemWidth, a 164dp image area and a 112dp title
 * block, so each cell has the same height whatever the text length. Tapping anywhere on the card
 * calls onOfferItemClick. Only the toggle calls onActivateClickListener, and it receives the same
 * coupon instance.
 */
@Composable
fun OfferGridItem(
    coupon: LoyaltyOfferData,
    isShareSupported: Boolean,
    onActivateClickListener: (LoyaltyOfferData) -> Unit,
    onOfferItemClick: (LoyaltyOfferData) -> Unit,
    offerType: String
) {
    // Clip comes before clickable, so the press ripple stays inside the rounded corners. The
    // background is also drawn with that shape, so the corners look the same even where the clip
    // is not applied.
    Column(
        modifier = Modifier
            .semantics(mergeDescendants = false) {
                // With mergeDescendants = false each child keeps its own accessibility node, and
                // marking the card as a traversal group makes screen readers finish this card's
                // children before moving on to the next card.
                isTraversalGroup = true
            }
            .width(Dimens.gridItemWidth)
            .clip(RoundedCornerShape(Dimens.cardCornerRadius))
            .background(ThemeColor.cardBackground.color, RoundedCornerShape(Dimens.cardCornerRadius))
            .clickable {
                // The lambda captures the coupon passed at composition, so a click always reports
                // the coupon this card was last composed with.
                onOfferItemClick(coupon)
            }
    ) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(Dimens.cardCornerRadius))
                .fillMaxWidth()
                .height(164.dp)
        ) {
            // The model is the result of decodeUrl() on imageUrl. Crop scaling fills the whole
            // 164dp box and trims any overflow, and the error painter is drawn when the load
            // fails.
            AsyncImage(
                model = coupon.imageUrl.decodeUrl(),
                contentDescription = "place holder",
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(Dimens.cardCornerRadius)),
                error = painterResource(id = drawable.ic_offer_placeholder),
                contentScale = ContentScale.Crop
            )

            // Validity Section
            if (coupon.expirationDate.isNotEmpty()) {
                // Because this column sits inside the image Box, aligning it TopStart overlays the
                // badge on the image's top-left corner. The padding is applied before background,
                // so it offsets the badge from the corner instead of enlarging it.
                Column(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(start = Dimens.contentPadding, top = Dimens.contentPadding)
                        .background(
                            LoyaltyCardTheme.colors.primary.color,
                            RoundedCornerShape(Dimens.smallSpacing)
                        )
                        .clip(RoundedCornerShape(Dimens.smallSpacing)),
                ) {
                    // The expiry string is passed as the format argument of text_valid_until. An
                    // empty expirationDate never reaches here because of the isNotEmpty check
                    // above.
                    Text(
                        text = LocalizedStrings.rememberLocalizedFormattedString(
                            string.text_valid_until,
                            coupon.expirationDate
                        ),
                        modifier = Modifier
                            .padding(Dimens.labelPadding, Dimens.smallSpacing, Dimens.labelPadding, Dimens.smallSpacing),
                        style = StyleFormatBuilder()
                            .defaultStyle(ConfigBuilder().loyalty().CallToActionLabel())
                            .align(TextAlign.End)
                            .color(ThemeColor.cardBackground)
                            .build()
                    )
                }
            }
        }

        // Padding uses Dimens.cardCornerRadius, so the inset of the text matches the corner
        // radius.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.cardCornerRadius)
        ) {
            // Share the offer Item
            if (isShareSupported) {
                // Share support takes priority over offerType for the title only. A shareable
                // personalised offer still shows the activate row below, because that row checks
                // offerType alone.
                ShareOfferTitleForGridView(coupon = coupon)
            } else {
                // A string comparison against OfferType.GenericOffers.param. Any other value,
                // including an unknown one, takes the personalised branch.
                if (offerType == OfferType.GenericOffers.param) {
                    MyClubGenericTitleForGridView(coupon = coupon)
                } else {
                    MyClubPersonaliseTitleForGridView(coupon = coupon)
                }
            }

            // Generic offers have no activate row. For every other offerType the row shows a label
            // on the start side and ToggleButton on the end side. Tapping the toggle sets
            // coupon.isProcessRunning.value to true before calling onActivateClickListener, and
            // nothing in this file sets it back to false.
            if(offerType != OfferType.GenericOffers.param){
                Box(
                    modifier = Modifier
                        .padding(top = Dimens.labelPadding)
                        .fillMaxWidth()
                        .height(Dimens.activateRowHeight),
                    contentAlignment = Alignment.Center
                ) {
                    // Reading isActivated.value here ties the label to the same holder that
                    // ToggleButton receives as checkedState. The tag "titleActivate" differs from
                    // the list card's "activateTitle", and UI tests select by the exact string.
                    Text(
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .testTag("titleActivate"),
                        text = LocalizedStrings.rememberLocalizedString(
                            if (coupon.isActivated.value) {
                                R.string.text_activated
                            } else {
                                R.string.text_activate
                            }
                        ),
                        style = StyleFormatBuilder()
                            .defaultStyle(ConfigBuilder().loyalty().large1())
                            .color(ThemeColor.activateLabel)
                            .build()
                    )

                    // Call the reusable ToggleButton composable
                    ToggleButton(
                        isProcessRunning = coupon.isProcessRunning,
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .testTag("activateToggle"),
                        toggleListener = {
                            coupon.isProcessRunning.value = true
                            onActivateClickListener(coupon)
                        },
                        checkedState = coupon.isActivated
                    )
                }
            }
        }
    }
}

/**
 * List version of the card. It takes the same inputs in a different parameter order, has no fixed
 * width, and sizes its image from the decoded URL. Click, title selection and activation behave as
 * in OfferGridItem.
 */
@Composable
fun OfferListItem(
    offerType: String,
    coupon: LoyaltyOfferData,
    isShareSupported: Boolean,
    onActivateClickListener: (LoyaltyOfferData) -> Unit,
    onOfferItemClick: (LoyaltyOfferData) -> Unit
) {
    // Background is drawn before clip here, which is the reverse of the grid card. Clip still
    // comes before clickable, so the ripple is bounded by the rounded shape.
    Column(
        modifier = Modifier
            .semantics(mergeDescendants = false) {
                isTraversalGroup = true
            }
            .background(ThemeColor.cardBackground.color, RoundedCornerShape(Dimens.cardCornerRadius))
            .clip(RoundedCornerShape(Dimens.cardCornerRadius))
            .clickable { onOfferItemClick(coupon) }
        ) {
        Box(
            modifier = Modifier.clip(RoundedCornerShape(Dimens.cardCornerRadius))
        ) {
            // Fit scaling keeps the whole image visible without cropping, which can leave empty
            // bands inside the 260dp height.
            AsyncImage(
                model = coupon.imageUrl.decodeUrl(),
                contentDescription = "",
                modifier = if (coupon.imageUrl.decodeUrl().isNotEmpty()) {
                    // A non-empty decoded URL reserves a fixed 260dp height, so the card keeps its
                    // height while the image is loading.
                    Modifier
                        .fillMaxWidth()
                        .height(260.dp)
                        .clip(RoundedCornerShape(Dimens.cardCornerRadius))
                } else {
                    // When decodeUrl() returns an empty string, no height is set and the image
                    // sizes to its content, for example the error placeholder.
                    Modifier
                        .fillMaxWidth()
                        .wrapContentSize()
                        .clip(RoundedCornerShape(Dimens.cardCornerRadius))
                },
                error = painterResource(id = drawable.ic_offer_placeholder),
                contentScale = ContentScale.Fit
            )

            // Validity Section
            if (coupon.expirationDate.isNotEmpty()) {
                // Same overlay badge as the grid card, placed at the top-left of the image Box and
                // shown only when expirationDate is non-empty.
                Column(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(start = Dimens.contentPadding, top = Dimens.contentPadding)
                        .background(
                            LoyaltyCardTheme.colors.primary.color,
                            RoundedCornerShape(Dimens.smallSpacing)
                        )
                        .clip(RoundedCornerShape(Dimens.smallSpacing))
                ) {

                    Text(
                        text = LocalizedStrings.rememberLocalizedFormattedString(
                            string.text_valid_until,
                            coupon.expirationDate
                        ),
                        modifier = Modifier
                            .padding(Dimens.labelPadding, Dimens.smallSpacing, Dimens.labelPadding, Dimens.smallSpacing),
                        style = StyleFormatBuilder()
                            .defaultStyle(ConfigBuilder().loyalty().CallToActionLabel())
                            .align(TextAlign.End)
                            .color(ThemeColor.cardBackground)
                            .build()
                    )
                }
            }
        }

        // Share the offer Item
        if (isShareSupported) {
            ShareOfferTitleForListView(coupon)
        } else {
            // Same selection as the grid card: share support wins, then generic versus
            // personalised by offerType.
            if (offerType == OfferType.GenericOffers.param) {
                MyClubGenericOfferTitleListView(data = coupon)
            } else {
                MyClubPersonaliseOfferTitleListView(data = coupon)
            }
        }

        // A Spacer with only top padding takes up exactly that padding as height, which separates
        // the title block from the activate row.
        Spacer(
            modifier = Modifier
                .padding(top = Dimens.contentPadding)
        )

        // Unlike the grid card, this row has no fixed height and is padded horizontally by
        // Dimens.contentPadding. The toggle listener also sets isProcessRunning to true before
        // calling the callback.
        if(offerType != OfferType.GenericOffers.param) {
            // Activate Section (Toggle Button )
            Box(
                modifier = Modifier
                    .padding(start = Dimens.contentPadding, end = Dimens.contentPadding)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Shows text_activated or text_activate depending on isActivated.value. The tag
                // "activateTitle" is what list tests look up.
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .testTag("activateTitle"),
                    text = LocalizedStrings.rememberLocalizedString(
                        if (coupon.isActivated.value) {
                            R.string.text_activated
                        } else {
                            R.string.text_activate
                        }
                    ),

                    style = StyleFormatBuilder()
                        .defaultStyle(ConfigBuilder().loyalty().large1())
                        .color(ThemeColor.activateLabel)
                        .build()

                )

                // Call the reusable ToggleButton composable
                ToggleButton(
                    isProcessRunning = coupon.isProcessRunning,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .testTag("activateToggle"),
                    toggleListener = {
                        coupon.isProcessRunning.value = true
                        onActivateClickListener(coupon)
                    },
                    checkedState = coupon.isActivated
                )
            }
        }
    }
}

/**
 * Generic list title: the title is capped at three lines, then a "spend on" label and the subtitle
 * are shown only when subTitle is non-empty. Those two texts have no maxLines, so in list mode
 * they wrap to as many lines as they need.
 */
@Composable
private fun MyClubGenericOfferTitleListView(data: LoyaltyOfferData) {
    //MyClub Generic Offers
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(Dimens.contentPadding, Dimens.contentPadding, Dimens.contentPadding, 0.dp)
    ) {
        Text(
            modifier = Modifier.testTag("title"),
            text = data.title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = StyleFormatBuilder()
                .defaultStyle(ConfigBuilder().loyalty().large1())
                .build()
        )

        Spacer(modifier = Modifier.padding(top = Dimens.smallSpacing))
        // An empty subtitle drops both the label and the value, so the label never appears on its
        // own.
        if (data.subTitle.isNotEmpty()) {
            Column(modifier = Modifier.wrapContentSize()) {
                Text(
                    modifier = Modifier.testTag("labelSpendOn"),
                    text = LocalizedStrings.rememberLocalizedString(R.string.text_spend_on),
                    overflow = TextOverflow.Ellipsis,
                    style = StyleFormatBuilder()
                        .defaultStyle(ConfigBuilder().loyalty().classicTitle())
                        .build()
                )

                Text(
                    modifier = Modifier.testTag("subtitle"),
                    text = data.subTitle,
                    overflow = TextOverflow.Ellipsis,
                    style = StyleFormatBuilder()
                        .defaultStyle(ConfigBuilder().loyalty().copyOnLight())
                        .build()
                )
            }
        }
    }
}

/**
 * Grid counterpart of the generic list title, with a fixed 112dp height and a three-line cap on
 * every text. Text that is longer than the box allows is cut off by the fixed height, even if it
 * is under three lines. Its tags "labelSpentOn" and "subTitle" differ from the list's
 * "labelSpendOn" and "subtitle".
 */
@Composable
fun MyClubGenericTitleForGridView(coupon: LoyaltyOfferData) {
    Column(
        modifier = Modifier
            .height(112.dp)
            .fillMaxWidth()
    ) {
        Text(
            modifier =Modifier.testTag("title"),
            text = coupon.title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = StyleFormatBuilder()
                .defaultStyle(ConfigBuilder().loyalty().large1())
                .build()

        )
        Spacer(modifier = Modifier.padding(top = Dimens.smallSpacing))

        // Same rule as the list view: the label and subtitle appear together or not at all.
        if (coupon.subTitle.isNotEmpty()) {
            Column(modifier = Modifier.wrapContentSize()) {

                Text(
                    modifier = Modifier.testTag("labelSpentOn"),
                    text = LocalizedStrings.rememberLocalizedString(R.string.text_spend_on),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = StyleFormatBuilder()
                        .defaultStyle(ConfigBuilder().loyalty().classicTitle())
                        .build()
                )
                Text(
                    modifier = Modifier.testTag("subTitle"),
                    text = coupon.subTitle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = StyleFormatBuilder()
                        .defaultStyle(ConfigBuilder().loyalty().copyOnLight())
                        .build()
                )
            }
        }
    }
}


/**
 * Personalised list title: the headline is the styled span from getSpanText, and coupon.title
 * moves down to the "spend on" slot. subTitle is not shown here, and these texts carry no test
 * tags.
 */
@Composable
private fun MyClubPersonaliseOfferTitleListView(data: LoyaltyOfferData) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(Dimens.contentPadding, Dimens.contentPadding, Dimens.contentPadding, 0.dp)
    ) {

        // MyClub Personalise Offers
        Text(
            text = getSpanText(coupon = data, color = LoyaltyCardTheme.colors.primary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = StyleFormatBuilder()
                .defaultStyle(ConfigBuilder().loyalty().large1())
                .build()
        )

        Spacer(modifier = Modifier.padding(top = Dimens.smallSpacing))

        // The check is on title here, not subTitle, because title is the field rendered under the
        // "spend on" label in this view.
        if (data.title.isNotEmpty()) {
            Column(modifier = Modifier.wrapContentSize()) {
                Text(
                    text = LocalizedStrings.rememberLocalizedString(R.string.text_spend_on),
                    overflow = TextOverflow.Ellipsis,
                    style = StyleFormatBuilder()
                        .defaultStyle(ConfigBuilder().loyalty().classicTitle())
                        .build()
                )

                Text(
                    text = data.title,
                    overflow = TextOverflow.Ellipsis,
                    style = StyleFormatBuilder()
                        .defaultStyle(ConfigBuilder().loyalty().copyOnLight())
                        .build()
                )
            }
        }
    }
}


/**
 * Grid form of the personalised title. It has the same span headline and title-as-"spend on"
 * layout inside the fixed 112dp box, with every text capped at three lines.
 */
@Composable
fun MyClubPersonaliseTitleForGridView(coupon: LoyaltyOfferData) {
    Column(
        modifier = Modifier
            .height(112.dp)
            .fillMaxWidth()
    ) {
        Text(
            text = getSpanText(coupon = coupon, color = LoyaltyCardTheme.colors.primary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = StyleFormatBuilder()
                .defaultStyle(ConfigBuilder().loyalty().large1())
                .build()
        )

        Spacer(modifier = Modifier.padding(top = Dimens.smallSpacing))

        if (coupon.title.isNotEmpty()) {
            Column(modifier = Modifier.wrapContentSize()) {
                Text(
                    text = LocalizedStrings.rememberLocalizedString(R.string.text_spend_on),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = StyleFormatBuilder()
                        .defaultStyle(ConfigBuilder().loyalty().classicTitle())
                        .build()
                )

                Text(
                    text = coupon.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = StyleFormatBuilder()
                        .defaultStyle(ConfigBuilder().loyalty().copyOnLight())
                        .build()
                )
            }
        }
    }
}


/**
 * Title block for shareable offers in the list. It shows the title and, if present, the subtitle
 * in classicTitle style, with no "spend on" label and no span headline.
 */
@Composable
private fun ShareOfferTitleForListView(data: LoyaltyOfferData) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(Dimens.contentPadding, Dimens.contentPadding, Dimens.contentPadding, 0.dp)
    ) {
        Text(
            text = data.title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = StyleFormatBuilder()
                .defaultStyle(ConfigBuilder().loyalty().large1())
                .build()
        )

        Spacer(
            modifier = Modifier.padding(top = Dimens.smallSpacing)
        )

        if (data.subTitle.isNotEmpty()) {
            Text(
                text = data.subTitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = StyleFormatBuilder()
                    .defaultStyle(ConfigBuilder().loyalty().classicTitle())
                    .build()
            )
        }
    }
}

/**
 * Grid form of the share title. The fixed 112dp height means a three-line title plus a three-line
 * subtitle can be cut off at the bottom.
 */
@Composable
fun ShareOfferTitleForGridView(coupon: LoyaltyOfferData) {
    Column(
        modifier = Modifier
            .height(112.dp)
            .fillMaxWidth()
    ) {
        Text(
            text = coupon.title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = StyleFormatBuilder()
                .defaultStyle(ConfigBuilder().loyalty().large1())
                .build()
        )
        Spacer(
            modifier = Modifier
                .padding(top = Dimens.smallSpacing)
        )
        if (coupon.subTitle.isNotEmpty()) {
            Text(
                text = coupon.subTitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = StyleFormatBuilder()
                    .defaultStyle(ConfigBuilder().loyalty().classicTitle())
                    .build()
            )
        }
    }
}

@Composable
fun getSpanText(
    coupon: LoyaltyOfferData,
    color: ThemeColor
): AnnotatedString {
    // Read once per composition and shared by both branches below.
    val getLabel = LocalizedStrings.rememberLocalizedString(R.string.text_get)
    val formatArgs1: String
    val formatArgs2: String
    // isPercentage picks which pair of string resources is used. Only the first argument changes
    // between branches: percentageValue in the percentage case, couponPointsValue otherwise.
    if (coupon.isPercentage) {
        // A null percentageValue is replaced by an empty string, so formatting still succeeds but
        // the number is left out of the text.
        formatArgs1 = LocalizedStrings.rememberLocalizedFormattedString(
            R.string.myclub_percentage_offer_string1,
            coupon.percentageValue ?: ""
        )
        // Takes two arguments in order: couponMinvalue, then couponUnity, each defaulting to an
        // empty string when null.
        formatArgs2 = LocalizedStrings.rememberLocalizedFormattedString(
            R.string.myclub_percentage_offer_string2,
            coupon.couponMinvalue ?: "", coupon.couponUnity ?: "")
    } else {
        // For example, couponPointsValue "50" is inserted into myclub_value_offer_string1. If it
        // is null, an empty string is used instead.
        formatArgs1 = LocalizedStrings.rememberLocalizedFormattedString(
            R.string.myclub_value_offer_string1,
            coupon.couponPointsValue ?: ""
        )
        // Uses the same minimum-value and unit arguments as the percentage branch, only with the
        // value-offer resource.
        formatArgs2 = LocalizedStrings.rememberLocalizedFormattedString(
            R.string.myclub_value_offer_string2,
            coupon.couponMinvalue ?: "", coupon.couponUnity ?: "")
    }


    // Spans are appended in a fixed order, so the final string is the label, then the amount, then
    // the condition, with each span keeping its own color.
    return buildAnnotatedString {
        withStyle(style = SpanFormatBuilder()
            .color(ThemeColor.blackColor)
            .build()
        ) {
            // Always black, whatever color the caller passes.
            append(getLabel)
        }
        withStyle(style = SpanFormatBuilder()
            .color(color)
            .build()) {
            // One space is added on each side so the colored amount does not run into the label or
            // the condition text. For example, "20" formatted by the first resource becomes "
            // <formatted> " in the caller's color.
            append(" $formatArgs1 ")
        }
        withStyle(style = SpanFormatBuilder()
            .color(ThemeColor.blackColor)
            .build()) {
            // The condition text is appended without a trailing space, so it ends the headline as
            // is.
            append(formatArgs2)
        }
    }
}
