/*
 * Draws the localized sponsored label shown above the banner image. It uses the theme's horizontal
 * padding on the start side and vertical padding above and below, with no end padding. Its style
 * comes from a TextStyleBuilder fed the default font config.
 */
package criteo.banner

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cysanex.base.R
import androidx.compose.material.Text
import typography.ConfigBuilder
import localization.getLocalizedString as localizedString
import androidx.compose.ui.text.style.TextAlign
import textstyle.TextStyleBuilder
import theme.Defaults

@Composable
fun SponsoredTitle() {
    // wrapContentWidth keeps the label as wide as its text instead of stretching across the
    // column.
    Text(
        text = localizedString(R.string.sponsored),
        modifier = Modifier.padding(
            start = Defaults.horizontalPadding().dp,
            top = Defaults.verticalPadding().dp,
            end = 0.dp,
            bottom = Defaults.verticalPadding().dp
        )
            .wrapContentWidth(),
        textAlign = TextAlign.Start,
        style =
            TextStyleBuilder()
                .fontConfig(
                    ConfigBuilder()
                        .defaults()
                        .build()
                )
                .build()
    )
}
