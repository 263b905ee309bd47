package com.jalladex.carrefouruae.api.model.sns

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The delivery address of a subscription: its id and the address as one line. */
@Parcelize
data class Address(
    @SerializedName("id") val id: String? = null,
    @SerializedName("visibleAddress") val visibleAddress: String? = null
) : Parcelable
