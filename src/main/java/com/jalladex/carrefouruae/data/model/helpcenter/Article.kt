package com.jalladex.carrefouruae.data.model.helpcenter

import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.base.IAcceptableResponse

/**
 * A help-center article: its title and the section it belongs to, its content blocks (drawn in
 * position order), its tags, and the "was this helpful" block at its end.
 */
data class Article(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("sectionTitle") val sectionTitle: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("tags") val tags: List<Tag> = emptyList(),
    @SerializedName("components") val components: List<Component>? = null,
    @SerializedName("articleFeedback") val articleFeedback: ArticleFeedback? = null
) : IAcceptableResponse
