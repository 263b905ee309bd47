package com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One question of a fresh-cut product's customization, drawn as icon buttons, rectangle buttons or
 * round radio buttons (buttonType), with its options.
 */
@Parcelize
data class Customization(
    @SerializedName("title") val title: String? = null,
    @SerializedName("buttonType") val buttonType: String? = null,
    @SerializedName("options") val options: List<Option>? = null
) : Parcelable
