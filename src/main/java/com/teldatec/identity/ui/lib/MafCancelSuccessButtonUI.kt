/*
 * Lays out a cancel button and a confirm button side by side in one padded row drawn on the
 * background colour, each taking half the width. Both go through MafButton with zero elevation and
 * the same default font. The caller sets each button's enabled state, label and click callback on
 * its own. A preview renders the pair with both buttons enabled and no-op handlers.
 */
package com.teldatec.identity.ui.lib

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import button.ButtonColorImpl
import typography.ConfigBuilder
import button.ButtonSizes
import app.theme.TextStyles
import textstyle.TextStyleBuilder
import colors.ThemeColors

@Composable
fun MafCancelSuccessButtonUI(
    modifier: Modifier = Modifier,
    isCancelButtonEnable: Boolean = true,
    isSuccessButtonEnable: Boolean = true,
    cancelText: String,
    successText: String,
    onCancelClick: () -> Unit,
    onSuccessClick: () -> Unit
) {
    Row(
        modifier = modifier
            .background(TextStyles.background().color)
            .padding(ButtonSizes.containerPadding)
    ) {
        // The cancel button sits flush in the row: its background is the same background colour,
        // its text is primary, and its disabled colours come from the neutral and background
        // styles.
        MafButton(
            modifier = ThemeColors.Default.modifier()
                .weight(0.5f)
                .padding(end = ButtonSizes.buttonSpacing),
            buttonColor = ButtonColorImpl().customButtonColor(
                backGroundColor = TextStyles.background(),
                disabledColor = TextStyles.neutral(),
                disabledBackgroundColor = TextStyles.background(),
            ),
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
            enabled = isCancelButtonEnable,
            value = cancelText,
            textStyle = TextStyleBuilder()
                .font(ConfigBuilder().defaults().font())
                .color(TextStyles.primary())
                .build(),
            onButtonClick = onCancelClick
        )

        // The confirm button inverts the scheme with a primary background and background-coloured
        // text, and both of its disabled colours are primary at 12% alpha.
        MafButton(
            modifier = ThemeColors.Default.modifier()
                .weight(0.5f)
                .padding(start = ButtonSizes.buttonSpacing),
            buttonColor = ButtonColorImpl().customButtonColor(
                backGroundColor = TextStyles.primary(),
                disabledColor = TextStyles.primary().withAlpha(0.12f),
                disabledBackgroundColor = TextStyles.primary().withAlpha(0.12f),
            ),
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
            enabled = isSuccessButtonEnable,
            value = successText,
            textStyle = TextStyleBuilder()
                .font(ConfigBuilder().defaults().font())
                .color(TextStyles.background())
                .build(),
            onButtonClick = onSuccessClick
        )

    }
}

@Preview(showBackground = true)
@Composable
fun MafCancelSuccessButtonUIPreview() {
    MafCancelSuccessButtonUI(
        isCancelButtonEnable = true,
        isSuccessButtonEnable = true,
        cancelText = "Cancel",
        successText = "Subscribe",
        onCancelClick = {},
        onSuccessClick = {}
    )
}
