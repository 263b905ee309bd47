/*
 * Draws a full-width header bar of fixed height with Jetpack Compose. A clickable icon and an
 * optional bold title sit together at the start, and an optional clickable tooltip text sits at
 * the end. The caller supplies the drawable, background colour and both click callbacks. The
 * composable holds no state, so it redraws only from its parameters. A blank title or tooltip
 * string leaves that text out of the layout entirely.
 */
package app.instore.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import colors.AppColors
import dimens.Dimens
import fonts.appFontFamily

@Composable
fun InstoreHeader(title: String, iconRes: Int, tooltip: String, backgroundColor: Color, leftIconClick: () -> Unit, toolTipClick: () -> Unit) {

    // The end padding applies to the whole Box, so it insets only the tooltip from the right edge.
    // The start inset comes from the 16dp Spacer instead.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(Dimens.headerHeight)
            .background(backgroundColor)
            .padding(end = Dimens.headerEndPadding)
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(16.dp))

            // No size modifier is set, so the icon takes the drawable's intrinsic size, and its
            // click area matches that size.
            Image(
                painter = painterResource(iconRes),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clickable(onClick = { leftIconClick() })
            )

            // With no size of its own, this Spacer is only as wide as its padding: 6dp on each
            // side gives a 12dp gap.
            Spacer(modifier = Modifier.padding(horizontal = 6.dp))

            // isNotBlank also treats whitespace-only text as empty. A title of "  " renders
            // nothing, and the gap stays after the icon.
            if (title.isNotBlank())
                Text(
                    text = title,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = appFontFamily,
                    textAlign = TextAlign.Center
                )
        }

        // The Box places this text separately from the Row, and neither child reserves space for
        // the other.
        if (tooltip.isNotBlank())
            Text(
                text = tooltip,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable { toolTipClick() },
                color = AppColors.palette.tooltipColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily,
                textAlign = TextAlign.End
            )
    }

}
