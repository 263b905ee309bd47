package com.jalladex.persistence.data.product.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A promo-code message attached to a product, in English and Arabic.
 */
@Parcelize
data class PromoVoucher(
    @SerializedName("hasPromoVoucher") val hasPromoVoucher: Boolean = false,
    @SerializedName("messageEN") val messageEN: String? = null,
    @SerializedName("messageAR") val messageAR: String? = null
) : Parcelable
