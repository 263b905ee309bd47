package com.jalladex.carrefouruae.data.model.helpcenter

import com.google.gson.annotations.SerializedName

/**
 * The feedback block under an article: the question the like and dislike buttons answer.
 */
data class ArticleFeedback(
    @SerializedName("title") val title: String? = null
)
