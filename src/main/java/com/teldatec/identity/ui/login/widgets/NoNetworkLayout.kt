/*
 * Shows a full-screen no-connection screen: an illustration, a title and a subtitle from localized
 * strings, and a retry button, all stacked and centered on the screen background. Pressing the
 * button only calls the listener the caller passes in, so any reconnect or retry logic lives
 * outside this layout.
 */
package com.teldatec.identity.ui.login.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.teldatec.identity.R

import buttons.Button
import button.ButtonColorImpl
import button.ButtonDefaults
import button.ButtonShapeType
import button.ButtonShapes

import dimens.FlavorDimens
import localization.getLocalizedString as localizedString
import textstyle.MarkdownBuilder
import app.theme.TextStyles
import typography.ConfigBuilder

/**
 * internal limits this composable to its module. buttonClickListener is handed to the button as
 * its onClick without any wrapping.
 */
@Composable
internal fun NoNetworkLayout(buttonClickListener: () -> Unit) {
    // The outer Column scrolls vertically, so the content stays reachable when it is taller than
    // the screen, for example on small displays or with large font settings.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(
                state = rememberScrollState()
            )
            .background(TextStyles.screenBackground().toColor()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Padding is applied before fillMaxSize, so the contentSpacing margin surrounds the inner
        // column on every side and its children are laid out inside that margin.
        Column(
            modifier = Modifier.padding(FlavorDimens.contentSpacing()).fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.esaad_subscribe_to_share_error),
                contentDescription = "illustration",
            )
            // Each Spacer here adds only top padding of contentSpacing. This gives the same
            // vertical gap between the image, the title, the subtitle and the button.
            Spacer(modifier = Modifier.padding(top = FlavorDimens.contentSpacing()))
            // The title gets the title font and centered alignment through the MarkdownBuilder
            // style, not through the Text's own textAlign parameter.
            localizedString(id = R.string.title_device_not_connect).apply {
                Text(
                    text = this,
                    style = MarkdownBuilder()
                        .font(ConfigBuilder().fonts().title())
                        .align(TextAlign.Center)
                        .build()
                )
            }
            Spacer(modifier = Modifier.padding(top = FlavorDimens.contentSpacing()))
            // The subtitle follows the same pattern as the title, but with the subtitle font.
            localizedString(id = R.string.subtitle_unable_to_detect_internet).apply {
                Text(
                    text = this,
                    style = MarkdownBuilder()
                        .font(ConfigBuilder().fonts().subtitle())
                        .align(TextAlign.Center)
                        .build()
                )
            }
            Spacer(modifier = Modifier.padding(top = FlavorDimens.contentSpacing()))
            // The button is always enabled and is tagged "continue", the tag UI tests can use to
            // find it. It uses the secondary colors, the default rounded shape and contentSpacing
            // as inner padding.
            Button()
                .Content(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = FlavorDimens.buttonVerticalPadding())
                        .testTag("continue"),
                    buttonColors = ButtonColorImpl().secondaryColor(),
                    isEnabled = true,
                    withContentColor = ButtonDefaults.withContentColor(
                        TextStyles.buttonContentColor()
                    ),
                    shape = ButtonShapes.shapeOf(ButtonShapeType.Rounded.DEFAULT),
                    onClick = buttonClickListener,
                    paddingValues = PaddingValues(FlavorDimens.contentSpacing())
                ) {
                    // The label sets only textAlign and carries no MarkdownBuilder style of its
                    // own, unlike the title and subtitle texts.
                    localizedString(id = R.string.try_again)
                        .apply {
                            Text(
                                text = this,
                                textAlign = TextAlign.Center
                            )
                        }
                }
        }
    }
}
