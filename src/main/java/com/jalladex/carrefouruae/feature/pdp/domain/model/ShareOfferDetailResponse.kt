/*
 * Lists the offers for one product SKU, with sku_code mapped to productId.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.model

import com.jalladex.persistence.data.base.IAcceptableResponse
import com.google.gson.annotations.SerializedName

data class ShareOfferDetailResponse(
    @SerializedName("sku_code") val productId: String,
    val offers: List<ShareOfferDetailData>
) : IAcceptableResponse
