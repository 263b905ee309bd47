/*
 * Pairs product images with an optional description that defaults to null.
 */
package com.jalladex.carrefouruae.zalnetix.model.data.response.relation

import com.jalladex.carrefouruae.zalnetix.model.data.response.ui.FtgProductUiResponse

data class FtgProductLocalItem(
    val images: FtgProductUiResponse.Images,
    val description: String? = null
)
