/*
 * Renders the bottom-sheet content for one shared offer from a single ShareOfferDetailData. It
 * shows an image card with an optional validity badge, then the title and an optional subtitle.
 * Below those sit a tab row that switches between the description and, when present, the terms and
 * conditions. A bottom bar holds an activation switch. That switch and its label read the data's
 * isActivated and isProcessRunning states, so they recompose whenever either value changes. A tap
 * marks a request as running and hands the whole data object to the caller's listener.
 */
package pdp.coldcut

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import colors.AppColors

import com.jalladex.carrefouruae.feature.pdp.domain.model.ShareOfferDetailData
import com.jalladex.carrefouruae.feature.pdp.domain.utils.decodeUrl
import com.cysanex.base.R

import dimens.Dimens

import extensions.orFalse

import typography.AppTypography

import localization.rememberLocalizedFormattedString as localizedFormatString
import localization.getLocalizedString as localizedString

import textstyle.TextStyleBuilder

/**
 * Shows the offer description in body style. The text scrolls by itself, so a long description
 * stays inside the height its parent column gives it.
 */
@Composable
private fun DescriptionScreen(
    text: String
) {
    Text(
        text = text,
        modifier = Modifier
            .testTag("descriptionText")
            .padding(vertical = Dimens.contentSpacing)
            .verticalScroll(rememberScrollState()),
        style = TextStyleBuilder()
            .font(AppTypography().styles().body())
            .color(AppColors.textPrimary)
            .build()
    )
}

/**
 * Draws the offer image card. When the offer has an end date, a "valid until" badge is layered
 * over the image's top-start corner inside the same Box.
 */
@Composable
private fun OfferImageAndExpiry(
    data: ShareOfferDetailData
) {
    // Padding comes before background here, so the padding works as an outer margin around the
    // rounded surface. The background takes its own shape because the clip that follows it only
    // applies to content drawn after it.
    Column(
        modifier = Modifier
            .padding(
                start = Dimens.contentSpacing,
                top = Dimens.sectionSpacing,
                end = Dimens.contentSpacing,
                bottom = Dimens.contentSpacing
            )
            .background(AppColors.surface.color, RoundedCornerShape(Dimens.imageCorner))
            .clip(RoundedCornerShape(Dimens.smallCorner))
    ) {
        // Box stacks its children, which lets the expiry badge sit on top of the image instead of
        // below it.
        Box(modifier = Modifier.clip(RoundedCornerShape(Dimens.imageCorner))) {
            // Picks the image sizing. A non-empty decoded URL gets a fixed 260.dp-high frame.
            // Otherwise the image only wraps its content, so a missing image does not leave a tall
            // blank area.
            val hasImageUrl = data.mobileImage?.decodeUrl()?.isNotEmpty().orFalse()
            // A failed load falls back to the offer placeholder drawable. FillBounds stretches the
            // image to the full frame without keeping its aspect ratio.
            AsyncImage(
                model = data.mobileImage?.decodeUrl(),
                contentDescription = "",
                modifier = if (hasImageUrl) {
                    Modifier
                        .fillMaxWidth()
                        .height(260.dp)
                        .clip(RoundedCornerShape(Dimens.imageCorner))
                } else {
                    Modifier
                        .fillMaxWidth()
                        .wrapContentSize()
                        .clip(RoundedCornerShape(Dimens.imageCorner))
                },
                error = painterResource(R.drawable.ic_offer_placeholder),
                contentScale = ContentScale.FillBounds
            )

            // The badge is drawn only when endDate is non-empty.
            if (data.endDate?.isNotEmpty().orFalse()) {
                // Expiry badge drawn over the top-start corner of the image
                Column(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(start = Dimens.contentSpacing, top = Dimens.contentSpacing)
                        .background(AppColors.badgeBackground.color, RoundedCornerShape(Dimens.smallCorner))
                        .clip(RoundedCornerShape(Dimens.smallCorner))
                ) {
                    // The `?: ""` only satisfies the nullable type, because the check above has
                    // already required a non-empty endDate.
                    Text(
                        text = localizedFormatString(R.string.text_valid_until, data.endDate ?: ""),
                        modifier = Modifier
                            .padding(
                                start = Dimens.badgeSpacing,
                                top = Dimens.smallCorner,
                                end = Dimens.badgeSpacing,
                                bottom = Dimens.smallCorner
                            )
                            .testTag("validUntilText"),
                        style = TextStyleBuilder()
                            .font(AppTypography().styles().caption())
                            .textAlign(TextAlign.End)
                            .color(AppColors.surface)
                            .build()
                    )
                }
            }
        }
    }
}

/**
 * Builds the whole sheet. A Scaffold keeps the activation bar pinned at the bottom, and its
 * content padding stops the body from running under that bar.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ShareOfferDetailBottomSheetContent(
    shareOfferDetailData: ShareOfferDetailData,
    onActivateClickListener: (ShareOfferDetailData) -> Unit
) {
    // testTagsAsResourceId exposes the testTag values below as resource ids, so UI automation
    // outside Compose tests can find these nodes.
    Scaffold(
        modifier = Modifier.semantics { testTagsAsResourceId = true },
        bottomBar = {
            Row(
                modifier = Modifier
                    .background(AppColors.surface.color)
                    .padding(
                        start = Dimens.contentSpacing,
                        end = Dimens.contentSpacing,
                        bottom = Dimens.sectionSpacing
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label reads isActivated.value during composition, so it switches between the
                // "activated" and "activate" strings whenever that state changes.
                Text(
                    text = if (shareOfferDetailData.isActivated.value) {
                        localizedString(R.string.text_activated)
                    } else {
                        localizedString(R.string.text_activate)
                    },
                    modifier = Modifier.testTag("activateText"),
                    style = TextStyleBuilder()
                        .font(AppTypography().styles().label())
                        .color(AppColors.textAccent)
                        .build()
                )
                // Arguments are positional: running state, modifier, change handler, then
                // activated state. Swapping the two MutableState arguments would tie the checked
                // value to the running flag instead.
                ActivateToggle(
                    shareOfferDetailData.isProcessRunning,
                    Modifier.testTag("activateToggle"),
                    { _: Boolean ->
                        shareOfferDetailData.isProcessRunning.value = true
                        // The handler ignores the new switch value and passes the data object
                        // instead. Setting isProcessRunning to true first disables the switch
                        // before the listener runs. Nothing in this code sets it back to false.
                        onActivateClickListener.invoke(shareOfferDetailData)
                    },
                    shareOfferDetailData.isActivated
                )
            }
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding)
                .wrapContentHeight()
                .background(AppColors.surface.color, RoundedCornerShape(Dimens.smallCorner))
                .clip(RoundedCornerShape(Dimens.smallCorner))
        ) {
            // The image card comes first, so the title and tabs stack below it in this column.
            OfferImageAndExpiry(shareOfferDetailData)

            // Title in bold. It is always shown, unlike the subtitle below.
            Text(
                text = shareOfferDetailData.offerName,
                modifier = Modifier
                    .padding(horizontal = Dimens.contentSpacing)
                    .testTag("titleText"),
                style = TextStyleBuilder()
                    .font(AppTypography().styles().titleBold())
                    .color(AppColors.textPrimary)
                    .build()
            )

            // The subtitle row is left out entirely when subTitle is empty, so it adds no extra
            // vertical spacing.
            if (shareOfferDetailData.subTitle?.isNotEmpty().orFalse()) {
                // The `?: ""` only satisfies the nullable type, because the condition above has
                // already required non-empty text.
                Text(
                    text = shareOfferDetailData.subTitle ?: "",
                    modifier = Modifier
                        .padding(horizontal = Dimens.contentSpacing, vertical = Dimens.subtitleSpacing)
                        .testTag("subTileText"),
                    style = TextStyleBuilder()
                        .font(AppTypography().styles().body())
                        .color(AppColors.textPrimary)
                        .build()
                )
            }

            // The selected tab survives recomposition through remember. It starts at 0, the
            // description tab.
            val selectedTabIndex = remember { mutableStateOf(0) }
            // The titles are rebuilt on each recomposition. Description is always index 0, and
            // terms becomes index 1 only when termsConditions is non-empty. For example, with
            // empty terms the list holds a single title and the row shows one tab.
            val tabTitles = mutableListOf(localizedString(R.string.text_description))
            if (shareOfferDetailData.termsConditions?.isNotEmpty().orFalse()) {
                tabTitles.add(localizedString(R.string.text_tandc))
            }

            // Fills the remaining height, which gives the scrolling text screens below a bounded
            // area to scroll within.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(AppColors.surface.color)
                    .padding(horizontal = Dimens.contentSpacing)
            ) {
                // A zero edgePadding lines the first tab up with the column's horizontal padding.
                // The empty divider removes the row's default bottom line.
                ScrollableTabRow(
                    selectedTabIndex = selectedTabIndex.value,
                    modifier = Modifier
                        .wrapContentWidth()
                        .testTag("tabRow"),
                    backgroundColor = AppColors.surface.color,
                    edgePadding = 0.dp,
                    divider = {}
                ) {
                    // Each tab's position in tabTitles is its index. Clicking a tab stores that
                    // index, and the when block below maps the index to a screen.
                    tabTitles.forEachIndexed { index, title ->
                        Tab(
                            selected = selectedTabIndex.value == index,
                            onClick = { selectedTabIndex.value = index }
                        ) {
                            // The selected tab's title is bold and the others are regular. The
                            // colour is the same for both, so weight is the only visual
                            // difference.
                            Text(
                                text = title,
                                modifier = Modifier
                                    .padding(top = Dimens.tabSpacing, bottom = Dimens.tabSpacing)
                                    .testTag("tabTitle"),
                                style = if (selectedTabIndex.value == index) {
                                    TextStyleBuilder()
                                        .font(AppTypography().styles().titleBold())
                                        .color(AppColors.textPrimary)
                                        .build()
                                } else {
                                    TextStyleBuilder()
                                        .font(AppTypography().styles().titleRegular())
                                        .color(AppColors.textPrimary)
                                        .build()
                                }
                            )
                        }
                    }
                }

                // Index 0 shows the description and index 1 shows the terms. Any other index shows
                // nothing.
                when (selectedTabIndex.value) {
                    0 -> DescriptionScreen(shareOfferDetailData.description ?: "")
                    1 -> TermsConditionScreen(shareOfferDetailData.termsConditions ?: "")
                    else -> Unit
                }
            }
        }
    }
}

/**
 * Shows the terms and conditions in the same scrolling body style as the description, under its
 * own test tag.
 */
@Composable
private fun TermsConditionScreen(
    text: String
) {
    Text(
        text = text,
        modifier = Modifier
            .testTag("termAndConditionText")
            .padding(vertical = Dimens.contentSpacing)
            .verticalScroll(rememberScrollState()),
        style = TextStyleBuilder()
            .font(AppTypography().styles().body())
            .color(AppColors.textPrimary)
            .build()
    )
}

/**
 * The offer's on/off switch: on while the offer is activated, and not usable while an activation
 * request runs; a change is handed to [onCheckedChange].
 */
@Composable
fun ActivateToggle(
    isProcessRunning: androidx.compose.runtime.MutableState<Boolean>,
    modifier: Modifier,
    onCheckedChange: (Boolean) -> Unit,
    isActivated: androidx.compose.runtime.MutableState<Boolean>
) {
    // The switch never flips itself: checked only follows isActivated.value. A tap therefore shows
    // no change until that state is updated, and while isProcessRunning is true the switch ignores
    // taps.
    androidx.compose.material.Switch(
        checked = isActivated.value,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = !isProcessRunning.value
    )
}
