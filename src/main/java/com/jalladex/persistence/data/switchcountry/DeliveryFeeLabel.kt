/*
 * Nullable title and description read by Gson from the keys title and desc.
 */
package com.jalladex.persistence.data.switchcountry

import com.google.gson.annotations.SerializedName

data class DeliveryFeeLabel(
    @SerializedName("title") val title: String? = null,
    @SerializedName("desc") val desc: String? = null
)
