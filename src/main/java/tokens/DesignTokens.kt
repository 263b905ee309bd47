package tokens

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.TextStyles

/** The text styles of a stacked block (title over subtitle), in its normal and its selected state. */
class TextStack(
    val title: TextStyle,
    val subtitle: TextStyle,
    val selectedTitle: TextStyle,
    val selectedSubtitle: TextStyle
)

/** The gaps of a stacked block: around the icon and between title and subtitle. */
class SpacingStack(val iconGap: Dp, val lineGap: Dp)

/** The design tokens: the shared stacks of text styles and spacings. */
class DesignTokens {

    class Stacks {
        fun textStack(): TextStack {
            val title = TextStyles.Typography.body().copy(fontSize = 14.sp, fontWeight = FontWeight.Bold, color = TextStyles.textPrimary().color)
            val subtitle = TextStyles.Typography.body().copy(fontSize = 12.sp, color = TextStyles.secondaryText().color)
            return TextStack(
                title = title,
                subtitle = subtitle,
                selectedTitle = title.copy(color = TextStyles.primary().color),
                selectedSubtitle = subtitle.copy(color = TextStyles.primary().color)
            )
        }

        fun spacingStack(): SpacingStack = SpacingStack(iconGap = 8.dp, lineGap = 4.dp)
    }

    fun stacks(): Stacks = Stacks()
}
