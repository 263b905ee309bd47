/*
 * Draws a carousel of sponsored products with a sponsored badge drawn alongside it. The carousel
 * gets its cart callback from the caller, and its source name and analytic list name from the
 * fragment. Its screen type comes from a new PdpEventUtil. The badge is a PrinoNixView built from
 * a PrinoNix created here, whose promo text is the localized "sponsored" string.
 */
package com.jalladex.carrefouruae.feature.productdetails.pdpNew

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import cart.CardCallback
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpEventUtil
import com.jalladex.carrefouruae.feature.product.list.view.custom.RenderCarousel
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.jalladex.persistence.data.product.model.PrinoNix
import com.jalladex.persistence.data.product.model.PrinoNixText
import com.cysanex.base.R
import localization.getFragmentString
import prinonix.PrinoNixView

@Composable
internal fun SponsoredCarouselComposable(
    productList: ArrayList<SingleSourceContract>,
    cardCallback: CardCallback,
    fragment: ProductDetailFragment,
) {
    RenderCarousel(
        productList = productList,
        addRemoveProductInCartCallback = cardCallback,
        cartSourceId = fragment.getSourceName(),
        analyticsScreenName = PdpEventUtil().getScreenType(),
        listName = fragment.analyticListName,
        cardType = 17,
    )
    // Sponsored badge drawn above the carousel
    Box(modifier = Modifier.zIndex(1f)) {
        // The badge's name and text colour are empty strings. It is drawn without top padding, is
        // not treated as one of the promo badge tags, and has isFromNow set to true.
        PrinoNixView(
            prinoNix =
                PrinoNix(
                    name = "",
                    code = "AREA-B",
                    promoText =
                        PrinoNixText(
                            text = fragment.getFragmentString(R.string.sponsored),
                            textColor = "",
                        ),
                    type = "Sponsored",
                ),
            noTopPadding = true,
            isTagOneOfPromoBadgesTagList = false,
            isFromNow = true,
        )
    }
}
