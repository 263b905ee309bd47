package badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.TextStyles

/** The corner shape of a product badge. */
enum class BadgeShape(val shape: Shape) {
    Standard(RoundedCornerShape(4.dp))
}

/** The inner padding of a product badge, around its text. */
enum class BadgePadding(val horizontal: Dp, val vertical: Dp) {
    Standard(6.dp, 2.dp)
}

/**
 * A small text badge on a product (e.g. the share-price label). It is given two colour pairs:
 * [Label] draws the text in the first pair (text colour on background colour), [AlternateLabel]
 * in the second pair, for badges drawn on a background of the first pair's colour.
 */
class BadgeLabel {

    @Composable
    fun Label(
        shape: BadgeShape,
        padding: BadgePadding,
        text: String,
        textColor: TextStyles,
        backgroundColor: TextStyles,
        alternateTextColor: TextStyles,
        alternateBackgroundColor: TextStyles,
    ) = Badge(shape, padding, text, textColor, backgroundColor)

    @Composable
    fun AlternateLabel(
        shape: BadgeShape,
        padding: BadgePadding,
        text: String,
        textColor: TextStyles,
        backgroundColor: TextStyles,
        alternateTextColor: TextStyles,
        alternateBackgroundColor: TextStyles,
    ) = Badge(shape, padding, text, alternateTextColor, alternateBackgroundColor)

    @Composable
    private fun Badge(
        shape: BadgeShape,
        padding: BadgePadding,
        text: String,
        textColor: TextStyles,
        backgroundColor: TextStyles,
    ) {
        Text(
            text = text,
            color = textColor.color,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier
                .background(backgroundColor.color, shape.shape)
                .padding(horizontal = padding.horizontal, vertical = padding.vertical)
        )
    }
}
