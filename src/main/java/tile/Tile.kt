package tile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.TextStyles
import icons.Icon
import icons.IconTint
import text.TitleText
import tokens.SpacingStack
import tokens.TextStack
import viewtypes.ButtonViewType
import viewtypes.ButtonViewTypes

/** The colours of a tile: its border when selected and when not, and its background. */
class TileStyle(
    val selectedBorder: Color = TextStyles.primary().color,
    val border: Color = TextStyles.defaultBorder().color,
    val background: Color = Color.White
)

/** Whether a tile is the chosen one; the state carries the tile's colours. */
sealed class TileState(val style: TileStyle) {
    class Selected(style: TileStyle) : TileState(style)
    class Unselected(style: TileStyle) : TileState(style)

    val isSelected: Boolean get() = this is Selected
}

/** The space between a tile's border and its content. */
class TilePadding(val padding: Dp) {
    companion object {
        fun fromSpacing(spacing: Dp): TilePadding = TilePadding(spacing)
    }
}

/**
 * A tile that can be chosen: a rounded box whose border is [selectedBorderWidth] dp wide in the
 * selected colour when chosen and 1 dp in the border colour otherwise; a tap reports the state the
 * tile had.
 */
class SelectableTile {
    @Composable
    fun Content(
        selectedBorderWidth: Int,
        modifier: Modifier,
        state: TileState,
        padding: TilePadding,
        content: @Composable () -> Unit,
        onClick: (TileState) -> Unit
    ) {
        val shape = RoundedCornerShape(12.dp)
        Box(
            modifier = modifier
                .fillMaxWidth()
                .border(
                    width = if (state.isSelected) selectedBorderWidth.dp else 1.dp,
                    color = if (state.isSelected) state.style.selectedBorder else state.style.border,
                    shape = shape
                )
                .background(state.style.background, shape)
                .clickable { onClick(state) }
                .padding(padding.padding)
        ) {
            content()
        }
    }
}

/** What a tile shows: an icon over a title and a subtitle, styled for the tile's state. */
class TileContent(
    val title: TitleText?,
    val maxLines: Int,
    val subtitle: String?,
    val icon: Icon?,
    val viewType: ButtonViewType,
    val textStack: TextStack?,
    val spacingStack: SpacingStack?,
    val state: TileState?
)

class TileContentBuilder {
    private var title: TitleText? = null
    private var maxLines: Int = 1
    private var subtitle: String? = null
    private var icon: Icon? = null
    private var viewType: ButtonViewType = ButtonViewTypes.tile()
    private var textStack: TextStack? = null
    private var spacingStack: SpacingStack? = null
    private var state: TileState? = null

    fun setTitle(title: TitleText) = apply { this.title = title }

    fun setMaxLines(maxLines: Int) = apply { this.maxLines = maxLines }

    fun setSubtitle(subtitle: String) = apply { this.subtitle = subtitle }

    /** The icon, tinted with [tint]; a selected tile draws it in its selected colour. */
    fun setIcon(icon: Icon, tint: IconTint, state: TileState) = apply {
        this.icon = if (state.isSelected) icon.tint(TextStyles(state.style.selectedBorder)) else icon.tint(tint)
        this.state = state
    }

    fun setButtonViewType(viewType: ButtonViewType) = apply { this.viewType = viewType }

    fun setTextStylingAtom(stack: TextStack, state: TileState) = apply {
        this.textStack = stack
        this.state = state
    }

    fun setSpacingStackAtom(stack: SpacingStack, state: TileState) = apply {
        this.spacingStack = stack
        this.state = state
    }

    fun build(): TileContent = TileContent(title, maxLines, subtitle, icon, viewType, textStack, spacingStack, state)
}

/** Draws a tile's content: centred in a column for a tile, from the start for a button. */
class TileContentView(private val content: TileContent) {
    @Composable
    fun Render() {
        val selected = content.state?.isSelected == true
        val stack = content.textStack
        val spacing = content.spacingStack
        val centred = content.viewType == ButtonViewType.TILE
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = if (centred) Alignment.CenterHorizontally else Alignment.Start
        ) {
            content.icon?.Render()
            Spacer(Modifier.height(spacing?.iconGap ?: 8.dp))
            content.title?.let { title ->
                Text(
                    text = title.text,
                    style = (if (selected) stack?.selectedTitle else stack?.title) ?: TextStyles.Typography.titleStyle,
                    maxLines = content.maxLines,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = if (centred) TextAlign.Center else TextAlign.Start
                )
            }
            content.subtitle?.let { subtitle ->
                Spacer(Modifier.height(spacing?.lineGap ?: 4.dp))
                Text(
                    text = subtitle,
                    style = (if (selected) stack?.selectedSubtitle else stack?.subtitle) ?: TextStyles.Typography.body(),
                    maxLines = content.maxLines,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = if (centred) TextAlign.Center else TextAlign.Start
                )
            }
        }
    }
}
