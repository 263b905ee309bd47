package com.jalladex.carrefouruae.data.model.digitalleaflet

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The current digital leaflet: its web viewer page, its number of pages and its PDF.
 */
@Parcelize
data class Leaflet(
    @SerializedName("leafletUrl") val leafletUrl: String? = null,
    @SerializedName("totalPageCount") val totalPageCount: Int? = null,
    @SerializedName("pdfUrl") val pdfUrl: String? = null
) : Parcelable
