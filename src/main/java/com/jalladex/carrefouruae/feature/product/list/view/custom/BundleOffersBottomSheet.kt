package com.jalladex.carrefouruae.feature.product.list.view.custom

import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import com.jalladex.persistence.data.product.contract.SingleSourceContract

/**
 * The products of a bundle offer in a bottom sheet: the offer's promo text over a carousel of the
 * products, each added through the card's cart callback. Dismissing the sheet removes the view
 * that hosts it from the screen.
 */
@Composable
fun BundleOffersBottomSheet(
    promoText: String?,
    products: List<SingleSourceContract>,
    cartView: AddRemoveProductInCartView,
) {
    val hostView = LocalView.current
    val helper = cartView.addRemoveProductHelper
    ModalBottomSheet(onDismissRequest = { (hostView.parent as? ViewGroup)?.removeView(hostView) }) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(text = promoText.orEmpty(), modifier = Modifier.padding(bottom = 8.dp))
            helper.getCartApiValue()?.let { cardCallback ->
                RenderCarousel(
                    products,
                    cardCallback,
                    helper.getAnalyticsTracker().screenName,
                    helper.cartSource,
                    BUNDLE_LIST_NAME,
                )
            }
        }
    }
}

private const val BUNDLE_LIST_NAME = "bundle_offers"
