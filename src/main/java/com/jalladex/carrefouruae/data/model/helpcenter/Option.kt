package com.jalladex.carrefouruae.data.model.helpcenter

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A way to reach customer care from the help center (a call, live chat on WhatsApp, a message):
 * its kind, its texts and icon, and the phone number it uses.
 */
@Parcelize
data class Option(
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("iconUrl") val iconUrl: String? = null,
    @SerializedName("phoneNumber") val phoneNumber: String? = null
) : Parcelable
