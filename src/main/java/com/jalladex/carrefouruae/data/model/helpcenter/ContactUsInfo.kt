package com.jalladex.carrefouruae.data.model.helpcenter

import com.google.gson.annotations.SerializedName

/**
 * The help center's "still need help?" block: its title and the contact options under it.
 */
data class ContactUsInfo(
    @SerializedName("title") val title: String? = null,
    @SerializedName("option") val option: List<Option> = emptyList()
)
