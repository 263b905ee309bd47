/*
 * Renders a product's promotional badge in Compose, choosing its layout from the type string on
 * PrinoNix. PrinoNixView first resolves a background and text colour pair through getColorsV2 or
 * getColors, depending on noTopPadding. It then branches on the type, ignoring case, into a
 * share-price pill, a bundle pill with an icon, a NOW image, or a generic offer pill. Each pill is
 * a Surface shaped by getBadgePadding and may be led by AdBadge when the product is tagged as a
 * promo-badge item. getBadgeText joins the bold and normal text parts for the bundle and generic
 * branches.
 */
package prinonix

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalladex.carrefouruae.R
import com.jalladex.persistence.data.product.model.PrinoNix

import app.analytics2.AdTrackingConfig
import icon.CarrefourIconText
import colors.Palette
import shareprice.SharePriceText
import theme.CarrefourMaterialTheme
import textstyle.TextStyleBuilder

/**
 * Draws the small ad label on a fixed light background with no elevation. Callers pass the shape,
 * so the label can be the left half of a split pill or a whole pill of its own.
 */
@Composable
fun AdBadge(shape: Shape) {
    Surface(
        shape = shape,
        color = Color(0xFFFAFAFB),
        elevation = 0.dp,
    ) {
        Text(
            text = stringResource(R.string.product_badge_ad),
            fontSize = 10.sp,
        )
    }
}

/**
 * noTopPadding selects the colour table, isTagOneOfPromoBadgesTagList adds the ad label, and
 * isFromNow centres the NOW and generic rows instead of aligning them to the start.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PrinoNixView(
    prinoNix: PrinoNix,
    noTopPadding: Boolean,
    isTagOneOfPromoBadgesTagList: Boolean,
    isFromNow: Boolean,
) {
    // The pair is resolved before branching, so it is computed for every type, though only the
    // bundle and generic branches read it. getColors only tells "AREA-B" apart, so a type of
    // "Green" gets its own pair under getColorsV2 but the area A pair under getColors.
    val (bgColor, textColor) = if (noTopPadding) {
        getColorsV2(prinoNix.type)
    } else {
        getColors(prinoNix.type)
    }
    when {
        // Matched ignoring case, so "sharePrice" also lands here. Nothing is drawn when text or
        // its normalText is null, and boldText is never shown in this branch.
        prinoNix.type.equals("SharePrice", ignoreCase = true) -> {
            prinoNix.text?.normalText?.let { badgeText ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // Uses a fixed background here rather than the resolved bgColor.
                    Surface(
                        modifier = Modifier.wrapContentWidth(),
                        shape = getBadgePadding(),
                        color = Color(0xFFF1FAFB),
                        elevation = 0.dp,
                    ) {
                        Row(
                            modifier = Modifier.wrapContentWidth(),
                        ) {
                            if (isTagOneOfPromoBadgesTagList) {
                                // The ad label gets a 12dp top-start and a 2dp bottom-start
                                // corner, so it forms the left end of the pill. Its right side
                                // stays square where it meets the price text.
                                AdBadge(RoundedCornerShape(topStart = 12.dp, bottomStart = 2.dp))
                            }
                            SharePriceText(badgeText)
                        }
                    }
                }
            }
        }

        // The whole badge is skipped when getBadgeText returns an empty string, for example when
        // text is null or both of its parts are empty.
        prinoNix.type.equals("BUNDLE_CAMPAIGN", ignoreCase = true) -> {
            val text = getBadgeText(prinoNix)
            if (text.isNotEmpty()) {
                // The test tags are exposed as resource ids through semantics, so UI tests that
                // look up views by id can find the parent row and the card.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("promo_bundle_badge_parent")
                        .semantics { testTagsAsResourceId = true },
                ) {
                    Surface(
                        modifier = Modifier
                            .wrapContentWidth()
                            .testTag("promo_bundle_badge_container_card")
                            .semantics { testTagsAsResourceId = true },
                        shape = getBadgePadding(),
                        color = Palette.colors.bundleBadgeBackground,
                        elevation = 0.dp,
                    ) {
                        Row(
                            modifier = Modifier
                                .wrapContentWidth()
                                .semantics { testTagsAsResourceId = true },
                        ) {
                            if (isTagOneOfPromoBadgesTagList) {
                                AdBadge(RoundedCornerShape(topStart = 12.dp, bottomStart = 2.dp))
                            }
                            // Receives the resolved colour pair, so with noTopPadding set the
                            // bundle colours come from getColorsV2, and otherwise from getColors.
                            CarrefourIconText(
                                text,
                                com.jalladex.carrefouruae.landeria.R.drawable.ic_promo_cart_bundle,
                                bgColor,
                                textColor,
                            )
                        }
                    }
                }
            }
        }

        // Shows only the image. The text, the ad flag and the colour pair are not used for this
        // type.
        prinoNix.type.equals("NOW", ignoreCase = true) -> {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = if (isFromNow) Arrangement.Absolute.Center else Arrangement.Start
            ) {
                Image(
                    painter = painterResource(id = com.cysanex.base.R.drawable.ic_now_icon),
                    contentDescription = "NOW"
                )
            }
        }

        else -> {
            // Every other type takes this branch, including unknown or null-text ones. The
            // percentage type changes the padding, alignment, font and line count below.
            val isPercentageValue = prinoNix.type.equals(
                "BADGE_TYPE_DISCOUNT_PERCENTAGE",
                ignoreCase = true
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = if (isFromNow) Arrangement.Absolute.Center else Arrangement.Start
            ) {
                Surface(
                    modifier = Modifier.wrapContentWidth(),
                    shape = getBadgePadding(),
                    color = Color(0xFFF1FAFB),
                    elevation = 0.dp,
                ) {
                    Row(
                        modifier = Modifier.wrapContentWidth()
                    ) {
                        // With no offer text, the ad label is drawn as a whole pill using the full
                        // badge shape. Both ad label paths are suppressed while
                        // AdTrackingConfig.getIsPostPurchaseSponsorFlagOn() returns true.
                        if (isTagOneOfPromoBadgesTagList && prinoNix.text == null && !AdTrackingConfig.getIsPostPurchaseSponsorFlagOn()) {
                            AdBadge(getBadgePadding())
                        }
                        // With text present, the ad label becomes the left half and the offer
                        // Surface the right half. The offer's 2dp topEnd and 12dp bottomEnd
                        // corners complete the outline.
                        if (prinoNix.text != null) {
                            if (isTagOneOfPromoBadgesTagList && !AdTrackingConfig.getIsPostPurchaseSponsorFlagOn()) {
                                AdBadge(RoundedCornerShape(topStart = 12.dp, bottomStart = 2.dp))
                            }
                            // A tagged percentage badge shows only the ad label
                            val hideOfferText = isTagOneOfPromoBadgesTagList && isPercentageValue
                            if (!hideOfferText) {
                                Surface(
                                    modifier = Modifier.wrapContentWidth(),
                                    shape = RoundedCornerShape(topEnd = 2.dp, bottomEnd = 12.dp),
                                    color = bgColor,
                                    elevation = 0.dp,
                                ) {
                                    // Percentage badges get symmetric padding of 8dp by 4dp. Other
                                    // badges get 6dp at the start, 10dp at the end and 2dp
                                    // vertically.
                                    val contentPadding = if (isPercentageValue) {
                                        Modifier.padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp)
                                    } else {
                                        Modifier.padding(start = 6.dp, top = 2.dp, end = 10.dp, bottom = 2.dp)
                                    }
                                    Row(
                                        modifier = Modifier
                                            .wrapContentWidth()
                                            .then(contentPadding),
                                        horizontalArrangement = if (isPercentageValue) Arrangement.Center else Arrangement.Start
                                    ) {
                                        // The percentage text uses the bold family and may wrap to
                                        // two centred lines. Other texts stay on one line and are
                                        // ellipsized when too long.
                                        val fontFamily =
                                            if (isPercentageValue) {
                                                CarrefourMaterialTheme().typography.rubiklxBold()
                                            } else {
                                                CarrefourMaterialTheme().typography.rubiklx_normal()
                                            }
                                        // FontWeight.Normal is set in every case, so the bold look
                                        // comes only from the font family chosen above.
                                        Text(
                                            text = getBadgeText(prinoNix),
                                            color = textColor,
                                            textAlign = if (isPercentageValue) TextAlign.Center else null,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = if (isPercentageValue) 2 else 1,
                                            style = TextStyleBuilder()
                                                .fontFamily(fontFamily)
                                                .fontWeight(FontWeight.Normal)
                                                .build(),
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Joins boldText and normalText with one space between them, so boldText "20%" and normalText
 * "off" give "20% off". A null or empty boldText adds no space, leaving just normalText. A null
 * text gives an empty string.
 */
@Composable
fun getBadgeText(prinoNix: PrinoNix): String {
    var offerPrefixText = ""
    // The null-safe length check treats a null and an empty boldText alike, so neither adds a
    // prefix.
    if ((prinoNix.text?.boldText?.length ?: 0) > 0) {
        offerPrefixText = "${prinoNix.text?.boldText} " // Always has a space between numerical value to prefix text

    }
    // A null normalText adds nothing, so boldText "20%" alone gives "20% " with a trailing space.
    val offerText = prinoNix.text?.normalText ?: ""
    return "$offerPrefixText$offerText"
}

/**
 * Only the exact string "AREA-B" selects the area B pair. Any other value, including null or a
 * different casing such as "area-b", gets the area A pair.
 */
@Composable
fun getColors(type: String?): Pair<Color, Color> =
    if (type == "AREA-B") {
        Pair(
            colorResource(id = R.color.color_bg_promo_badge_area_b),
            colorResource(id = com.cysanex.base.R.color.color_primary),
        )
    } else {
        Pair(
            colorResource(id = R.color.color_bg_promo_badge_area_a),
            colorResource(id = R.color.color_text_promo_badge_area_a),
        )
    }


/**
 * Matching is exact and case-sensitive. A null or unlisted type falls to the else pair, which uses
 * the same colours as "discount". "BUNDLE_CAMPAIGN" matches only in that casing, while
 * PrinoNixView picks its bundle branch ignoring case.
 */
@Composable
fun getColorsV2(type: String?): Pair<Color, Color> =
    when (type) {
        "Green" ->
            Pair(
                colorResource(id = com.jalladex.carrefouruae.landeria.R.color.color_e9f6f1),
                colorResource(id = R.color.green_bg_promo_badge_text),
            )

        "discount", "bulkMessage", "extraLoyaltyPointsEarned", "promoBadges", "Campaign" ->
            Pair(
                colorResource(id = com.jalladex.carrefouruae.landeria.R.color.color_fdf4f4),
                colorResource(id = com.jalladex.carrefouruae.landeria.R.color.color_CE3637),
            )

        "BuyOneGetOne", "Bundle" -> {

            // Returns the same pair as the "discount" group, so these deal types look like plain
            // discounts.
            Pair(
                colorResource(id = com.jalladex.carrefouruae.landeria.R.color.color_fdf4f4),
                colorResource(id = com.jalladex.carrefouruae.landeria.R.color.color_CE3637),
            )
        }

        "Policy", "PreOrder", "Info", "Sponsored" -> Pair(
            colorResource(id = com.jalladex.carrefouruae.landeria.R.color.color_f4fbfe),
            colorResource(id = com.cysanex.base.R.color.color_primary),
        )

        "BUNDLE_CAMPAIGN" -> Pair(
            colorResource(id = com.jalladex.carrefouruae.landeria.R.color.color_CE3637),
            colorResource(id = com.jalladex.carrefouruae.landeria.R.color.whiteColor),
        )

        "BestSeller" -> Pair(
            colorResource(id = com.jalladex.carrefouruae.landeria.R.color.color_f4fbfe),
            colorResource(id = com.cysanex.base.R.color.color_primary),
        )

        "Highlight" -> Pair(
            colorResource(id = com.jalladex.carrefouruae.landeria.R.color.color_F6F1F5),
            colorResource(id = com.jalladex.carrefouruae.landeria.R.color.color_5E1751),
        )

        else ->
            Pair(
                colorResource(id = com.jalladex.carrefouruae.landeria.R.color.color_fdf4f4),
                colorResource(id = com.jalladex.carrefouruae.landeria.R.color.color_CE3637),
            )
    }

/**
 * The corners alternate diagonally, 12dp at topStart and bottomEnd and 2dp at the other two. The
 * split ad-label and offer shapes in PrinoNixView add up to this outline.
 */
fun getBadgePadding(): RoundedCornerShape {
    val largeCorner = 12.dp
    val smallCorner = 2.dp

    // Corner sizes are in dp, so the outline keeps the same physical radius across screen
    // densities.
    return RoundedCornerShape(
        topStart = largeCorner,
        topEnd = smallCorner,
        bottomEnd = largeCorner,
        bottomStart = smallCorner,
    )
}
