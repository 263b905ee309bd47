/*
 * Two overloads stack an illustration over one or two texts in a full-width column, told apart by
 * parameter names. The first takes imageResourceId and a required size; the second takes image and
 * headLine with optional size, alignment and spacing. Both pass the size to MafImage, which
 * applies only the dimensions that are specified. Both skip a header with nothing to show, but
 * they test for that differently and style the texts differently.
 */
package com.teldatec.identity.ui.lib

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.TextStyles
import dimens.Spacing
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
        // The check is isNotEmpty, so a header of only spaces still renders here, unlike the
        // isNotBlank check in the other overload.
        if (headerValue.isNotEmpty()) {
            MafText(
                modifier = Modifier.padding(top = Spacing.verticalPadding),
                text = headerValue,
                style = TextStyleBuilder().font(TypographyProvider().typography().linkTextStyle())
                    .color(TextStyles.textColor()).build().copy(textAlign = TextAlign.Center),
            )
        }
        // The sub-header has no check and always renders, even when empty, along with the padding
        // above it.
        MafText(
            modifier = Modifier.padding(top = Spacing.verticalPadding),
            text = subHeaderValue,
            style = TextStyleBuilder().font(TypographyProvider().typography().mainTextStyle())
                .color(TextStyles.textColor()).build().copy(textAlign = TextAlign.Center),
        )
    }
}

/**
 * An illustration with a headline and a description under it (the result and welcome pages).
 * headLine is the illustration's description for accessibility; a blank headline or description
 * is left out. The texts are centred unless enableTextAlignLeft.
 */
@Composable
fun MafImageHeaderSubHeaderUI(
    modifier: Modifier = Modifier,
    image: Int,
    imageWidth: Dp = Dp.Unspecified,
    imageHeight: Dp = Dp.Unspecified,
    headLine: Int,
    headLineText: String = "",
    description: String = "",
    enableTextAlignLeft: Boolean = false,
    spacingTopMargin: Dp = 16.dp
) {
    // One flag drives both text alignment and column alignment, so left-aligned texts also put the
    // image at the start edge.
    val align = if (enableTextAlignLeft) TextAlign.Start else TextAlign.Center
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = if (enableTextAlignLeft) Alignment.Start else Alignment.CenterHorizontally
    ) {
        // With the default Dp.Unspecified sizes, MafImage sets no width or height, leaving the
        // image at its intrinsic size in that dimension.
        MafImage(resId = image, width = imageWidth, height = imageHeight, contentDescription = headLine)
        if (headLineText.isNotBlank()) {
            MafText(
                modifier = Modifier.fillMaxWidth().padding(top = spacingTopMargin),
                text = headLineText,
                style = TextStyles.typography.titleStyle.copy(fontWeight = FontWeight.Bold, textAlign = align)
            )
        }
        // The description's top padding is fixed at 8.dp; spacingTopMargin spaces only the
        // headline. A blank headline therefore leaves the description just 8.dp below the image.
        if (description.isNotBlank()) {
            MafText(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                text = description,
                style = TextStyles.typography.titleStyle.copy(fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = align)
            )
        }
    }
}
