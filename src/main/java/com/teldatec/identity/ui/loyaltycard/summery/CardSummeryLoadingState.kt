/*
 * Builds loading placeholders for the card summary screens: each public loading state calls
 * shimmer with a lambda that receives a Brush and paints fixed-size Box or Spacer shapes with it.
 * RewardCalSliderConfig and RewardCalBottomBtn are shared pieces, and SpendIndicatorLoadingState
 * sets one square beside three stacked bars.
 */
package com.teldatec.identity.ui.loyaltycard.summery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import dimens.ScreenSize
import app.compose.shimmer
import app.theme.TextStyles

@Composable
fun CardPointSummeryLoadingState() {
    shimmer(content = { brush -> SpendIndicatorLoadingState(brush = brush) })
}

/**
 * Same body as ShareRewardCalculatorLoadingState below, so a layout change meant for both must be
 * made in both.
 */
@Composable
fun MyClubRewardCalculatorLoadingState() {
    shimmer(content = { brush ->
        RewardCalSliderConfig(brush)
        RewardCalBottomBtn(brush)
    })
}

@Composable
fun ShareRewardCalculatorLoadingState() {
    shimmer(content = { brush ->
        RewardCalSliderConfig(brush)
        RewardCalBottomBtn(brush)
    })
}

/**
 * Padding comes before height and background, so the brush fills only the 40-unit bar while the
 * 48-unit top gap and 16-unit side gaps stay unpainted; the Spacer's total height is the top
 * padding plus the bar.
 */
@Composable
fun BarCodeLoadingState() {
    shimmer(content = { brush ->
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = ScreenSize.size48px, start = ScreenSize.size16px, end = ScreenSize.size16px)
                .height(ScreenSize.size40px)
                .background(brush)
        )
    })
}

/**
 * Emits two boxes with no container of its own, so how they are arranged depends on the layout of
 * the caller's scope, here the content lambda given to shimmer.
 */
@Composable
fun RewardCalSliderConfig(
    brush: Brush
) {
    Box(
        modifier = Modifier
            .width(212.dp).height(ScreenSize.size48px)
            .background(brush)
    )
    Box(
        modifier = Modifier
            .padding(top = ScreenSize.size20px)
            .width(212.dp)
            .height(ScreenSize.size14px)
            .background(brush)
    )
}

@Composable
fun RewardCalBottomBtn(brush: Brush) {
    // Positional padding runs start, top, end, bottom, giving 16 at the sides and 8 above and
    // below.
    Box(
        modifier = Modifier.fillMaxWidth()
            .padding(ScreenSize.size16px, ScreenSize.size8px, ScreenSize.size16px, ScreenSize.size8px)
    ) {
        // Two button placeholders, one at each side of the row
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(top = ScreenSize.size14px)
                .width(ScreenSize.buttonWidth)
                .height(ScreenSize.size40px)
                .background(brush)
        )
        // Here align follows padding while the first box has it before; align is parent data for
        // the enclosing Box, so this order does not change placement.
        Box(
            modifier = Modifier
                .padding(top = ScreenSize.size14px)
                .align(Alignment.CenterEnd)
                .width(ScreenSize.buttonWidth)
                .height(ScreenSize.size40px)
                .background(brush)
        )
    }
}

@Composable
fun SpendIndicatorLoadingState(brush: Brush) {
    // Background follows the vertical padding, so the theme card colour covers only the area
    // inside the 48-unit gaps above and below.
    Row(
        modifier = Modifier
            .padding(top = ScreenSize.size48px, bottom = ScreenSize.size48px)
            .background(color = TextStyles.colors.cardBackground)
            .wrapContentSize(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With CenterVertically, whichever of this square and the column is shorter is centred
        // against the other.
        Box(
            modifier = Modifier
                .size(86.dp, 86.dp)
                .background(brush)
        )

        Column(
            modifier = Modifier
                .wrapContentSize()
                .padding(start = ScreenSize.size12px),
        ) {
            Box(
                modifier = Modifier
                    .size(110.dp, ScreenSize.size24px)
                    .background(brush)
            )
            // Only the second and third bars add itemSpacing on top, so the column height is three
            // bar heights plus two spacings.
            Box(
                modifier = Modifier
                    .padding(top = ScreenSize.itemSpacing)
                    .size(110.dp, ScreenSize.size24px)
                    .background(brush)
            )
            Box(
                modifier = Modifier
                    .padding(top = ScreenSize.itemSpacing)
                    .size(110.dp, ScreenSize.size24px)
                    .background(brush)
            )
        }
    }
}
