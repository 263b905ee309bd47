/*
 * Renders a horizontally scrolling row of placement cards, each with a one-line strategy message,
 * a two-column grid of up to four product thumbnails with prices, and a link line.
 * CollectionsCompose reads the list from a State and passes one navigate callback down to every
 * card and product. Navigation always receives a destination string, which may be null, and an
 * index. For a card's link line the index is the card's position in the row, and for a thumbnail
 * it is the product's position inside its card. Each product's prices are derived from its minimum
 * order quantity and formatted with its currency.
 */
package collections.compose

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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct
import com.jalladex.carrefouruae.landeria.R.drawable
import com.cysanex.base.utils.PriceFormatter
import com.cysanex.base.utils.PriceFormatter as PriceUtils

import colors.AppColors

import dimens.sdp

import header.CollectionHeader

import modifiers.appClickable

import personalization.model.PlacementData

import textstyle.TextStyleBuilder

import typography.AppTypography

@Composable
fun CollectionsCompose(
    navigate: (String?, Int) -> Unit,
    title: String?,
    subtitle: String?,
    description: String?,
    onLinkClick: ((String) -> Unit)?,
    list: State<List<PlacementData>>,
    link: String?
) {

    // An empty list emits nothing at all, header included, so the composable takes no space even
    // when a title is set. Reading list.value here subscribes this composition to the State, so
    // replacing the list recomposes the row.
    if (list.value.isNotEmpty()) {
        Column(
            modifier = Modifier.semantics {
                // expose test tags as resource ids
                testTagsAsResourceId = true
            }
        ) {
            // The header is skipped only when title, subtitle and description are all null or
            // empty; link and onLinkClick alone never make it appear. For example, a null title,
            // an empty subtitle and the description "x" still show the header.
            if (!(title.isNullOrEmpty() && subtitle.isNullOrEmpty() && description.isNullOrEmpty())) {
                CollectionHeader(title, subtitle, description, link, onLinkClick)
            }
            // PaddingValues takes start, top, end and bottom in that order, so the row has md on
            // three sides and mdPlus at the bottom, with md between cards.
            LazyRow(
                modifier = Modifier
                    .background(Color.LightGray),
                contentPadding = PaddingValues(sdp.md, sdp.md, sdp.md, sdp.mdPlus),
                horizontalArrangement = Arrangement.spacedBy(sdp.md)
            )
            {
                // Items are addressed by position only, with no keys, and i becomes the card index
                // that the link line later passes to navigate.
                items(list.value.size) { i ->
                    CollectionItem(
                        navigate = navigate,
                        item = list.value[i],
                        index = i
                    )
                }

            }
        }
    }
}

@Composable
fun CollectionItem(navigate: (String?, Int) -> Unit, item: PlacementData?, index: Int) {
    // The fixed 255 by 332 dp size keeps every card in the row the same size whatever its content.
    Card(
        modifier = Modifier
            .width(255.dp)
            .height(332.dp),
        shape = RoundedCornerShape(12.dp),
        elevation = 0.5.dp
    ) {
        // The strategy message is pinned top-start, the grid is centred and the link line is
        // pinned bottom-start, all inside one padded Box. A null item leaves both texts empty and
        // adds no grid cells.
        Box(
            modifier = Modifier
                .padding(sdp.md)
                .fillMaxHeight()
                .fillMaxWidth()
        ) {
            // A long message is cut to one line ending in an ellipsis, and a null message shows an
            // empty string.
            Text(
                text = item?.strategyMessage ?: "",
                modifier = Modifier.padding().align(Alignment.TopStart),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = TextStyleBuilder().color(AppColors().palette.textPrimary)
                    .typography(AppTypography.ProductCardAverage).build()
            )
            // Two fixed columns turn up to four products into a two-by-two grid; three products
            // fill the first row and half of the second.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.spacedBy(sdp.xSmall)
            ) {
                // A null item or a null product list leaves the grid with no cells.
                val products = item?.singleSourceProducts as MutableList<SingleSourceProduct>?
                if (products != null) {
                    // at most four products are shown
                    val shownProducts = products.subList(0, if (products.size > 3) 4 else products.size)
                    // Indexes run from 0 to 3 within this card and do not include the card's own
                    // position in the row.
                    items(shownProducts.size) { i ->
                        CollectionSubItem(
                            item = shownProducts[i],
                            navigate = navigate,
                            index = i
                        )
                    }
                }
            }
            Text(
                text = item?.linkText ?: "",
                modifier = Modifier
                    .appClickable {
                        // Tapping passes the item's placement string, or null if the item is null,
                        // together with the card's index in the row.
                        navigate.invoke(item?.placement, index)
                    }
                    .align(Alignment.BottomStart)
                    .padding(top = sdp.md),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = TextStyleBuilder().color(AppColors().palette.textLink)
                    .typography(AppTypography.ProductCardTitle).build()
            )
        }
    }

}

/**
 * Shows one product as a clickable thumbnail, a per-unit price line, and a second price with a
 * line through it when the product has a discount. Both prices are computed from minimumToOrder,
 * and a null currency is passed straight to the formatter.
 */
@Composable
fun CollectionSubItem(
    item: SingleSourceProduct, navigate: (String?, Int) -> Unit,
    index: Int,
) {
    val context = LocalContext.current
    val unitPrice = PriceUtils.getProductPricePerUnitClp(
        context,
        item.minimumToOrder,
        item
    )
    val pricePerUnit = PriceUtils.getProductPricePerUnitUnitNotation(
        context,
        item.minimumToOrder,
        item
    )
    // This value is formatted on every recomposition, but it only appears on screen when the
    // discount check below passes.
    val unitPriceFormatted = PriceFormatter.formatPrice(
        context,
        unitPrice,
        item.price?.currency
    )
    val pricePerUnitFormatted = PriceFormatter.formatPrice(
        context,
        pricePerUnit,
        item.price?.currency
    )
    Column(
        modifier = Modifier
            .width(100.dp)
            .fillMaxHeight()
            .padding(top = sdp.md),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Hardware bitmaps are disabled, and a failed load falls back to the empty-state drawable.
        // Crossfade fades the image in once it has loaded.
        val painterImage = ImageRequest.Builder(LocalContext.current).data(item.thumbnailImage).allowHardware(false)
            .error(drawable.icon_emptystate).crossfade(true).build()
        AsyncImage(
            model = painterImage, contentDescription = "",
            modifier = Modifier
                .appClickable {
                    // The href is null whenever links or productUrl is missing, and the index is
                    // the product's position within its card.
                    navigate.invoke(item.links?.productUrl?.href, index)
                }
                .height(63.dp)
                .width(99.5.dp)
        )
        // This line is always shown. The 8 dp top padding separates it from the image, and the
        // other three sides have no padding.
        Text(
            text = pricePerUnitFormatted,
            modifier = Modifier
                .padding(
                    top = 8.dp,
                    bottom = 0.dp, start = 0.dp, end = 0.dp
                ),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = TextStyleBuilder().color(AppColors().palette.textPrice)
                .typography(AppTypography.ProductCardAverage).build()
        )

        // Only whether discount is non-null is checked, not its value.
        if (item.price?.discount != null) {
            // The merge keeps the builder's colour and typography and adds the line-through
            // decoration on top of them.
            Text(
                text = unitPriceFormatted,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = TextStyleBuilder().color(AppColors().palette.textSecondary)
                    .typography(AppTypography.ProductCardPrice).build()
                    .merge(TextStyle(textDecoration = TextDecoration.LineThrough))
            )
        }
    }
}
