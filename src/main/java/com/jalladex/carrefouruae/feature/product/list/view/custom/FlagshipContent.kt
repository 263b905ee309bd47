/*
 * Fills a ComposeView with a sponsored block built from one CriteoData. The banner is mapped into
 * a single Criteo object outside composition, and that same object is reported as viewed, reported
 * as clicked and used for the image. The products and card settings go straight to RenderCarousel
 * below the banner. Calling the function again replaces the view's whole content.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import callbacks.CriteoListener
import cart.CardCallback
import coil.compose.AsyncImage
import com.jalladex.persistence.data.criteo.Criteo
import com.jalladex.persistence.data.criteo.CriteoData
import com.jalladex.persistence.data.product.contract.SingleSourceContract

/**
 * Shows a sponsored flagship block: the advertiser's banner (rendering), tapping it opens its
 * target, and below it the sponsored products as a carousel of product cards.
 */
fun ComposeView.setFlagshipContent(
    products: List<SingleSourceContract>,
    rendering: CriteoData,
    addRemoveProductInCartCallback: CardCallback,
    criteoListener: CriteoListener?,
    analyticsScreenName: String,
    cartSourceId: String?,
    listName: String,
    listingId: String?,
    cardType: Int?,
    spaceBetweenItems: Dp,
) {
    // The app redirect wins over the web redirect; ctaUrl is null only when both are null.
    val banner = Criteo(
        placementId = rendering.placementId,
        imageUrl = rendering.mobileBackgroundImage,
        ctaUrl = rendering.redirectUrlApp ?: rendering.redirectUrl,
    )
    setContent {
        // Keyed on rendering, so recompositions with the same rendering do not report the view
        // again.
        LaunchedEffect(rendering) { criteoListener?.onCriteoViewed(banner) }
        Column(modifier = Modifier.fillMaxWidth()) {
            // Without an image URL no banner is drawn, so there is nothing to tap; the carousel
            // still shows.
            if (!banner.imageUrl.isNullOrEmpty()) {
                AsyncImage(
                    model = banner.imageUrl,
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 48.dp)
                        .clickable { criteoListener?.onCriteoClicked(banner.ctaUrl, banner) },
                )
            }
            RenderCarousel(
                products,
                addRemoveProductInCartCallback,
                analyticsScreenName,
                cartSourceId,
                listName,
                listingId,
                cardType,
                spaceBetweenItems,
            )
        }
    }
}
