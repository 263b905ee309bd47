package com.teldatec.identity.ui.lib

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.isSpecified
import localization.rememberLocalizedString

/**
 * A drawable resource; width and height are applied only when given. contentDescription is a
 * string resource id, read in the app's language.
 */
@Composable
fun MafImage(
    modifier: Modifier = Modifier,
    resId: Int,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    contentDescription: Int,
    contentScale: ContentScale = ContentScale.Fit,
) {
    var sized = modifier
    if (width.isSpecified) sized = sized.width(width)
    if (height.isSpecified) sized = sized.height(height)
    Image(
        painter = painterResource(id = resId),
        contentDescription = rememberLocalizedString(contentDescription),
        modifier = sized,
        contentScale = contentScale,
    )
}
