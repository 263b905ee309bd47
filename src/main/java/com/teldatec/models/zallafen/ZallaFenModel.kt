package com.teldatec.models.zallafen

import com.google.gson.annotations.SerializedName

/**
 * One promotional banner of the checkout and cart carousels: its id and name (for tracking), the
 * offer image with its caption, the offer title, and the colours (as "#RRGGBB") they are drawn in.
 */
data class ZallaFenModel(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("offerImage")
    val offerImage: String? = null,
    @SerializedName("offerImageText")
    val offerImageText: String? = null,
    @SerializedName("offerTitle")
    val offerTitle: String? = null,
    @SerializedName("backgroundColor")
    val backgroundColor: String? = null,
    @SerializedName("offerImageTextColor")
    val offerImageTextColor: String? = null,
    @SerializedName("offerTitleTextColor")
    val offerTitleTextColor: String? = null,
)
