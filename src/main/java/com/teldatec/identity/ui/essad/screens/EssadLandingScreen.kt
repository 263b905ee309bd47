/*
 * Builds the Compose landing screen for linking an Esaad card: a scaffold with a title bar and
 * cancel/link buttons wraps a scrolling column of headline text, a card image, a steps image and
 * an optional horizontal strip of image tiles. EssadLandingScreen owns the bars, the one-time
 * suggestion fetch and the loader overlay. EssadScreenUI reads the view model's suggestion state
 * and hands the first wrapper to EarnMore. EarnMore then lays out each entry of that wrapper
 * through EarnMoreItem.
 */
package com.teldatec.identity.ui.essad.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.teldatec.identity.R
import com.teldatec.identity.data.models.essad.EsaadCardData
import com.teldatec.identity.data.models.essad.EsaadCardWrapper
import com.teldatec.identity.ui.essad.viewmodel.EsaadCardViewModel
import com.teldatec.identity.ui.lib.MafCancelSuccessButtonUI
import com.teldatec.identity.ui.lib.MafImage
import com.teldatec.identity.ui.lib.MafText
import com.teldatec.identity.ui.lib.MafTopAppBar
import colors.AppColors
import dimens.Dimens
import com.teldatec.identity.ui.login.widgets.LoginLoader as LoaderIndicator
import localization.rememberLocalizedString
import textstyle.TextStyleBuilder
import typography.AppTypography

/**
 * The language code is compared to this value ignoring case, so "ar" and "Ar" also select the
 * Arabic steps image.
 */
const val languageCodeAR = "AR"

/**
 * Draws one rounded tile of fixed height and width. Children of a Box paint in order, so the image
 * comes first, the shade covers it, and the title is drawn on top of both.
 */
@Composable
private fun EarnMoreItem(data: EsaadCardData) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(Dimens.cornerRadius()))
            .height(Dimens.imageHeight())
            .width(Dimens.imageWidth())
    ) {
        // Diagonal shade drawn over the image
        val gradient = Brush.linearGradient(
            colors = listOf(Color.Transparent, Color.Black),
            start = Offset(0f, Float.POSITIVE_INFINITY),
            end = Offset(Float.POSITIVE_INFINITY, 0f)
        )
        // Coil loads data.media asynchronously and fades it in. FillBounds stretches the image to
        // the tile size without keeping its aspect ratio.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(data.media)
                .crossfade(true)
                .build(),
            contentDescription = "",
            modifier = Modifier.clip(RoundedCornerShape(Dimens.cornerRadius())),
            contentScale = ContentScale.FillBounds
        )
        // matchParentSize makes the shade exactly as large as the tile without changing the tile's
        // measured size. The infinite gradient offsets resolve to the box edges, so the shade runs
        // from transparent at bottom-left to black at top-right.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(gradient)
        )
        // The title is placed after the shade so it is painted above it, inset from the top-start
        // corner.
        Text(
            text = data.title,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = Dimens.spacingMedium(), top = Dimens.spacingSmall()),
            style = TextStyleBuilder()
                .color(AppColors.titleOnImage())
                .style(AppTypography().styles().bodyMedium())
                .build()
        )
    }
}

/**
 * Reads the view model's suggestion list directly while composing. It uses the language code only
 * to pick which steps image to show.
 */
@Composable
fun EssadScreenUI(languageCode: String, viewModel: EsaadCardViewModel) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(AppColors.palette().screenBackground())
            .padding(horizontal = Dimens.spacingMedium()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // A non-null toggle value gets a percent sign appended; for example, 10 becomes "10%". A
        // null value passes an empty argument to the headline format string instead.
        val essadDiscount = FeatureToggleHelperImp.isEssadCardEnabled()?.let { "$it%" } ?: ""

        MafText(
            modifier = Modifier.padding(top = Dimens.spacingLarge()),
            textId = R.string.str_get_extra_point,
            formatArgs = arrayOf(essadDiscount),
            style = TextStyleBuilder().style(AppTypography().styles().headline()).build()
        )
        MafText(
            text = rememberLocalizedString(id = R.string.subtitle_str_essad_card),
            style = TextStyleBuilder().style(AppTypography().styles().bodySmall()).build()
        )
        // The spacer has no size of its own, so its top padding alone sets the gap above the card
        // image.
        Spacer(modifier = Modifier.padding(top = Dimens.spacingMedium()))
        MafImage(
            resId = R.drawable.ic_esaad_card,
            width = Dimens.imageWidth(),
            height = Dimens.cardImageHeight(),
            contentDescription = R.string.cd_esaad_card
        )

        MafText(
            textId = R.string.str_few_steps_away,
            style = TextStyleBuilder().style(AppTypography().styles().bodyLarge()).build()
        )

        // Any language code other than the Arabic one, including an empty code, falls back to the
        // default steps image.
        val imageResId = if (languageCode.equals(languageCodeAR, ignoreCase = true)) {
            R.drawable.ic_essad_steps_ar
        } else {
            R.drawable.ic_esaad_steps
        }

        MafImage(
            modifier = Modifier
                .padding(top = Dimens.spacingExtraSmall())
                .align(Alignment.CenterHorizontally),
            resId = imageResId,
            contentDescription = R.string.cd_esaad_steps,
            contentScale = ContentScale.FillWidth
        )

        // The strip is left out when the wrapper list is null or empty. Only the first wrapper is
        // shown, even if the list holds more.
        viewModel.esaadSuggestionList.value.listOfEsaadCardWrapper?.let {
            it.firstOrNull()?.let { wrapper ->
                EarnMore(wrapper = wrapper)
            }
        }
    }
}

/**
 * Shows a heading above a horizontally scrolling row of tiles. The row takes its height from its
 * tiles.
 */
@Composable
private fun EarnMore(wrapper: EsaadCardWrapper) {
    Column(
        modifier = Modifier
            .padding(top = Dimens.spacingMedium(), bottom = Dimens.spacingMedium())
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Text(
            text = rememberLocalizedString(id = R.string.str_link_card_earn_more),
            style = TextStyleBuilder()
                .style(AppTypography().styles().bodyLarge())
                .textAlign(TextAlign.Start)
                .build()
        )

        LazyRow(
            modifier = Modifier
                .padding(top = Dimens.spacingMedium())
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingMedium())
        ) {
            // One EarnMoreItem is created per entry, with spacingMedium between tiles. An empty
            // entry list leaves only the heading.
            items(wrapper.listOfEsaadData) { data ->
                EarnMoreItem(data)
            }
        }
    }
}

/**
 * Both cancel paths, the top-bar close action and the bottom cancel button, call the same
 * onCancelClick. The link button calls onLinkCardClick.
 */
@Composable
fun EssadLandingScreen(
    loader: Boolean,
    esaadCardViewModel: EsaadCardViewModel,
    onCancelClick: () -> Unit,
    onLinkCardClick: () -> Unit,
    languageCode: String
) {
    Scaffold(
        topBar = {
            MafTopAppBar(
                title = rememberLocalizedString(
                    id = R.string.str_link_your_essad_card
                )
            ) {
                onCancelClick.invoke()
            }
        },
        bottomBar = {
            MafCancelSuccessButtonUI(
                isCancelButtonEnable = true,
                isSuccessButtonEnable = true,
                cancelText = rememberLocalizedString(id = BaseR.string.cancel),
                successText = rememberLocalizedString(id = R.string.str_link_card),
                onCancelClick = onCancelClick,
                onSuccessClick = onLinkCardClick
            )
        }
    ) { contentPadding ->
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)) {
            // With a constant key, the effect runs once each time this content enters composition,
            // not on every recomposition. The null check skips the fetch when suggestions are
            // already held by the view model.
            LaunchedEffect(key1 = true) {
                if (esaadCardViewModel.esaadSuggestionList.value.listOfEsaadCardWrapper == null) {
                    // A fixed string argument is passed with two callbacks. Both lambdas ignore
                    // what they receive, so this screen reacts to the result only through the view
                    // model's suggestion state.
                    esaadCardViewModel.getEsaadSuggestionList(
                        "3316",
                        { error -> },
                        { }
                    )
                }
            }
            EssadScreenUI(languageCode, esaadCardViewModel)
            // Loader is drawn on top of the screen content
            if (loader) {
                LoaderIndicator()
            }
        }
    }
}
