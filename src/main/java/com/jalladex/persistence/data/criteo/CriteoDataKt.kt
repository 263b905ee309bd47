/*
 * Builds a Criteo from CriteoData using only the mobile image, the app redirect URL, the placement
 * id and the tracking list, so id and enabled stay null.
 */
@file:JvmName("CriteoDataKt")

package com.jalladex.persistence.data.criteo

import com.jalladex.persistence.data.product.CommonTrackingUrlImpl

fun CriteoData.toCriteo() = run{
    Criteo(
        imageUrl = this.mobileBackgroundImage,
        ctaUrl = this.redirectUrlApp,
        placementId = this.placementId,
        trackingUrlObj = CommonTrackingUrlImpl(tracking)
    )
}
