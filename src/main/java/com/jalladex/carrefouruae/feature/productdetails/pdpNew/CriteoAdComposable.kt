package com.jalladex.carrefouruae.feature.productdetails.pdpNew

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import criteo.banner.CriteoBanner
import com.jalladex.persistence.data.criteo.CriteoData
import com.jalladex.persistence.data.criteo.toCriteo

@Composable
internal fun CriteoAdComposable(
    criteoData: CriteoData,
    fragment: ProductDetailFragment,
) {
    val criteo = criteoData.toCriteo()
    // The placement id gets a fixed suffix, the network is taken as available, and load and click
    // go back to the fragment.
    CriteoBanner(
        placementId = criteoData.placementId + "criteo_ad_view",
        height = 110.dp,
        title = null,
        isNetworkAvailable = true,
        criteo = criteo,
        onBannerLoaded = fragment::triggerViewTrackingEvent,
        onClick = fragment::onItemClicked,
    )
}
