/*
 * Draws a full-screen loading overlay: a half-transparent backdrop tinted from the given color,
 * with an animated loader image in the middle and, if asked for, a centered please-wait message
 * below it. The image is decoded through a Coil ImageLoader that is set up here for animated
 * formats, and the image request is built with that loader.
 */
package com.teldatec.identity.ui.login.widgets

import android.os.Build

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign

import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest

import com.cysanex.base.R
import com.teldatec.identity.R as IdentityR

import dimens.FlavorDimens
import localization.getLocalizedString as localizedString
import textstyle.MarkdownBuilder
import app.theme.TextStyles
import typography.ConfigBuilder

/**
 * showLoaderText defaults to false, so the message appears only when a caller passes true.
 * backgroundColor is turned into a color at 50% alpha for the backdrop.
 */
@Composable
fun LoginLoader(showLoaderText: Boolean = false,backgroundColor : TextStyles = TextStyles.defaultColor()) {
    // The Box fills the whole available area and centers its single Column, so the loader sits in
    // the middle whatever the parent's size.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(enabled = false) { }
            .background(backgroundColor.withAlpha(0.5f).toColor()),
        contentAlignment = Alignment.Center
    ) {

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val context = LocalContext.current
            // Animated loader: ImageDecoder on API 28+, GifDecoder below
            val imageLoader = ImageLoader.Builder(context).components {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }.build()

            // Loads the raw loader resource through the ImageLoader built above, so the animated
            // decoder registered there is the one that decodes it.
            val painter =
                rememberAsyncImagePainter(
                    model = ImageRequest.Builder(context).data(data = R.raw.maf_loader)
                        .build(), imageLoader = imageLoader
                )

            // size and width both get the same loaderSize value, so the image is drawn as a square
            // with that edge length.
            Image(
                modifier = Modifier
                    .size(FlavorDimens.loaderSize())
                    .width(FlavorDimens.loaderSize()),
                painter = painter,
                contentDescription = localizedString(id = R.string.cd_loader)
            )

            // Only the true branch draws anything. With false, the Column holds just the image.
            when (showLoaderText) {
                true -> {
                    // apply makes the looked-up string the receiver, so the Text reads it as this.
                    // The text uses the body font, the default color, centered alignment and the
                    // same horizontal padding on both sides.
                    localizedString(id = IdentityR.string.register_loader_please_wait).apply {
                        Text(
                            text = this,
                            style = MarkdownBuilder()
                                .font(
                                    ConfigBuilder()
                                        .fonts()
                                        .body()
                                )
                                .color(TextStyles.defaultColor()).build(),
                            modifier = Modifier
                                .padding(
                                    start = FlavorDimens.textHorizontalPadding(),
                                    end = FlavorDimens.textHorizontalPadding()
                                ),
                            textAlign = TextAlign.Center
                        )
                    }
                }
                false -> {
                }
            }
        }
    }
}
