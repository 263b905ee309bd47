/*
 * Draws a horizontal, scrollable row of tappable cards from a list of page components, reports
 * which cards are fully on screen once scrolling stops, and keeps the scroll position in a view
 * model. AppNavigationCompose gets its LazyListState from persistedLazyScrollState, works out the
 * fully visible indexes with derivedStateOf, and hands each item to SquareButton, which picks the
 * enhanced or the legacy card from a boolean flag. Both card variants pass their component and
 * list position back through navigate when tapped, while viewing events go to onItemViewed
 * together with the indexes reported the time before.
 */
package appnavigation.compose

import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import buttons.AppButtons
import button.ButtonBorder
import buttons.ButtonColorDefaults
import button.ButtonStyles
import button.ButtonType
import coil.compose.AsyncImage
import coil.request.ImageRequest
import colors.ThemeColor
import app.ui.util.ColorUtils.parseColorOrDefault
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.cysanex.base.R
import dimens.Dimens
import typography.AppFonts
import spacing.ButtonSpacing
import textstyle.TextStyleBuilder
import viewmodel.AppNavigationStateViewModel

@Composable
fun AppNavigationCompose(
    navigate: (item: PageChildComponent, position: Int) -> Unit,
    list: MutableState<List<PageChildComponent>>,
    stateViewModel: AppNavigationStateViewModel,
    onItemViewed: (visibleIndexes: List<Int>, previouslyViewed: List<Int>) -> Unit,
    enabled: Boolean
) {
    // With an empty list nothing is composed, so no scroll state is created and nothing is saved
    // back to the view model.
    if (list.value.isNotEmpty()) {

        val listState =
            persistedLazyScrollState(stateViewModel)

        // This is a plain list kept across recompositions, not Compose state, so refilling it
        // inside SideEffect never triggers a recomposition.
        val previouslyViewed = remember { mutableListOf<Int>() }

        // Visibility is only read while the row is at rest, so a fling never reports items passing
        // by. Because the remember below sits inside this condition, its derived state is dropped
        // during a scroll and created again when scrolling stops.
        if (!listState.isScrollInProgress) {
            // Indexes of the items that are fully inside the viewport
            val visibleIndexes by remember {
                // The derived state re-runs whenever layoutInfo changes, but readers only
                // recompose when the resulting index list differs from the last one.
                derivedStateOf {
                    val layoutInfo = listState.layoutInfo
                    val visibleItemsInfo = layoutInfo.visibleItemsInfo
                    if (visibleItemsInfo.isEmpty()) {
                        emptyList()
                    } else {
                        val visibleItems = visibleItemsInfo.toMutableList()

                        // Drop the last item when it is cut off at the end of the viewport
                        val lastItem = visibleItems.last()
                        // Worked example: with viewportStartOffset 0 and viewportEndOffset 1000,
                        // an item at offset 900 with size 150 ends at 1050, which is past 1000, so
                        // it is dropped.
                        val visibleEnd = layoutInfo.viewportEndOffset + layoutInfo.viewportStartOffset
                        val lastItemEnd = lastItem.offset + lastItem.size
                        // At most one item is dropped at the end, so only the last cut-off card is
                        // excluded.
                        if (lastItemEnd > visibleEnd && visibleItems.isNotEmpty()) {
                            visibleItems.removeAt(visibleItems.size - 1)
                        }

                        // Drop the first item when it starts before the viewport
                        val firstItem = visibleItems.firstOrNull()
                        // firstOrNull covers the case where the only visible item was already
                        // removed above. A single card cut off at both ends leaves an empty list,
                        // and then nothing is reported.
                        if (firstItem != null && firstItem.offset < layoutInfo.viewportStartOffset && visibleItems.isNotEmpty()) {
                            visibleItems.removeAt(0)
                        }

                        // The indexes come out in row order and match positions in list.value,
                        // because the row is built with items(count).
                        visibleItems.map { it.index }
                    }
                }
            }

            // SideEffect runs after every successful recomposition that reaches here, so the same
            // indexes can be reported more than once. On the first report the callback gets
            // ([0,1,2], []), and on a repeat it gets ([0,1,2], [0,1,2]). The callback receives the
            // previouslyViewed list object itself, which is cleared and refilled right after the
            // call, so a caller that keeps it must copy it.
            if (visibleIndexes.isNotEmpty()) {
                SideEffect {
                    onItemViewed(visibleIndexes, previouslyViewed)
                    previouslyViewed.clear()
                    previouslyViewed.addAll(visibleIndexes)
                }
            }
        }

        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .background(androidx.compose.ui.graphics.Color.Transparent)
                .wrapContentHeight()
                .padding(top = 16.dp, bottom = 2.dp),
            state = listState,
            contentPadding = PaddingValues(start = 12.dp, end = 12.dp)
        ) {
            // Each key joins the item id and its position; for example, id "abc" at position 3
            // gives "abc3". Two items with the same id still get different keys, but an item that
            // moves to a new position gets a new key.
            items(
                count = list.value.size,
                key = { i ->
                    val item = list.value[i]
                    "${item.id}$i"
                }
            ) { i ->
                SquareButton(navigate, list.value[i], i, "${list.value[i].id}$i", enabled)
            }
        }
    }
}

/**
 * The enhancedUI flag alone chooses the layout. Both variants receive the same navigate callback,
 * component and index.
 */
@Composable
fun SquareButton(
    navigate: (item: PageChildComponent, position: Int) -> Unit,
    component: PageChildComponent,
    index: Int,
    key: String,
    enhancedUI: Boolean,
){

    if (enhancedUI){
        SquareButtonWithEnhancedUI(navigate, component, index)
    }else{
        SquareButtonLegacyUI(navigate, component, index)
    }
}

@Composable
fun SquareButtonLegacyUI(
    navigate: (item: PageChildComponent, position: Int) -> Unit,
    component: PageChildComponent,
    index: Int,
){
    // A SHARE_POINTS card shown to a signed-out user gets 128dp of width instead of 120dp.
    val width = if(component.type == "SHARE_POINTS" && !component.isLoggedIn) 128 else 120

    Button(
        onClick = {
            navigate(component, index)
        },
        modifier = Modifier
            .testTag("fyc_square_button")
            .width(width.dp)
            .wrapContentHeight()
            .background(androidx.compose.ui.graphics.Color.Transparent)
            .padding(start = 4.dp,  top = 0.dp, end = 4.dp, bottom = 4.dp),
        enabled = true,
        elevation = ButtonDefaults.elevation(defaultElevation = 2.dp, pressedElevation = 2.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = parseColorOrDefault(component.backgroundColor, androidx.compose.ui.graphics.Color.White)),
        contentPadding = PaddingValues(12.dp),
    ) {

        // Modifier.width respects incoming constraints, so this column is held to the space left
        // inside the button after its outer padding and 12dp content padding.
        Column(
            modifier = Modifier.width(120.dp)){

            Row(modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp)){
                // allowHardware(false) makes Coil decode into software bitmaps. Both icons here
                // are fixed at 24dp high.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(component.media)
                        .allowHardware(false)
                        .crossfade(true)
                        .build(),
                    contentDescription = "",
                    modifier = Modifier
                        .height(24.dp)
                )

                // The weighted spacer takes all remaining width, so media sits at the start of the
                // row and subMedia at the end.
                Spacer(Modifier.weight(1f))

                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(component.subMedia)
                        .allowHardware(false)
                        .crossfade(true)
                        .build(),
                    contentDescription = "",
                    modifier = Modifier
                        .height(24.dp)
                )
            }


            Column(modifier = Modifier.fillMaxWidth()){

                // A null title is shown as empty text. Both lines are limited to one line and end
                // with an ellipsis when too long.
                Text(
                    text = component.title ?: "",
                    style = TextStyleBuilder().font(AppFonts().family().bold()).build(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.testTag("fyc_title_text")
                )

                Text(
                    text = component.subtitle ?: "",
                    style = TextStyleBuilder().font(AppFonts().family().regular()).build(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.testTag("fyc_subtitle_text")
                )
            }
        }

    }
}

@Composable
fun SquareButtonWithEnhancedUI(
    navigate: (item: PageChildComponent, position: Int) -> Unit,
    component: PageChildComponent,
    index: Int,
){

    // A null, empty or unparseable color falls back to white, as with parseColorOrDefault in the
    // legacy variant.
    val color = (component.backgroundColor?.takeIf { it.isNotEmpty() }
        ?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: ContextCompat.getColor(
        LocalContext.current,
        R.color.white
    ))


    // One color drives the fill, both translucent variants and the border below, so every part of
    // the card follows the component's backgroundColor.
    val backgroundColor =  ThemeColor.fromArgb(color)
    val appButtons = AppButtons()

    val modifier = Modifier
        .testTag("fyc_square_new_button")
        .height(Dimens.buttonHeight)
        .wrapContentWidth()
        .background(androidx.compose.ui.graphics.Color.Transparent)
        .padding(start = Dimens.paddingMedium, top = 0.dp, end = Dimens.paddingMedium, bottom = Dimens.paddingMedium)
    val elevation = ButtonDefaults.elevation(defaultElevation = Dimens.elevation, pressedElevation = Dimens.elevation)
    // The second and third arguments are the same color at 12% alpha.
    val colors = ButtonColorDefaults().colors(
        backgroundColor,
        backgroundColor.withAlpha(0.12f),
        backgroundColor.withAlpha(0.12f)
    )
    val style = ButtonStyles.styleFor(ButtonType.Square)
    val border = ButtonBorder.fromColor(backgroundColor)
    val contentPadding = ButtonSpacing.Regular.contentPadding()

    // The arguments are positional, so their order has to match the defaultButton signature. The
    // click lambda reports the same component and index as the legacy variant does.
    appButtons.defaultButton(
        modifier,
        colors,
        true,
        border,
        style,
        elevation,
        {
            navigate(component, index)
        },
        contentPadding
    ) {

        Row(
            modifier = Modifier.wrapContentHeight().wrapContentWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically){


            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(component.media)
                    .allowHardware(false)
                    .crossfade(true)
                    .build(),
                contentDescription = "",
                modifier = Modifier
                    .height(Dimens.iconSize)
            )


            // wrapContentSize(unbounded = true) measures the column without the incoming maximum
            // size, so the text block takes its natural width instead of being squeezed by the
            // wrap-content button.
            Column(
                modifier = Modifier
                    .wrapContentSize(unbounded = true)
                    .wrapContentHeight()
                    .padding(start = Dimens.paddingSmall, top = Dimens.paddingSmall, end = Dimens.paddingMedium, bottom = Dimens.paddingSmall),
                verticalArrangement = Arrangement.Center){

                Text(
                    text = component.title ?: "",
                    style = TextStyleBuilder().font(AppFonts().family().bold()).build(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Start,
                    modifier = Modifier
                        .testTag("fyc_new_title_text")
                        .wrapContentHeight()
                        .wrapContentSize(unbounded = true)
                )

                Text(
                    text = component.subtitle ?: "",
                    style = TextStyleBuilder().font(AppFonts().family().regular()).build(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Start,
                    modifier = Modifier
                        .testTag("fyc_new_sub_title_text")
                        .wrapContentHeight()
                        .wrapContentSize(unbounded = true)
                )
            }
        }

    }
}

/**
 * rememberLazyListState is backed by rememberSaveable, so the view model's position and offset are
 * only used when no saved state exists yet. DisposableEffect with a constant null key runs once
 * when the row enters composition and disposes only when it leaves.
 */
@Composable
fun persistedLazyScrollState(viewModel: AppNavigationStateViewModel): LazyListState {
    val scrollState = rememberLazyListState(viewModel.scrollPosition, viewModel.scrollOffset)
    // Store the scroll position in the view model when the row leaves the composition
    DisposableEffect(null) {
        onDispose {
            // Both values are read at disposal time. For example, if the user has scrolled to item
            // 4 with a 30px offset, the row reopens at item 4, shifted by 30px.
            viewModel.scrollPosition = scrollState.firstVisibleItemIndex
            viewModel.scrollOffset = scrollState.firstVisibleItemScrollOffset
        }
    }
    return scrollState
}
