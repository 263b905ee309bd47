/*
 * Gson model for one in-store product entry, a CmsFeed with optional display text, colours, style
 * and a link.
 */
package com.jalladex.persistence.data.cms.instore.model

import com.jalladex.persistence.data.cms.basecms.CmsFeed
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor that Gson can use,
 * keeping these defaults for absent keys; viewHolderType has no SerializedName, so it stays -1
 * unless set.
 */
data class InStoreProductsChildren(
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("backgroundColor")
        var backgroundColor: String? = null,
        @SerializedName("styleAttribute")
        var styleAttribute: String? = null,
        @SerializedName("subtitleText")
        var subtitleText: SubTitleText? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("url")
        var url: String? = null,
        var viewHolderType: Int = -1
) : CmsFeed()
