package com.jalladex.carrefouruae.feature.productdetails.pdpNew

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import criteo.banner.CriteoBanner
import com.jalladex.persistence.data.criteo.CriteoData
import com.jalladex.persistence.data.criteo.toCriteo

@Composable
internal fun CriteoAdComposable(
    criteoData: CriteoData,
    fragment: ProductDetailFragment,
) {
    val criteo = criteoData.toCriteo()
    // The placement id gets a fixed suffix, the banner spans the screen, and view and click go
    // back to the fragment.
    CriteoBanner(
        key = criteoData.placementId + "criteo_ad_view",
        width = LocalConfiguration.current.screenWidthDp.toFloat(),
        criteo = criteo,
        onItemViewed = fragment::onCriteoBannerViewed,
        onItemClick = fragment::onCriteoBannerClicked,
    )
}
