/*
 * Renders a horizontally scrolling row of offer banner cards and reports which card has come fully
 * into view. RenderZallaFenList passes each banner to ZallaFenView inside a LazyRow wrapped by
 * ComposePagerSnapHelper. A snapshotFlow over the visible items feeds VisibleItemCollector, which
 * writes the chosen index into a state both effects share. A second LaunchedEffect, keyed on that
 * state, forwards the index to the selected callback only when it lies within the banner list.
 */
package checkout.view

import android.annotation.SuppressLint
import android.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.jalladex.carrefouruae.landeria.R.color
import com.cysanex.base.R.drawable
import com.teldatec.models.zallafen.ZallaFenModel
import com.teldatec.models.zallafen.ZallaFenResponseModel
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import theme.AppTextStyles
import app.ui.util.TextFormatUtils

@Composable
fun ZallaFenView(
    data: ZallaFenModel,
    listSize: Int,
    index: Int
) {
    val padding = 16
    // For example, a 360dp-wide screen gives 328dp, which becomes 262.4dp when the list has more
    // than one card.
    val cardWidth = (LocalConfiguration.current.screenWidthDp - (padding*2))

    // Cards are narrowed when there is more than one so the next one peeks in
    val calculatedWidth = if (listSize > 1) cardWidth * 0.8f else cardWidth.toFloat()

    // These defaults remain whenever the matching try block below fails.
    var backgroundColor = colorResource(color.blue)
    var offerImageTextColor = ComposeColor.White
    var offerTitleTextColor = ComposeColor.White
    val offerImage = data.offerImage

    // Any exception from parsing the color string is only logged, so a bad value never stops the
    // card from rendering.
    try {
        backgroundColor = ComposeColor(Color.parseColor(data.backgroundColor))
    } catch (e: Exception) {
        Logger.log("Unknown color: ${e.message}")
        //use default
    }

    try {
        offerImageTextColor = ComposeColor(Color.parseColor(data.offerImageTextColor))
    } catch (e: Exception) {
        Logger.log("Unknown color: ${e.message}")
        //use default
    }

    try {
        offerTitleTextColor = ComposeColor(Color.parseColor(data.offerTitleTextColor))
    } catch (e: Exception) {
        Logger.log("Unknown color: ${e.message}")
        //use default
    }

    // The placeholder drawable shows until the offer image has loaded.
    val imagePainter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(offerImage)
            .placeholder(drawable.ic_placeholder)
            .crossfade(false) // Disable crossfade
            .build()
    )
    // The end padding comes before background, so the 8dp gap between cards sits outside the
    // rounded shape, and the last card gets no gap. The inner padding comes after width, so it
    // eats into the card's fixed width.
    Row(
        modifier = Modifier
            .padding(
                end = if (index < listSize - 1) 8.dp else 0.dp,
            )
            .background(backgroundColor, RoundedCornerShape(8.dp))
            .width(calculatedWidth.dp)
            .wrapContentHeight()
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The height is fixed at 30dp while the width may vary only between 10dp and 50dp, so the
        // image's aspect ratio decides the final width within that range.
        Image(
            painter = imagePainter,
            contentDescription = "",
            modifier = Modifier
                .padding(end = 8.dp)
                .height(30.dp)
                .widthIn(min = 10.dp, max = 50.dp)
        )
        Column {
            // A null offerImageText renders as an empty line rather than hiding the Text.
            Text(
                text = data.offerImageText?.let { TextFormatUtils.withIndent(it, 1) } ?: "",
                color = offerImageTextColor,
                maxLines = 2,
                style = AppTextStyles.bodyStyle,
            )
            // The explicit fontSize takes priority over the size in captionStyle.
            Text(
                text = data.offerTitle?.let { TextFormatUtils.withIndent(it, 1) } ?: "",
                fontSize = 8.sp,
                color = offerTitleTextColor,
                maxLines = 2,
                style = AppTextStyles.captionStyle,
            )
        }
    }
}

@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun RenderZallaFenList(zallaFenResponseModel: ZallaFenResponseModel, selected: (Int) -> Unit) {
    val bannerList = zallaFenResponseModel.banners
    if (!bannerList.isNullOrEmpty()) {
        val layoutState = rememberLazyListState()
        // -1 stands for "nothing selected yet" and is filtered out by the range check below.
        val selectedItemIndex = remember { mutableStateOf(-1) }
        // The effect is keyed on layoutState, so it keeps collecting across recompositions. It
        // restarts only if the state object changes.
        LaunchedEffect(layoutState) {
            snapshotFlow {
                layoutState.layoutInfo.visibleItemsInfo
            }.collect(VisibleItemCollector(layoutState, selectedItemIndex))
        }
        ComposePagerSnapHelper(200.dp) {
            LazyRow(state = layoutState) {
                items(
                    count = bannerList.size,
                ) { index ->
                    ZallaFenView(
                        bannerList[index],
                        bannerList.size,
                        index
                    )
                }
            }
        }
        // The effect relaunches only when the index takes a new value, so repeated emissions of
        // the same index trigger the callback only once.
        LaunchedEffect(selectedItemIndex.value) {
            if (selectedItemIndex.value in 0 until bannerList.size) {
                selected(selectedItemIndex.value)
            }
        }
    }
}

/**
 * Adapts the visible-items flow into writes to selectedItemIndex. The viewport bounds are read
 * from layoutState on each emission.
 */
private class VisibleItemCollector(
    private val layoutState: LazyListState,
    private val selectedItemIndex: MutableState<Int>
) : FlowCollector<List<LazyListItemInfo>> {
    override suspend fun emit(value: List<LazyListItemInfo>) {
        onVisibleItemsChanged(value)
    }

    // Selects the last item that is fully inside the viewport
    private suspend fun onVisibleItemsChanged(value: List<LazyListItemInfo>) {
        // If no item fits wholly inside the viewport, the previous selection is kept. For example,
        // with a viewport of 0..360, an item at offset 16 with size 262 (ending at 278) is
        // selected, while the next item at offset 286 (ending at 548) is not.
        for (item in value) {
            val itemStart = item.offset
            val itemEnd = item.offset + item.size
            val startOffSet = layoutState.layoutInfo.viewportStartOffset
            val endOffset = layoutState.layoutInfo.viewportEndOffset

            if (itemStart >= startOffSet && itemEnd <= endOffset) {
                selectedItemIndex.value = item.index
            }
        }
    }
}
