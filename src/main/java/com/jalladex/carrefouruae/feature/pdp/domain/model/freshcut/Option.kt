package com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One choice of a fresh-cut customization (e.g. a cut or a thickness): its id, label, picture and
 * description, and the finer choices it opens.
 */
@Parcelize
data class Option(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("media") val media: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("options") val options: List<Option>? = null
) : Parcelable
