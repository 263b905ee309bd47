/*
 * Draws a placeholder skeleton for an offers section while it loads. OfferListLoadingState opens a
 * shimmer scope and lays out a header line above a row of three item placeholders. It passes the
 * scope's brush down to OfferItemLoadingState, so every placeholder shape is painted with the same
 * brush. All sizes come from Dimens, nothing here takes data or holds state, and the layout is
 * fixed.
 */
package com.teldatec.identity.ui.loyaltycard.offers

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush

import app.compose.shimmer
import dimens.Dimens

/**
 * Takes no parameters, so the number of item placeholders never depends on data.
 */
@Composable
fun OfferListLoadingState() {
    // The shimmer block supplies its lambda parameter `it`, which is a Brush because it is passed
    // to OfferItemLoadingState; every shape below paints with it.
    shimmer {
        Column(
            modifier = Modifier.padding(
                start = Dimens.offerHorizontalPadding(),
                end = Dimens.offerHorizontalPadding()
            )
        ) {
            // The header line is a full-width Box, so the title bar can sit at the start and the
            // timings bar at the end with the free width between them; its vertical padding reuses
            // the horizontal padding value.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = Dimens.offerHorizontalPadding(),
                        bottom = Dimens.offerHorizontalPadding()
                    )
            ) {
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .width(Dimens.offerTitleLoadingWidth())
                        .height(Dimens.offerTitleLoadingHeight())
                        .background(it)
                )
                // Uses the title height rather than a timings height, so both header bars share
                // one height.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .width(Dimens.offerTimingsLoadingWidth())
                        .height(Dimens.offerTitleLoadingHeight())
                        .background(it)
                )
            }
            // Three item placeholders sit side by side, with gaps equal to the horizontal padding
            // and the row's height taken from the tallest item.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.spacedBy(Dimens.offerHorizontalPadding())
            ) {
                OfferItemLoadingState(it)
                OfferItemLoadingState(it)
                OfferItemLoadingState(it)
            }
        }
    }
}

/**
 * One offer card placeholder of width offerItemWidth: an image square, two full-width title bars,
 * then a timings line with bars at opposite ends. The caller provides the brush so several items
 * share one shimmer scope.
 */
@Composable
fun OfferItemLoadingState(brush: Brush) {
    Column(
        modifier = Modifier.width(Dimens.offerItemWidth())
    ) {
        Box(
            modifier = Modifier
                .background(brush)
                .clip(RoundedCornerShape(Dimens.offerImageCornerRadius()))
                .size(Dimens.offerImageSize())
        )
        Column(
            modifier = Modifier.padding(Dimens.offerHorizontalPadding())
        ) {
            // A Spacer with only top padding acts as a vertical gap of offerDivderTopPadding above
            // the first title bar.
            Spacer(modifier = Modifier.padding(top = Dimens.offerDivderTopPadding()))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimens.offerTitleLoadingHeight())
                    .background(brush)
            )

            // The second title bar sits directly under the first, with no gap between them.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimens.offerTitleLoadingHeight())
                    .background(brush)
            )
            // Both children set their own align, which overrides the Center contentAlignment, so
            // they sit at the start and end of the line.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = Dimens.offerTimingsLoadingTopPadding()
                    ),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .width(Dimens.offerTimingsLoadingWidth())
                        .height(Dimens.offerTitleLoadingHeight())
                        .background(brush)
                )
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .width(Dimens.offerTimingsLoadingWidth())
                        .height(Dimens.offerTitleLoadingHeight())
                        .background(brush)
                )
            }
        }
    }

}
