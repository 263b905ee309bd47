/*
 * Composable error state: a full-size, horizontally centered column showing an illustration, an
 * optional title and subtitle, and an optional action button. The title, the subtitle and the
 * button each render only when their string is non-null and non-empty, so passing only imageRes
 * yields just the image. Colors, spacing and text styles come from AppColors, Dimens and
 * AppTypography, so the screen follows those shared values instead of local constants.
 */
package app.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.Image
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import button.ButtonColorImpl
import button.ButtonShape
import button.ButtonStyles
import button.Buttons
import button.modifier.ButtonModifier
import button.padding.ButtonPadding
import colors.AppColors
import textstyle.TextStyleBuilder
import typography.AppTypography
import dimens.Dimens

@Composable
fun ComposeErrorScreen(
    modifier: Modifier,
    @DrawableRes imageRes: Int,
    title: String? = null,
    subtitle: String? = null,
    buttonText: String? = null,
    onButtonClick: (() -> Unit)?,
) {
    // Computed once so the early return below can skip the whole button block; an empty string
    // counts as absent, e.g. buttonText = "" gives false.
    val showButton = buttonText.isNullOrEmpty().not()
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.background.color)
            .padding(
                top = Dimens.bottom
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Drawn at a fixed 200 dp size whatever the drawable's own dimensions, with bottom spacing
        // before the texts.
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = Dimens.top)
                .size(200.dp)
        )
        // takeIf yields null for both a null and an empty title, so let runs and the Text is drawn
        // only for real content.
        title.takeIf { it.isNullOrEmpty().not() }?.let {
            Text(
                text = it,
                modifier = Modifier.padding(start = Dimens.large, top = Dimens.medium, end = Dimens.large),
                color = AppColors.textPrimary.color,
                textAlign = TextAlign.Center,
                style = TextStyleBuilder().style(AppTypography().styles.title).build()
            )
        }
        subtitle.takeIf { it.isNullOrEmpty().not() }?.let {
            Text(
                text = it,
                modifier = Modifier.padding(horizontal = Dimens.large, vertical = Dimens.small),
                color = AppColors.textPrimary.color,
                textAlign = TextAlign.Center,
                style = TextStyleBuilder().style(AppTypography().styles.subtitle).build()
            )
        }
        // Returns from the Column lambda, not from ComposeErrorScreen, so the image and texts
        // already emitted stay on screen and only the button is left out.
        if (showButton.not()) return@Column

        // The fill colors and the border both come from the secondary button color scheme.
        val colours = ButtonColorImpl().secondaryColor()
        // onButtonClick may be null even when the button is shown; the safe call then makes a
        // click do nothing.
        Buttons().defaultButton(
            modifier = ButtonModifier.Default.modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.small),
            colors = colours,
            enabled = true,
            border = ButtonColorImpl().secondaryColor().getStroke().border,
            shape = ButtonStyles.shape(ButtonShape.Default),
            onClick = { onButtonClick?.invoke() },
            contentPadding = ButtonPadding.Default.paddingValues,
        ) {
            // buttonText is non-empty here because of the early return, so the empty fallback only
            // satisfies the nullable type.
            Text(
                text = buttonText ?: "",
                style = TextStyleBuilder()
                    .style(AppTypography().styles.button)
                    .color(AppColors.textOnButton.color)
                    .build()
            )
        }
    }
}
