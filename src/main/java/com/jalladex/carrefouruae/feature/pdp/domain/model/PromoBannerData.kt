/*
 * Wraps a list of promotion banners in one value.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.model

data class PromoBannerData(val promotionBanners: List<PromotionBanner>)
