package com.jalladex.carrefouruae.data.model.digitalleaflet

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The leaflet's title and the period it is valid for, as the leaflet screen's header shows them.
 */
@Parcelize
data class LeafletLabel(
    @SerializedName("label") val label: String? = null,
    @SerializedName("validity") val validity: String? = null
) : Parcelable
