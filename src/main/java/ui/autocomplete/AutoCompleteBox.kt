/*
 * A composable dropdown that shows the caller's content above an animated list of clickable item
 * rows, visible while the state is expanded. One state object is both the receiver of the content
 * lambda, through which the caller drives it, and the style read by the list's modifier. The
 * modifier extension turns that style into height, width, clipping and background.
 */
package ui.autocomplete

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import dimens.Dimens
import colors.AppColors

/**
 * Shows [content] and, while the state is expanded, a list of [items] below it.
 * Clicking an item selects it in the state.
 */
@Composable
fun <T : AutoCompleteItem> AutoCompleteBox(
    items: List<T>,
    itemContent: @Composable (T) -> Unit,
    content: @Composable AutoCompleteState<T>.() -> Unit
) {
    // remember has no keys, so the state is built from the first items list only and survives
    // recomposition; passing a different list later does not rebuild it.
    val state = remember { AutoCompleteStateImpl(items) }
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content(state)
        AnimatedVisibility(visible = state.isExpanded) {
            Box(modifier = Modifier.padding(top = Dimens.spacing)) {
                LazyColumn(
                    modifier = Modifier.autoComplete(style = state),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Rows come from the items parameter, not from the state, and a click hands
                    // that row's item to the state's select.
                    items(items) { item ->
                        Box(
                            modifier = Modifier
                                .clickable { state.select(item) }
                        ) { itemContent(item) }
                    }
                }
            }
        }

    }
}

fun Modifier.autoComplete(style: AutoCompleteStyle) =
    this.applyAutoComplete(style)


/**
 * Clip comes before background, so the fill is drawn inside the rounded corners. getMaxWidth is a
 * fraction of the parent width: 0.8f gives 80%.
 */
private fun Modifier.applyAutoComplete(
    style: AutoCompleteStyle
) =
    composed {
        // When enabled, the list takes its full content height; otherwise its height is capped at
        // the style's getMinWidth value.
        if (style.isEnabled()) {
            wrapContentHeight()
        } else {
            heightIn(
                min = 0.dp,
                max = style.getMinWidth()
            )
        }.clip(RoundedCornerShape(Dimens.spacing))
            .testTag("AutoCompleteBox")
            .fillMaxWidth(style.getMaxWidth())
            .background(AppColors.scheme.background)
    }
