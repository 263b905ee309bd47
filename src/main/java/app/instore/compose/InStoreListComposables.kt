/*
 * Supplies ready-made composable lambdas for a lazy store list: two bold 20sp section headings,
 * 16dp spacers to go between them, and a white centered row label. Each text resolves its string
 * resource through LocalizedStrings.rememberLocalizedString and takes its font family from
 * ThemeColors.current. They are stored as values rather than functions, so a caller passes them
 * straight into item content or Row content. The receiver type decides where each one may be
 * placed.
 */
package app.instore.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.util.LocalizedStrings
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import com.jalladex.carrefour.instore.style.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import typography.ThemeColors
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object InStoreListComposables {

    /**
     * Black, start-aligned heading at 20sp with a 28sp line height; the LazyItemScope receiver
     * means it only runs as lazy list item content.
     */
    val nearestLabel: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = LocalizedStrings.rememberLocalizedString(resId = R.string.scng_nearest),
            color = Color.Black,
            fontSize = 20.sp,
            textAlign = TextAlign.Start,
            fontWeight = FontWeight.W700,
            fontFamily = ThemeColors.current,
            lineHeight = 28.sp
        )
    }

    /**
     * Modifier.size sets both width and height, so this gap is 16dp in either a vertical or a
     * horizontal list.
     */
    val spacerOne: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.size(16.dp))
    }

    val spacerTwo: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.size(16.dp))
    }

    /**
     * Styled the same as nearestLabel; only the string resource differs.
     */
    val othersLabel: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = LocalizedStrings.rememberLocalizedString(resId = R.string.scng_others),
            color = Color.Black,
            fontSize = 20.sp,
            textAlign = TextAlign.Start,
            fontWeight = FontWeight.W700,
            fontFamily = ThemeColors.current,
            lineHeight = 28.sp
        )
    }

    val spacerThree: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.size(16.dp))
    }

    /**
     * Unlike the headings, no line height is set; the RowScope receiver means it must be placed in
     * Row-scoped content.
     */
    val shopOnAppLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = LocalizedStrings.rememberLocalizedString(resId = R.string.shop_on_app),
            color = Color.White,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.W700,
            fontFamily = ThemeColors.current
        )
    }
}
