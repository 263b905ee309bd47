/*
 * Draws a loading skeleton for the transaction list. The shimmer wrapper hands a Brush to its
 * content, and the column passes that one brush to every placeholder row. Each row stacks a
 * fixed-size bar above a full-width rounded line.
 */
package com.teldatec.identity.ui.loyaltycard.transactions.listscreenstates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import dimens.Dimens
import app.compose.shimmer as Shimmer

// Five shimmering placeholder rows shown while the transaction list loads.
@Composable
fun transactionListLoadingState() {
    // Inside this block, it is the Brush supplied by Shimmer.
    Shimmer {
        // Padding applies only to start, end and bottom, because each row adds its own top
        // spacing.
        Column(
            modifier = Modifier
                .padding(
                    start = Dimens.spacingMedium(),
                    end = Dimens.spacingMedium(), bottom = Dimens.spacingMedium()
                ),
        ) {
            // The count of calls sets the number of placeholder rows.
            detailUI(it)
            detailUI(it)
            detailUI(it)
            detailUI(it)
            detailUI(it)
        }
    }
}

@Composable
fun detailUI(brush: Brush) {
    Column(modifier = Modifier) {

        // The Spacer has no size of its own, so its top padding alone makes a gap before the bar's
        // own top padding.
        Spacer(modifier = Modifier.padding(top = Dimens.spacingMedium()))

        Box(
            modifier = Modifier
                .padding(top = Dimens.spacingMedium())
                .height(Dimens.heightLarge())
                .width(Dimens.widthLarge())
                .background(brush = brush)
        )

        Spacer(modifier = Modifier.padding(top = Dimens.spacingMedium()))

        // The rounding of the fill comes from the shape given to background; clip follows it, so
        // it acts only on later drawing.
        Box(
            modifier = Modifier
                .height(Dimens.heightSmall())
                .fillMaxWidth()
                .background(brush = brush, shape = RoundedCornerShape(CornerSize(Dimens.radiusSmall())))
                .clip(RoundedCornerShape(CornerSize(Dimens.radiusSmall())))
        )
    }
}
