/*
 * Builds the content of a login error sheet in Compose and holds no state. From top to bottom it
 * shows a title, an optional illustration, a gray rounded panel pairing a red icon with the
 * description, optional centered instructions and a full-width action button.
 * LoginErrorBottomSheetUI arranges these in a centered column and hands the icon-and-description
 * panel to the private ImageWithDescription. The caller supplies all text and drawables, and the
 * button's only action is to invoke the caller's buttonListener.
 */
package com.teldatec.identity.ui.login.password

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.Alignment
import button.AppButton
import button.ButtonColor
import button.ButtonShape
import buttons.ButtonStyle
import buttons.ShapeType
import dimens.Dimens
import colors.AppColor
import textstyle.TextStyleBuilder
import typography.Typography

/**
 * Draws the icon and the description side by side, both in the same red, on a gray rounded
 * background.
 */
@Composable
private fun ImageWithDescription(description: String, @DrawableRes imageResId: Int) {

    // The outer row paints the background and centers its content, while the inner row adds
    // padding, so the padding falls inside the gray area rather than around it.
    Row(
        Modifier.background(AppColor.gray.color, RoundedCornerShape(Dimens.CornerRadius)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            Modifier.padding(Dimens.Margin, Dimens.FullHeight),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = imageResId),
                tint = AppColor.red.color,
                contentDescription = "warning_icon"
            )

            // Padding on an empty Spacer acts as a horizontal gap of Dimens.Margin between the
            // icon and the text.
            Spacer(
                modifier = Modifier.padding(start = Dimens.Margin)
            )
            Text(
                text = description,
                style = TextStyleBuilder().font(Typography().styles.body).color(AppColor.red).build()
            )
        }
    }
}

/**
 * Only headerText, actionButtonText and buttonListener are required; the other parameters fall
 * back to empty text or to 0 for the drawables.
 */
@Composable
fun LoginErrorBottomSheetUI(
    buttonListener: () -> Unit,
    headerText: String,
    descriptionText: String = "",
    actionButtonText: String,
    instructions: String = "",
    @DrawableRes imageResId: Int = 0,
    @DrawableRes bottomSheetTypeIconId: Int = 0
) {
    Column(
        modifier = Modifier.padding(
            start = Dimens.Margin, end = Dimens.Margin, bottom = Dimens.Margin
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            headerText,
            style = TextStyleBuilder().font(Typography().styles.title).build()
        )

        // A resource id of 0 means no illustration, so with the default value this block and its
        // vertical padding are skipped entirely.
        if(imageResId !=0 ){
            Column(
                modifier = Modifier.padding(vertical = Dimens.Spacing)
            ) {
                Image(
                    painter = painterResource(id = imageResId),
                    contentDescription = "illustration"
                )
            }
        }
        Spacer(
            modifier = Modifier.padding(top = Dimens.Spacing)
        )
        // The panel is drawn on every call, even when descriptionText is left at its empty
        // default.
        ImageWithDescription(descriptionText, bottomSheetTypeIconId)

        // The instructions text and the spacer above it appear only together, so an empty string
        // leaves no extra gap.
        if(instructions.isNotEmpty()){
            Spacer(
                modifier = Modifier.padding(top = Dimens.Margin)
            )
            Text(
                instructions,
                textAlign = TextAlign.Center,
                style = TextStyleBuilder().font(Typography().styles.body).build()
            )
        }
        Spacer(
            modifier = Modifier.padding(top = Dimens.Huge)
        )
        // The test tag "gotIt" lets UI tests find this button, and each tap forwards to
        // buttonListener.
        AppButton().defaultButton(modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Dimens.Margin)
            .testTag("gotIt"),
            style = ButtonStyle().regular(),
            enabled = true,
            colors = ButtonColor.filled(
                AppColor.buttonBackground
            ),
            shape = ButtonShape.of(ShapeType.Rounded.Medium),
            onClick = { buttonListener() },
            contentPadding = PaddingValues(Dimens.Margin),
            content = {
                Text(
                    actionButtonText,
                    textAlign = TextAlign.Center,
                    style = TextStyleBuilder().font(Typography().styles.title).color(AppColor.buttonText).build()
                )
            }

        )
    }
}
