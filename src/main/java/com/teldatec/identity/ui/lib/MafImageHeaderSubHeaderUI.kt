package com.teldatec.identity.ui.lib

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import dimens.Spacing
import app.theme.TextStyles
import textstyle.TextStyleBuilder
import typography.TypographyProvider

/**
 * An illustration over a centred header and sub-header; an empty header is left out.
 */
@Composable
fun MafImageHeaderSubHeaderUI(
    modifier: Modifier = Modifier,
    imageResourceId: Int,
    imageWidth: Dp,
    imageHeight: Dp,
    imageContentDescriptionId: Int,
    headerValue: String = "",
    subHeaderValue: String,
) {
    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        MafImage(
            resId = imageResourceId,
            width = imageWidth,
            height = imageHeight,
            contentDescription = imageContentDescriptionId,
        )
        if (headerValue.isNotEmpty()) {
            MafText(
                modifier = Modifier.padding(top = Spacing.verticalPadding),
                text = headerValue,
                style = TextStyleBuilder().font(TypographyProvider().typography().linkTextStyle())
                    .color(TextStyles.textColor()).build().copy(textAlign = TextAlign.Center),
            )
        }
        MafText(
            modifier = Modifier.padding(top = Spacing.verticalPadding),
            text = subHeaderValue,
            style = TextStyleBuilder().font(TypographyProvider().typography().mainTextStyle())
                .color(TextStyles.textColor()).build().copy(textAlign = TextAlign.Center),
        )
    }
}
