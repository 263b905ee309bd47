package criteo.banner

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cysanex.base.R
import typography.ConfigBuilder
import n1.y3_2
import strings.localizedString
import textstyle.TextStyleBuilder
import t3.j_2
import theme.Defaults

@Composable
fun SponsoredTitle() {
    // Start padding matches the banner's default horizontal padding, so the label lines up with
    // the image edge. End padding is zero, and wrapContentWidth keeps the label only as wide as
    // its text.
    y3_2.b(
        text = localizedString(R.string.sponsored),
        modifier = Modifier.padding(
            start = Defaults.horizontalPadding().dp,
            top = Defaults.verticalPadding().dp,
            end = 0.dp,
            bottom = Defaults.verticalPadding().dp
        )
            .wrapContentWidth(),
        textAlign = j_2.h(j_2.b.f()),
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
