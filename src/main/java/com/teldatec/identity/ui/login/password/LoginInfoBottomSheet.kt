/*
 * Builds the body of a login info bottom sheet. It stacks a headline, a middle section, optional
 * centered instructions and a full-width action button. The middle section is either a fixed
 * localized OTP description or an optional illustration followed by an icon-and-text info banner.
 * LoginInfoBottomSheet picks the middle section from bottomSheetSubTypes and hands the banner to
 * the private ImageWithDescription. All spacing comes from Dimens, and the only outward effect is
 * calling buttonListener on click.
 */
package com.teldatec.identity.ui.login.password

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import buttons.ButtonBorders
import buttons.ButtonColorDefaults
import button.ButtonSizes
import buttons.ButtonStyle
import button.Buttons
import com.teldatec.identity.R
import com.teldatec.identity.ui.login.constents.BottomSheetSubTypes
import dimens.Dimens
import typography.ConfigBuilder
import localization.rememberLocalizedString
import textstyle.TextStyleBuilder
import app.theme.TextStyles

/**
 * An imageResId of 0 and an empty instructions string each mean "leave that block out".
 * descriptionText and bottomSheetTypeIconId are read only outside the OTP subtype, because that
 * branch takes its text from a string resource instead.
 */
@Composable
fun LoginInfoBottomSheet(
    buttonListener: () -> Unit,
    headerText: String,
    descriptionText: String = "",
    bottomSheetSubTypes: BottomSheetSubTypes?,
    actionButtonText: String,
    instructions: String = "",
    @DrawableRes imageResId: Int = 0,
    @DrawableRes bottomSheetTypeIconId: Int = 0
) {
    val dimens = Dimens
    // Padding is set on start, end and bottom but not on top, so the headline sits directly at the
    // top edge of the sheet.
    Column(
        modifier = Modifier.padding(
            start = dimens.contentPadding,
            end = dimens.contentPadding,
            bottom = dimens.contentPadding
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = headerText,
            style = TextStyleBuilder()
                .font(ConfigBuilder().typography().headline())
                .build()
        )

        // Only this exact subtype takes the OTP branch. Any other value, null included, shows the
        // illustration and the banner.
        if (bottomSheetSubTypes == BottomSheetSubTypes.InfoVerifyAccountOTPBottomSheet) {
            // With only top padding set, this spacer adds vertical space equal to sectionSpacing
            // and takes no width. The other spacers here work the same way.
            Spacer(
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = dimens.sectionSpacing,
                    end = 0.dp,
                    bottom = 0.dp
                )
            )
            Text(
                text = rememberLocalizedString(R.string.txt_otp_info_description),
                style = TextStyleBuilder()
                    .font(ConfigBuilder().typography().body())
                    .build()
            )
        } else {
            // Zero is the default and means no illustration. A nonzero id is drawn with
            // sectionSpacing above and below it.
            if (0 != imageResId) {
                Column(
                    modifier = Modifier.padding(vertical = dimens.sectionSpacing)
                ) {
                    Image(
                        painterResource(id = imageResId),
                        "illustration"
                    )
                }
            }
            Spacer(
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = dimens.sectionSpacing,
                    end = 0.dp,
                    bottom = 0.dp
                )
            )
            ImageWithDescription(
                description = descriptionText,
                imageResId = bottomSheetTypeIconId
            )
        }

        // With the default empty string, both the spacer and the text are skipped, so no stray gap
        // is left before the button.
        if (instructions.isNotEmpty()) {
            Spacer(
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = dimens.contentPadding,
                    end = 0.dp,
                    bottom = 0.dp
                )
            )
            Text(
                text = instructions, style = TextStyleBuilder()
                    .font(ConfigBuilder().typography().body())
                    .build(),
                textAlign = TextAlign.Center
            )
        }

        Spacer(
            modifier = Modifier.padding(
                start = 0.dp,
                top = dimens.buttonSpacing,
                end = 0.dp,
                bottom = 0.dp
            )
        )

        // The "gotIt" test tag lets UI tests find the button. A click forwards straight to
        // buttonListener, and no state is changed here.
        Buttons().defaultButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    bottom = dimens.contentPadding,
                )
                .testTag("gotIt"),
            size = ButtonSizes().standard(),
            enabled = true,
            colors = ButtonColorDefaults
                .colors(TextStyles.buttonBackground),
            border = ButtonBorders.borderFor(ButtonStyle.Primary),
            onClick = buttonListener,
            contentPadding = PaddingValues(
                dimens.contentPadding
            )
        ) {
            // The label uses the headline font like the title, but in the buttonContent color so
            // it contrasts with buttonBackground.
            Text(
                text = actionButtonText,
                style = TextStyleBuilder().font(ConfigBuilder().typography().headline())
                    .color(TextStyles.buttonContent).build(),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * The outer Row paints the rounded infoBackground. The inner Row adds the padding, so the
 * background shows behind that padding. The icon is tinted with infoContent, the same color as the
 * text, so the two read as one banner.
 */
@Composable
private fun ImageWithDescription(
    description: String,
    @DrawableRes imageResId: Int
) {
    val dimens = Dimens
    Row(
        modifier = Modifier.background(
            TextStyles.infoBackground.color,
            RoundedCornerShape(dimens.cornerRadius)
        ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.padding(
                vertical = dimens.verticalPadding,
                horizontal = dimens.contentPadding
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = imageResId),
                contentDescription = "warning_icon",
                tint = TextStyles.infoContent.color
            )
            // A start-only padding gives a horizontal gap of contentPadding between the icon and
            // the text.
            Spacer(modifier = Modifier.padding(start = dimens.contentPadding))
            Text(
                text = description,
                style = TextStyleBuilder()
                    .font(ConfigBuilder().typography().body())
                    .color(TextStyles.infoContent)
                    .build()
            )
        }
    }
}
