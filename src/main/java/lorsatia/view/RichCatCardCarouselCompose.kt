/*
 * Renders a horizontal carousel of fixed-size cards built from a mutable list of page components,
 * with an optional title block above it. The row's scroll position comes from the view model when
 * the state is created and is written back when the carousel leaves the composition, so returning
 * to it restores the user's place. While the row is at rest, the indexes of the visible cards are
 * passed to the analytics callback together with the indexes reported the time before. Tapping a
 * card passes the item and its position to the navigate callback.
 */
package lorsatia.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.jalladex.carrefouruae.landeria.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent

import dimens.Dimens
import app.cms.compose.loadImageWithNewRelic
import modifier.noRippleClickable
import lorsatia.viewmodel.RichCatCardViewModel
import shape.AppShapes
import shape.ShapeToken
import textstyle.TextStyleBuilder
import title.TittleTextElementComposable
import typography.AppTypography
import app.widget.ViewUtils

@Composable
fun RichCatCardCarouselCompose(
    navigate: (PageChildComponent?, Int) -> Unit,
    triggerAnalytics: (List<Int>, List<Int>) -> Unit,
    stateViewModel: RichCatCardViewModel,
    primaryText: String?,
    secondaryText: String?,
    tertiaryText: String?,
    onSelect: ((String) -> Unit)?,
    list: MutableState<List<PageChildComponent>>,
    extraText: String?
) {
    // An empty list emits nothing, not even the title. Because this returns before the scroll
    // state is created, no position is saved in that case.
    if (list.value.isEmpty()) return
    val scrollState = persistedLazyScrollState(stateViewModel)
    // Survives recompositions and holds the last reported indexes for comparison, e.g. current
    // [2,3] against previous [0,1,2]. It starts empty, so the first report gets an empty previous
    // list.
    val previousVisibleIndexes = remember { mutableListOf<Int>() }
    // Report the visible item indexes only while the row is not being scrolled
    if (!scrollState.isScrollInProgress) {
        // Reading this value subscribes the composition to layout changes, so a new visible range
        // is reported once scrolling stops.
        val layoutInfo = remember { derivedStateOf { scrollState.layoutInfo } }
        val currentVisibleIndexes = layoutInfo.value.visibleItemsInfo
            .map { it.index }
        if (currentVisibleIndexes.isNotEmpty()) {
            // Runs after the composition is applied. The callback must be called before the list
            // is replaced, so that it receives the old indexes.
            SideEffect {
                triggerAnalytics(currentVisibleIndexes, previousVisibleIndexes)
                previousVisibleIndexes.clear()
                previousVisibleIndexes.addAll(currentVisibleIndexes)
            }
        }
    }
    Column {
        // The title block is shown only for non-null, non-empty primary text. The other texts and
        // onSelect are passed to it unchanged.
        if (!primaryText.isNullOrEmpty()) {
            TittleTextElementComposable(
                primaryText,
                secondaryText,
                tertiaryText,
                extraText,
                onSelect
            )
        }
        LazyRow(
            modifier = Modifier
                .background(Color.Transparent),
            state = scrollState,
            contentPadding = PaddingValues(
                start = Dimens.spacing,
                top = Dimens.spacing,
                end = Dimens.spacing
            ),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacing),
        ) {
            // Cards are read by index from list.value, so assigning a new list recomposes the row.
            items(list.value.size) { index ->
                RichCatCardItem(
                    navigate,
                    list.value[index],
                    index
                )
            }
        }
    }
}

@Composable
fun RichCatCardItem(
    navigate: (PageChildComponent?, Int) -> Unit,
    item: PageChildComponent?,
    index: Int
) {
    // Uses the item's font colour string, with R.color.black passed as the fallback. This covers a
    // null item or a missing colour.
    val fontColor = ViewUtils.colorFromString(item?.fontColorComp, R.color.black)
    Box(
        modifier = Modifier
            .noRippleClickable {
                // The item is passed even when it is null, together with its position in the list.
                navigate(item, index)
            }
            .background(Color.White, AppShapes.resolve(ShapeToken.Card).shape)
            .width(240.dp)
            .height(392.dp)
    ) {
        // Emitted first, so the image is drawn beneath the text box that follows. The map attaches
        // the component id and image URL to the image load.
        loadImageWithNewRelic(
            item?.mediaMobile.orEmpty(),
            mapOf(
                "component_id" to item?.id,
                "image_url" to item?.mediaMobile
            )
        )
        Box(
            modifier = Modifier
                .padding(Dimens.spacing)
                .fillMaxHeight()
                .fillMaxWidth()
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .fillMaxWidth(),
            ) {
                // The title and the subtitle below it are each capped at two lines and end with an
                // ellipsis.
                Text(
                    text = item?.title.orEmpty(),
                    color = Color(fontColor),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyleBuilder().from(AppTypography().styles.titleStyle).build(),
                )
                Text(
                    text = item?.subtitle.orEmpty(),
                    color = Color(fontColor),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyleBuilder().from(AppTypography().styles.subtitleStyle).build(),
                )
            }
        }
    }
}

// Restores the scroll position kept in the view model and stores it back when leaving the composition
@Composable
fun persistedLazyScrollState(viewModel: RichCatCardViewModel): LazyListState {
    val scrollState = rememberLazyListState(
        viewModel.scrollPosition,
        viewModel.scrollOffset
    )
    // With a constant key the effect starts once. It is disposed only when the composable leaves
    // the composition, not on recomposition.
    DisposableEffect(key1 = null) {
        onDispose {
            viewModel.scrollPosition = scrollState.firstVisibleItemIndex
            viewModel.scrollOffset = scrollState.firstVisibleItemScrollOffset
        }
    }
    return scrollState
}
