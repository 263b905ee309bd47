package com.jalladex.carrefouruae.data.model.helpcenter

import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.base.IAcceptableResponse

/**
 * The help center's landing page: the search box, the topics and services tiles, the top
 * articles and the contact options.
 */
data class HelpCenterHomePage(
    @SerializedName("search") val search: Search? = null,
    @SerializedName("topics") val topics: List<TopicAndService>? = null,
    @SerializedName("services") val services: List<TopicAndService>? = null,
    @SerializedName("topArticles") val topArticles: TopArticles? = null,
    @SerializedName("contactUsInfo") val contactUsInfo: ContactUsInfo? = null
) : IAcceptableResponse
