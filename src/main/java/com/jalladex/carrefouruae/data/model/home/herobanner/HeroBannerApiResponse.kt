/*
 * Hero banner response holding a banner list with its metadata and flags.
 */
package com.jalladex.carrefouruae.data.model.home.herobanner

import com.jalladex.persistence.data.base.AcceptableResponse

/**
 * Built without arguments, every field is empty or false.
 */
data class HeroBannerApiResponse(
        val banners: List<Banner> = emptyList(),
        val name: String = "",
        val restricted: Boolean = false,
        val typeCode: String = "",
        val uid: String = "",
        val visible: Boolean = false
) : AcceptableResponse
