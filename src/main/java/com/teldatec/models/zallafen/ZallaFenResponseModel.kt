package com.teldatec.models.zallafen

import com.google.gson.annotations.SerializedName

/**
 * The promotional banners the backend offers for the cart and checkout.
 */
data class ZallaFenResponseModel(
    @SerializedName("banners")
    val banners: List<ZallaFenModel>? = null,
)
