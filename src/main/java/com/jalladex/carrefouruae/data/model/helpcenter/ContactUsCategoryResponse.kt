package com.jalladex.carrefouruae.data.model.helpcenter

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A request type of the contact form, or a sub category once it is opened: its sub categories
 * (children), the articles that may already answer it, and where in the form it was picked.
 */
@Parcelize
data class ContactUsCategoryResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("categoryId") val categoryId: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("children") val children: List<ContactUsSubCategoryResponse>? = null,
    @SerializedName("articles") val articles: List<ContactUsArticleResponse>? = null,
    var stateLocation: StateLocation? = null
) : Parcelable
