package com.jalladex.carrefouruae.data.model.helpcenter

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An article offered as an answer in the contact form: its title and its text blocks.
 */
@Parcelize
data class ContactUsArticleResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("components") val components: List<ContactUsArticleText>? = null
) : Parcelable

/**
 * A text block of a contact-form article.
 */
@Parcelize
data class ContactUsArticleText(
    @SerializedName("text") val text: String? = null
) : Parcelable
