package com.jalladex.carrefouruae.data.model.helpcenter

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A sub category or issue of the contact form, and where in the form it was picked.
 */
@Parcelize
data class ContactUsSubCategoryResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("categoryId") val categoryId: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subCategory") val subCategory: String? = null,
    var stateLocation: StateLocation? = null
) : Parcelable
