/*
 * Holds the display settings for one tab and draws it in one of two ways, both wrapped in a
 * Material Tab. drawTab reads the selected index as a plain Int, so the caller must update its own
 * state when onSelected fires. drawScrollableTab takes a MutableState<Int>, writes the new index
 * into it on click and then calls onSelected. Each method has a selected and an unselected branch
 * with the same layout: a Box holding a Row with either the animation or the matching icon, then
 * the label.
 */
package tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import animation.LottieParameters
import badge.TabBadge
import dimens.Dimens
import typography.ConfigBuilder
import icons.TabIcon
import shapes.ShapeStyle
import shapes.ShapeTheme
import textstyle.StyleBuilder
import app.theme.TextStyles

/**
 * Implements TabItem; colours are passed as TextStyles and only their color is read. A null label
 * falls back to a TabDefaults text chosen by method and selection state.
 */
internal class TabDataImpl(
    private val index: Int,
    val label: String? = null,
    private val enabled: Boolean = TabDefaults.enabled,
    val selectedIcon: TabIcon? = null,
    val unSelectedIcon: TabIcon? = null,
    val badge: TabBadge? = null,
    val modifier: Modifier = Modifier,
    val selectedColor: TextStyles =
        TextStyles.XS_Medium_Blue,
    val unSelectedColor: TextStyles =
        TextStyles.XS_Medium_Blue,
    val selectedTextColor: TextStyles =
        TextStyles.XS_Regular_Caption,
    val unSelectedTextColor: TextStyles =
        TextStyles.XS_Regular_Neutral,
    /** Drawn in the icons' place when set: a page's animated tab. */
    val animation: LottieParameters? = null,
) : TabItem {

    /**
     * The caller-supplied modifier is applied to the inner Box, not to the Tab, so the caller can
     * size or decorate the content but not the click target.
     */
    @Composable
    override fun drawTab(
        index: Int,
        onSelected: (Int) -> Unit,
        selectedIndex: Int,
        tabSize: Int,
    ) {
        // The Tab modifier clips its content and ripple to a rounded-top shape, and its end
        // padding depends on position. Every index except tabSize - TabDefaults.lastTabOffset gets
        // Dimens.medium; that one index gets lastTabEndPadding. For example, with tabSize 5 and an
        // offset of 1, only index 4 gets the special padding.
        Tab(
            selected = selectedIndex == index,
            onClick = {
                if (selectedIndex != index) {
                    // A click on the already-selected tab does nothing, so onSelected fires only
                    // on an actual change. This method does not store the new index itself.
                    onSelected(index)
                }
            },
            modifier =
                Modifier
                    .testTag(TabDefaults.scrollableTabTagPrefix + index)
                    .wrapContentWidth()
                    .padding(
                        end = if (index != tabSize - TabDefaults.lastTabOffset) Dimens.medium else TabDefaults.lastTabEndPadding.dp,
                    )
                    .clip(ShapeTheme.shapeOf(ShapeStyle.RoundedTop.Medium).shape),
        ) {
            // Both branches compare the same two Ints, so exactly one of them runs on each
            // composition.
            if (selectedIndex == index) {
                // The background is selectedColor's color. This Box does not clip it again because
                // the enclosing Tab modifier already clips to the same rounded-top shape.
                Box(
                    modifier =
                        modifier
                            .widthIn(min = Dimens.tabMinWidth)
                            .fillMaxHeight()
                            .background(selectedColor.color),
                ) {
                    Row(
                        modifier =
                            Modifier
                                .padding(start = Dimens.s, end = Dimens.s)
                                .background(Color.LightGray)
                                .align(Alignment.Center),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A non-null animation replaces the icon entirely, and true tells it to
                        // draw its selected form. The icon is drawn only when no animation is set,
                        // and nothing is drawn if selectedIcon is null.
                        if (animation != null) animation.Draw(true) else selectedIcon?.Draw()
                        // Long labels are cut with an ellipsis rather than wrapping. The font
                        // comes from scrollableTabLabel, built fresh on each composition.
                        Text(
                            text = label ?: TabDefaults.scrollableSelectedLabel,
                            modifier =
                                Modifier
                                    .align(Alignment.CenterVertically)
                                    .padding(start = Dimens.xs),
                            color = selectedTextColor.color,
                            overflow = TextOverflow.Ellipsis,
                            style = StyleBuilder().font(ConfigBuilder().fonts().scrollableTabLabel()).build(),
                        )
                    }
                    // The badge is drawn as a second child of the Box, after the Row, so it is
                    // laid out within the same Box. It is first updated with the selected-state
                    // value, and nothing is drawn when the tab has no badge.
                    badge?.update(TabDefaults.selectedBadgeValue)?.Draw()
                }
            } else {
                // Unlike the selected branch, this Box clips itself before painting
                // unSelectedColor. Because clip comes before background in the chain, the colour
                // stays inside the rounded top corners.
                Box(
                    modifier =
                        modifier
                            .widthIn(min = Dimens.tabMinWidth)
                            .fillMaxHeight()
                            .clip(ShapeTheme.shapeOf(ShapeStyle.RoundedTop.Medium).shape)
                            .background(unSelectedColor.color),
                ) {
                    // Same layout as the selected Row, so switching state changes only colours,
                    // icon, label default and badge value.
                    Row(
                        modifier =
                            Modifier
                                .padding(start = Dimens.s, end = Dimens.s)
                                .background(Color.LightGray)
                                .align(Alignment.Center),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // false asks the animation for its unselected form; without an animation,
                        // unSelectedIcon is used if present.
                        if (animation != null) animation.Draw(false) else unSelectedIcon?.Draw()
                        // Uses the unselected default label and unSelectedTextColor but the same
                        // font and ellipsis rule as the selected label.
                        Text(
                            text = label ?: TabDefaults.scrollableUnselectedLabel,
                            modifier =
                                Modifier
                                    .align(Alignment.CenterVertically)
                                    .padding(start = Dimens.xs),
                            color = unSelectedTextColor.color,
                            overflow = TextOverflow.Ellipsis,
                            style = StyleBuilder().font(ConfigBuilder().fonts().scrollableTabLabel()).build(),
                        )
                    }
                    // The badge gets the unselected value, so its content can differ between the
                    // two states.
                    badge?.update(TabDefaults.unselectedBadgeValue)?.Draw()
                }
            }
        }
    }

    /**
     * Selection state is shared through selectedIndex. Every tab drawn with the same MutableState
     * reads it, so one write recomposes all of them. No badge is drawn here.
     */
    @Composable
    override fun drawScrollableTab(
        index: Int,
        onSelected: (Int) -> Unit,
        selectedIndex: MutableState<Int>,
        tabSize: Int,
    ) {
        // Only a test tag is set on the Tab itself; spacing and shape are applied by the inner Box
        // instead.
        Tab(
            selected = selectedIndex.value == index,
            onClick = {
                if (selectedIndex.value != index) {
                    // The state is written before the callback, so onSelected and any
                    // recomposition already see the new index.
                    selectedIndex.value = index
                    // Reads back the value just written, which equals index at this point.
                    onSelected(selectedIndex.value)
                }
            },
            modifier =
                Modifier
                    .testTag(TabDefaults.tabTagPrefix + index),
        ) {
            // Reads the same state the Tab's selected flag uses, keeping both in agreement.
            if (index == selectedIndex.value) {
                // Edge tabs get a smaller outer padding. When index equals selectedStartEdgeIndex
                // the start padding is Dimens.xs, otherwise selectedStartPadding; the end side
                // follows the same rule with selectedEndEdgeIndex. The selected highlight is
                // always XS_Regular_Neutral's color, whatever selectedColor holds.
                Box(
                    modifier =
                        modifier
                            .padding(
                                start = if (index == TabDefaults.selectedStartEdgeIndex) Dimens.xs else TabDefaults.selectedStartPadding.dp,
                                top = Dimens.xs,
                                end = if (index == TabDefaults.selectedEndEdgeIndex) Dimens.xs else TabDefaults.selectedEndPadding.dp,
                                bottom = Dimens.xs,
                            )
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .clip(ShapeTheme.shapeOf(ShapeStyle.Rounded.Medium).shape)
                            .background(TextStyles.XS_Regular_Neutral.color),
                ) {
                    // Only end padding is set here, so the icon or animation sits against the
                    // Row's start.
                    Row(
                        modifier =
                            Modifier
                                .padding(end = Dimens.s)
                                .background(Color.LightGray)
                                .align(Alignment.Center),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Same precedence as drawTab: the animation, if set, wins over
                        // selectedIcon.
                        if (animation != null) animation.Draw(true) else selectedIcon?.Draw()
                        // Falls back to TabDefaults.selectedLabel and uses the tabLabel font, not
                        // the scrollableTabLabel font used by drawTab.
                        Text(
                            text = label ?: TabDefaults.selectedLabel,
                            modifier =
                                Modifier
                                    .align(Alignment.CenterVertically)
                                    .padding(),
                            color = selectedTextColor.color,
                            overflow = TextOverflow.Ellipsis,
                            style = StyleBuilder().font(ConfigBuilder().fonts().tabLabel()).build(),
                        )
                    }
                }
            } else {
                // Padding follows the unselected edge indices and widths, and there is no
                // background, so only the selected tab shows a filled rounded shape.
                Box(
                    modifier =
                        modifier
                            .padding(
                                start = if (index == TabDefaults.unselectedStartEdgeIndex) Dimens.xs else TabDefaults.unselectedStartPadding.dp,
                                top = Dimens.xs,
                                end = if (index == TabDefaults.unselectedEndEdgeIndex) Dimens.xs else TabDefaults.unselectedEndPadding.dp,
                                bottom = Dimens.xs,
                            )
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .clip(ShapeTheme.shapeOf(ShapeStyle.Rounded.Medium).shape),
                ) {
                    // Mirrors the selected Row so the content does not shift when the selection
                    // changes.
                    Row(
                        modifier =
                            Modifier
                                .padding(end = Dimens.s)
                                .background(Color.LightGray)
                                .align(Alignment.Center),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Draws the unselected animation frame or unSelectedIcon; nothing is drawn
                        // if both are null.
                        if (animation != null) animation.Draw(false) else unSelectedIcon?.Draw()
                        // Null label falls back to TabDefaults.unselectedLabel, with
                        // unSelectedTextColor and ellipsis truncation.
                        Text(
                            text = label ?: TabDefaults.unselectedLabel,
                            modifier =
                                Modifier
                                    .align(Alignment.CenterVertically)
                                    .padding(),
                            color = unSelectedTextColor.color,
                            overflow = TextOverflow.Ellipsis,
                            style = StyleBuilder().font(ConfigBuilder().fonts().tabLabel()).build(),
                        )
                    }
                }
            }
        }
    }
}
