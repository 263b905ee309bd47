package com.teldatec.identity.ui.lib

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import localization.rememberLocalizedString

/**
 * A drawable of the design system, at the size given (its own size where width or height is
 * unspecified), described for accessibility by the contentDescription string resource.
 */
@Composable
fun MafImage(
    modifier: Modifier = Modifier,
    resId: Int,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    contentDescription: Int,
    contentScale: ContentScale = ContentScale.Fit
) {
    var sized = modifier
    if (width != Dp.Unspecified) sized = sized.width(width)
    if (height != Dp.Unspecified) sized = sized.height(height)
    Image(
        painter = painterResource(resId),
        contentDescription = rememberLocalizedString(contentDescription),
        modifier = sized,
        contentScale = contentScale
    )
}
