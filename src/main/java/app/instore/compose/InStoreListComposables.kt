package app.instore.compose

import androidx.compose.foundation.layout.s
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.util.LocalizedStrings
import c1.RowScope
import c1.Spacer
import com.jalladex.carrefour.instore.style.R
import d1.LazyItemScope
import n1.Text
import n3.FontWeight
import o2.Color
import t3.TextAlign
import typography.ThemeColors
import x3.dp
import x3.sp

/**
 * Each member is composable content passed to a lazy list item or a row. All text uses the theme
 * font and the same weight.
 */
object InStoreListComposables {

    /**
     * The string is looked up through LocalizedStrings when composed. Both headings use 20 sp text
     * on a 28 sp line height.
     */
    val nearestLabel: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = LocalizedStrings.rememberLocalizedString(id = R.string.scng_nearest),
            color = Color.a,
            fontSize = 20.sp,
            textAlign = TextAlign.f,
            fontWeight = FontWeight.j,
            fontFamily = ThemeColors.current,
            lineHeight = 28.sp
        )
    }

    /**
     * The three spacers are identical 16 dp gaps, kept as separate values.
     */
    val spacerOne: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.s(16.dp))
    }

    val spacerTwo: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.s(16.dp))
    }

    val othersLabel: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = LocalizedStrings.rememberLocalizedString(id = R.string.scng_others),
            color = Color.a,
            fontSize = 20.sp,
            textAlign = TextAlign.f,
            fontWeight = FontWeight.j,
            fontFamily = ThemeColors.current,
            lineHeight = 28.sp
        )
    }

    val spacerThree: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.s(16.dp))
    }

    /**
     * RowScope receiver, so this goes inside a Row, not a lazy list. It uses 14 sp text with no
     * line height set.
     */
    val shopOnAppLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = LocalizedStrings.rememberLocalizedString(id = R.string.shop_on_app),
            color = Color.i,
            fontSize = 14.sp,
            textAlign = TextAlign.a,
            fontWeight = FontWeight.j,
            fontFamily = ThemeColors.current
        )
    }
}
